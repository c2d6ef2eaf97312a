package cn.syrivio.plugin.auth.base.interfaces;

import java.util.List;

/**
 * 登录操作菜单
 */
public interface LoginOptMenus {

    /** 根据用户id获取用户的菜单权限 */
    List<String> listUserPermissionsByUserId(final String userId);
}
