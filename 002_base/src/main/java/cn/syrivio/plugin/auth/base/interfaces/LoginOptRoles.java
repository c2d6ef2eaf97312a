package cn.syrivio.plugin.auth.base.interfaces;

import java.util.List;

/**
 * 登录操作角色
 */
public interface LoginOptRoles {

    /** 根据用户id获取用户的角色信息 */
    List<String> listUserRoleCodesByUserId(final String userId);

}
