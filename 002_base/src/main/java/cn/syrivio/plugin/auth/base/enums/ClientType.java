/*
 * Binds each client kind to the AuthConfig getter that supplies its auth timeout, so a caller
 * passes a config to authTimeout and gets that client's expiry. For example,
 * MANAGE_BACK.authTimeout(cfg) yields cfg.getAuthTimeout().
 */
package cn.syrivio.plugin.auth.base.enums;

import cn.syrivio.plugin.auth.base.config.AuthConfig;

import java.util.function.Function;

/**
 * 客户端类型枚举
 */
public enum ClientType {
    /**
     * 微信客户端
     */
    WECHAT(AuthConfig::getWechatAuthTimeout),

    /**
     * 移动端
     */
    MOBILE_APP(AuthConfig::getAppAuthTimeout),

    /**
     * 管理后台
     */
    MANAGE_BACK(AuthConfig::getAuthTimeout),

    /**
     * 大屏端
     */
    LARGE_SCREEN(AuthConfig::getLsAuthTimeout),

    ;

    /**
     * The method reference is unbound and is applied later to whichever AuthConfig is passed in,
     * so constants hold no config state.
     */
    ClientType(Function<AuthConfig, Integer> authTimeoutFunction) {
        this.authTimeoutFunction = authTimeoutFunction;
    }

    /**
     * 根据AuthConfig获取鉴权过期时间
     *
     * @param config AuthConfig
     * @return 过期时间，配置为空时返回null
     */
    public Integer authTimeout(AuthConfig config) {
        // A null config gives null rather than an exception; the getter's own result may also be
        // null.
        if (null != config && null != authTimeoutFunction) {
            return authTimeoutFunction.apply(config);
        }
        return null;
    }

    /**
     * 根据配置获取过期时间的function
     */
    private final Function<AuthConfig, Integer> authTimeoutFunction;
}
