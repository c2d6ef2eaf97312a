package cn.syrivio.plugin.auth.base.interfaces;

import cn.syrivio.plugin.auth.base.bo.SysUserApiBo;

/**
 * 公用登录接口
 */
public interface AuthNeedUserPubApi {

    /**
     * 通过手机号获取用户信息
     *
     * @param phone 手机号
     * @return user
     */
    SysUserApiBo loginGetByPhone(String phone);
}
