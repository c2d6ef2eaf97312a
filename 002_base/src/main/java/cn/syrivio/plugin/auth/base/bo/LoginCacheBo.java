/*
 * Holds one logged-in session as stored in a Redis hash; the constructor copies identity fields
 * from a LoginVo and a timeout, while callers set role codes, permissions and login type
 * afterwards.
 */
package cn.syrivio.plugin.auth.base.bo;

import cn.syrivio.plugin.auth.base.vo.LoginVo;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * 登录信息缓存类 - 用在HASH
 */
@Data
public class LoginCacheBo implements Serializable {

	private String userId;

	private String userName;
	
	private String userType;
	
	private String loginType;

	private Boolean superAdmin;

	private List<String> roleCodes;
	
	private List<String> permissions;

	private LocalDateTime tokenTimeout;
	
	/**
	 * 配置token一个session失效时间（分钟数）
	 */
	private Integer authTimeout;
	
	public LoginCacheBo() {}

	public LoginCacheBo(LoginVo obj, Integer authTimeout) {
		this.userId = obj.getId();
		this.userName = obj.getName();
		this.userType = obj.getUserType();
		this.superAdmin = obj.getSuperAdmin();
		// A null or zero timeout leaves both tokenTimeout and authTimeout null; a timeout of 30
		// sets tokenTimeout to 30 minutes after now.
		if (null != authTimeout && 0 != authTimeout) {
			this.tokenTimeout = LocalDateTime.now().plusMinutes(authTimeout);
			this.authTimeout = authTimeout;
		}
	}
	
}
