// Stand-in for the framework's general tool (the framework is not to be had), written from the
// plug-ins' calls.
package cn.syrivio.tool;

import java.security.SecureRandom;
import java.util.UUID;

public final class DSTool {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final SecureRandom RANDOM = new SecureRandom();

    private DSTool() {}

    public static void trueThrow(boolean condition, RuntimeException e) {
        if (condition) {
            throw e;
        }
    }

    /** A random string of len letters and digits. */
    public static String secureRandom(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String UUID36() {
        return UUID.randomUUID().toString();
    }
}
