package cn.syrivio.plugin.auth.base.interfaces;

/**
 * 短信登录验证码接口
 */
public interface SmsAuthNeedApi {

    /**
     * 获取发送短信的json或参数或消息，自行拼接
     *
     * @param phone    手机号
     * @param verCode  验证码
     * @return 需要发送消息的json或者消息（自行拼接好）
     */
    String obtainSmsVerCodeMsgOrParamJson(String phone, Integer verCode);
}
