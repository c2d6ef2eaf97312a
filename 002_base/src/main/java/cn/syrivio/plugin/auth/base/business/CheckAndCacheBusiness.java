/*
 * Finishes a successful login by creating a random token, building the user context, evicting the
 * previous session for the same client type when multiple logins are off, storing the session
 * JSON, then running an optional after-login hook. Two Redis hashes are shared: one maps token to
 * session, the other maps client type plus user id to the latest token. The role, menu and hook
 * beans are optional and skipped when absent.
 */
package cn.syrivio.plugin.auth.base.business;

import cn.syrivio.base.context.UserContext;
import cn.syrivio.base.context.UserContextHolder;
import cn.syrivio.plugin.auth.base.bo.LoginCacheBo;
import cn.syrivio.plugin.auth.base.bo.SysUserApiBo;
import cn.syrivio.plugin.auth.base.config.AuthConfig;
import cn.syrivio.plugin.auth.base.constant.RedisKey;
import cn.syrivio.plugin.auth.base.enums.ClientType;
import cn.syrivio.plugin.auth.base.enums.LoginType;
import cn.syrivio.plugin.auth.base.interfaces.LoginBeforeOrAfterOpt;
import cn.syrivio.plugin.auth.base.interfaces.LoginOptMenus;
import cn.syrivio.plugin.auth.base.interfaces.LoginOptRoles;
import cn.syrivio.plugin.auth.base.vo.LoginVo;
import cn.syrivio.tool.DSTool;
import cn.syrivio.tool.EmptyTool;
import cn.syrivio.tool.JsonTool;
import cn.syrivio.tool.enums.Symbol;

import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * 验证和缓存管理相关
 */
@Slf4j
@Service
public class CheckAndCacheBusiness {

	@Autowired
	private StringRedisTemplate stringRedisTemplate;
	
	@Autowired
	private AuthConfig authConfig;
	
	@Autowired(required = false)
	private LoginBeforeOrAfterOpt loginBeforeOrAfterOpt;
	
	@Autowired(required = false)
	private LoginOptRoles loginOptRoles;
	
	@Autowired(required = false)
	private LoginOptMenus loginOptMenus;
	
	/**
	 * <b>方法描述:</b><p>
	 * 	 - 登陆成功后组装当前用户登陆信息，并缓存到Cache
	 * </p>
	 */
	public LoginVo constLoginVoAndCacheInfo(SysUserApiBo sysUser, ClientType clientType, LoginType loginType) {
		
		LoginVo loginVo = new LoginVo(sysUser);
		// The token becomes the field key in the session hash and is returned to the caller in the
		// LoginVo.
		loginVo.setToken(DSTool.secureRandom(32));

		UserContext userContext = new UserContext()
				.setUserId(sysUser.getId())
				.setUserName(sysUser.getName())
				.setUserType(sysUser.getUserType())
				.setSuperAdmin(sysUser.getSuperAdmin())
				.setLoginType(clientType.name())
				.setRoleCodes(!sysUser.getSuperAdmin() && null != loginOptRoles ? loginOptRoles.listUserRoleCodesByUserId(loginVo.getId()) : null)
				.setPermissions(!sysUser.getSuperAdmin() && null != loginOptMenus ? loginOptMenus.listUserPermissionsByUserId(loginVo.getId()) : null)
				.setExtMap(new HashMap<>());

		// The context is set before caching, so it is in place for the rest of this call,
		// including the after-login hook.
		UserContextHolder.setUser(userContext);

		HashOperations<String, String, String> operations = stringRedisTemplate.opsForHash();

		// 判断如果不允许不同端或者相同端重复登陆，T出
		if (!Boolean.TRUE.equals(authConfig.getAuthAllowMultipleOnline())) {
			// 获取登陆用户在缓存里的key
			String multipleOnlineKey = clientType.name().concat(Symbol.XHX.val()).concat(sysUser.getId());
			// 通过用户key查询到用户上次token并删除
			String oldToken = operations.get(RedisKey.CACHE_USER_TOKEN_KEY, multipleOnlineKey);
			// Only the old session entry is removed here; its user-token field is overwritten just
			// below, so a second login on the same client type kicks out the first.
			if (EmptyTool.isNotEmpty(oldToken)) {
				operations.delete(RedisKey.CACHE_TOKEN_KEY, oldToken);
			}
			// 缓存当前登陆用户key,和新token
			operations.put(RedisKey.CACHE_USER_TOKEN_KEY, multipleOnlineKey, loginVo.getToken());
		}

		// A null or zero timeout for this client type leaves the cached expiry fields empty.
		Integer authTimeout = clientType.authTimeout(authConfig);
		LoginCacheBo cacheBo = new LoginCacheBo(loginVo, authTimeout);
		cacheBo.setRoleCodes(userContext.getRoleCodes());
		cacheBo.setPermissions(userContext.getPermissions());
		// The stored loginType is the client type name, not the LoginType argument.
		cacheBo.setLoginType(userContext.getLoginType());

		operations.put(RedisKey.CACHE_TOKEN_KEY, loginVo.getToken(), JsonTool.toJson(cacheBo));

		// Runs only when a LoginBeforeOrAfterOpt bean exists, and only after the session has been
		// stored.
		EmptyTool.isNotNull(loginBeforeOrAfterOpt, it -> it.afterLoginSuccessOpt(sysUser, clientType, loginType));
		
		return loginVo;
	}
	
}
