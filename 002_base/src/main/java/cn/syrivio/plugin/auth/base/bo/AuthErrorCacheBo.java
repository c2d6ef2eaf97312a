package cn.syrivio.plugin.auth.base.bo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 身份验证错误时错误次数存放和锁定时间
 */
@Data
public class AuthErrorCacheBo implements Serializable {
	
	/**
	 * 锁定项
	 */
	private String aimStr;
	
	/**
	 * 当前错误计数
	 */
	private Integer errorCount;
	
	/**
	 * 锁定时间
	 */
	private LocalDateTime lockTime;
	
}
