/*
 * User record handed to the login business, which builds a LoginVo from these four fields and adds
 * a token to it.
 */
package cn.syrivio.plugin.auth.base.bo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录插件查到的用户信息
 */
@Data
public class SysUserApiBo implements Serializable {

	@Schema(description = "用户ID")
	private String id;

	@Schema(description = "用户名称")
	private String name;

	@Schema(description = "用户类型")
	private String userType;

	@Schema(description = "是否超级管理员")
	private Boolean superAdmin;

}
