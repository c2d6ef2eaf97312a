/*
 * Carries the login-encryption switch and private key copied from the auth configuration as one
 * serializable value.
 */
package cn.syrivio.plugin.auth.base.bo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 验证配置信息
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthConfigBo implements Serializable {

	@Schema(description = "是否开启登录验证信息加密")
    private Boolean rsa;
	
	@Schema(description = "私钥")
	private String priKey;
	
}
