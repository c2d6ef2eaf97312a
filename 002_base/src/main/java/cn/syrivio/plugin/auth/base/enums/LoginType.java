/*
 * Login methods, each with a display description that desc() returns; for example, SMS.desc()
 * yields "短信验证码".
 */
package cn.syrivio.plugin.auth.base.enums;

/**
 * 登录类型
 */
public enum LoginType {
    /**
     * 账号密码登录
     */
    PWD("用户名密码"),

    /**
     * 短信登录验证码
     */
    SMS("短信验证码"),

    /**
     * 二维码扫码
     */
    EWM("二维码扫码"),

    /**
     * 微信登录
     */
    WECHAT("微信登录"),
    ;

    private final String desc;

    LoginType(final String desc) {
        this.desc = desc;
    }

    public String desc() {
        return this.desc;
    }
}
