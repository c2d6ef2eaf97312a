package cn.syrivio.plugin.auth.base.interfaces;

import cn.syrivio.plugin.auth.base.bo.SysUserApiBo;
import cn.syrivio.plugin.auth.base.enums.ClientType;
import cn.syrivio.plugin.auth.base.enums.LoginType;

/**
 * 登录前后操作
 */
public interface LoginBeforeOrAfterOpt {

    /**
     * 登录前置操作，一般做登录校验
     *
     * @param user      用户信息
     * @param type      客户端类型
     * @param loginType 登录类型
     */
    void beforeCheckUserCanLogin(final SysUserApiBo user, final ClientType type, final LoginType loginType);

    /**
     * 登录后置操作，一般做数据修改
     *
     * @param user      用户信息
     * @param type      客户端类型
     * @param loginType 登录类型
     */
    void afterLoginSuccessOpt(final SysUserApiBo user, final ClientType type, final LoginType loginType);
}
