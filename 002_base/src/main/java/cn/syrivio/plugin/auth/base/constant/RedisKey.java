/*
 * Constant names and prefixes for cache keys covering verification codes, tokens, SMS login state
 * and errors, QR-code authorization and per-IP error limits. Only VER_CODE_KEY ends in an
 * underscore.
 */
package cn.syrivio.plugin.auth.base.constant;

public interface RedisKey {
    /** 验证码Key */
    String VER_CODE_KEY = "VER_CODE_KEY_";

    /** 缓存Token的Key */
    String CACHE_TOKEN_KEY = "CACHE_TOKEN_KEY";

    /** 缓存用户Token的Key */
    String CACHE_USER_TOKEN_KEY = "CACHE_USER_TOKEN_KEY";

    /** 短信登录缓存的Key */
    String SMS_AUTH_CACHE_KEY = "SMS_AUTH_CACHE_KEY";

    /** 短信登录错误缓存的Key */
    String SMS_AUTH_ERROR_CACHE_KEY = "SMS_AUTH_ERROR_CACHE_KEY";

    /** 二维码授权使用的key */
    String EWM_CACHE_KEY = "EWM_CACHE_KEY";

    /** ip错误限制key */
    String IP_ERROR_CACHE_KEY = "IP_ERROR_CACHE_KEY";
}
