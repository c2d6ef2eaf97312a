/*
 * Holds settings bound from properties under the "auth" prefix: session timeouts per client type,
 * login lockout limits, code lifetimes, and captcha and RSA switches. Spring fills the fields
 * through the setters Lombok generates.
 */
package cn.syrivio.plugin.auth.base.config;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 校验配置类
 */
@Configuration
@ConfigurationProperties(prefix = "auth")
@Data
public class AuthConfig implements Serializable {

    /**
     * Boxed types let a missing property stay null, which the timeout descriptions treat the same
     * as zero, meaning no expiry.
     */
    @Schema(description = "校验超时时间：分钟 (null或0表示永久有效)")
    private Integer authTimeout;

    @Schema(description = "大屏校验超时时间：分钟 (null或0表示永久有效)")
    private Integer lsAuthTimeout;

    @Schema(description = "App校验超时时间：分钟 (null或0表示永久有效)")
    private Integer appAuthTimeout;

    @Schema(description = "微信校验超时时间：分钟 (null或0表示永久有效)")
    private Integer wechatAuthTimeout;

    @Schema(description = "允许同一账号多人同时在线")
    private Boolean authAllowMultipleOnline;

    @Schema(description = "是否开启使用验证码")
    private Boolean ver;

    @Schema(description = "是否开启使用RSA加密")
    private Boolean rsa;

    @Schema(description = "公钥")
    private String pubKey;

    @Schema(description = "私钥")
    private String priKey;

    /**
     * Count and minute fields carry no defaults here, so each stays null unless configured.
     */
    @Schema(description = "短信登录最大错误次数")
    private Integer smsErrorMaxCount;

    @Schema(description = "短信登录手机号锁定时间分钟数")
    private Integer smsPhoneLockTime;

    @Schema(description = "短信验证码有效时间分钟数")
    private Integer smsVerCodeEffTime;

    @Schema(description = "二维码有效时间分钟数")
    private Integer ewmEffTime;

    @Schema(description = "密码登录IP最大错误次数")
    private Integer pwdIpErrorMaxCount;

    @Schema(description = "密码登录IP锁定时间分钟数")
    private Integer pwdIpLockTime;
}
