/*
 * Exposes the current auth settings and clears cached roles and permissions for every
 * non-super-admin session. Sessions live as JSON in one Redis hash keyed by token, and the cleanup
 * rewrites each entry through a Lua script so it only overwrites fields that still exist.
 */
package cn.syrivio.plugin.auth.base.business;

import cn.syrivio.plugin.auth.base.bo.AuthConfigBo;
import cn.syrivio.plugin.auth.base.bo.LoginCacheBo;
import cn.syrivio.plugin.auth.base.config.AuthConfig;
import cn.syrivio.plugin.auth.base.constant.RedisKey;
import cn.syrivio.tool.JsonTool;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.data.redis.core.script.RedisScript;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * 验证产品接口
 */
@Service
public class AuthPubBusiness {

	/**
	 * Sets field ARGV[1] to ARGV[2] in hash KEYS[1] only if the field already exists, returning
	 * the hset result, otherwise 0; the check and the write run as one atomic script in Redis.
	 */
	private static final RedisScript<Long> PUT_IF_PRESENT = new DefaultRedisScript<>(
			"if redis.call('hexists', KEYS[1], ARGV[1]) == 1 then return redis.call('hset', KEYS[1], ARGV[1], ARGV[2]) end return 0", Long.class);

	@Autowired
	private AuthConfig authConfig;

	@Autowired
	private StringRedisTemplate stringRedisTemplate;
	
	/**
	 * <b>方法描述:</b><p>
	 * 	 -获取当前验证信息配置
	 * </p>
	 */
	public AuthConfigBo getAuthConfigBo() {
		return new AuthConfigBo(authConfig.getRsa(), authConfig.getPriKey());
	}

	/**
	 * <b>方法描述:</b><p>
	 * 	 -清空所有非超级管理员登录用户在缓存中的roleCode和permissions
	 * </p>
	 */
	@Async
	public void cleanLoginUserCacheRolesAndPermissions() {
		HashOperations<String, String, String> operations = stringRedisTemplate.opsForHash();
		// Reads all sessions once, so entries added while the loop runs are not visited.
		Map<String, String> entries = operations.entries(RedisKey.CACHE_TOKEN_KEY);
		for (String key : entries.keySet()) {
			LoginCacheBo cacheBo = JsonTool.parseObj(entries.get(key), LoginCacheBo.class);
			// Null parse results and super-admin sessions are left unchanged.
			if (null != cacheBo && !cacheBo.getSuperAdmin()) {
				cacheBo.setPermissions(null);
				cacheBo.setRoleCodes(null);
				// Written only while the token is still there, so a logout or kick-out during the loop stays.
				stringRedisTemplate.execute(PUT_IF_PRESENT, List.of(RedisKey.CACHE_TOKEN_KEY), key, JsonTool.toJson(cacheBo));
			}
		}
	}
	
}
