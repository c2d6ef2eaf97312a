package cn.syrivio.plugin.auth.base.interfaces;

import cn.syrivio.plugin.auth.base.bo.SysUserApiBo;

/**
 * 密码登录需要的用户接口
 *
 */
public interface PwdAuthNeedUserApi {

    /**
     * 获取用户信息
     *
     * @param account  用户账号
     * @param password 用户密码
     * @return user
     */
    SysUserApiBo getByAccountAndPassword(String account, String password);

    /**
     * 校验用户提供的密码是否正确
     *
     * @param password 用户密码
     * @return true为正确
     */
    boolean authCurrUserPassword(String password);
}
