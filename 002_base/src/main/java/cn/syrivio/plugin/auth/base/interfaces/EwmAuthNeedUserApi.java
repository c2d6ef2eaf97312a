package cn.syrivio.plugin.auth.base.interfaces;

import cn.syrivio.plugin.auth.base.bo.SysUserApiBo;

/**
 * 二维码登录需要的用户接口
 *
 */
public interface EwmAuthNeedUserApi {

    /**
     * 通过用户id获取用户信息
     *
     * @param userId 用户id
     * @return user
     */
    SysUserApiBo getByUserId(String userId);

}
