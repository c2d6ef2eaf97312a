package cn.syrivio.plugin.auth.base.interfaces;

/**
 * 短信登录验证码提供的操作接口
 */
public interface SmsAuthProvideOpt {

    /**
     * 给手机号发送验证码
     *
     * @param phone     手机号
     */
    void sendVerCode(String phone);

    /**
     * 校验手机验证码，<br/>
     * 如果错误请抛出异常，异常信息自行编写为错误信息<br/>
     *
     * @param phone   手机号
     * @param verCode 验证码
     */
    void authVerCodeCorrect(String phone, String verCode);
}
