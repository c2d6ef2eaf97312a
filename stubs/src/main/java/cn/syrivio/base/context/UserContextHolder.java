// Stand-in for the framework's per-thread holder of the user context (the framework is not to be
// had), written from the plug-ins' calls.
package cn.syrivio.base.context;

public final class UserContextHolder {

    private static final ThreadLocal<UserContext> USER = new ThreadLocal<>();

    private UserContextHolder() {}

    public static void setUser(UserContext user) {
        USER.set(user);
    }

    public static UserContext getUser() {
        return USER.get();
    }
}
