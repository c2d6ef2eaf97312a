/*
 * Login response. The constructor copies the four user fields from a SysUserApiBo. The token field
 * stays null there, and the login business sets it before the LoginVo is returned.
 */
package cn.syrivio.plugin.auth.base.vo;

import cn.syrivio.plugin.auth.base.bo.SysUserApiBo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录返回信息
 */
@Data
public class LoginVo implements Serializable {

	@Schema(description = "用户ID")
	private String id;

	@Schema(description = "用户名称")
	private String name;

	@Schema(description = "用户类型")
	private String userType;

	@Schema(description = "是否超级管理员")
	private Boolean superAdmin;

	@Schema(description = "登录token")
	private String token;

	/**
	 * A null user throws NullPointerException on the first getter.
	 */
	public LoginVo(SysUserApiBo user) {
		this.id = user.getId();
		this.name = user.getName();
		this.userType = user.getUserType();
		this.superAdmin = user.getSuperAdmin();
	}

}
