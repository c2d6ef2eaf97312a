package cn.syrivio.plugin.auth.base.interfaces;

import cn.syrivio.plugin.auth.base.bo.SysUserApiBo;

/**
 * 微信登录接口
 */
public interface WechatAuthNeedUserApi extends AuthNeedUserPubApi{

    /**
     * 通过openId获取用户信息
     *
     * @param openId 微信的openId
     * @return user
     */
    SysUserApiBo wechatLoginGetByOpenId(String openId);

    /**
     * 保存微信的openID<br/>
     *
     * @param userId 用户id
     * @param openId 微信OpenId
     */
    void wechatLoginModifyOpenIdById(String userId, String openId);

    /**
     * 根据手机号和微信openId创建用户<br/>
     *
     * @param phone  手机号
     * @param openId 微信OpenId
     * @return 返回创建后的用户bo对象
     */
    SysUserApiBo wechatLoginCreateUserByPhoneAndOpenId(String phone, String openId);

}
