// Stand-in for the framework's emptiness checks (the framework is not to be had), written from the
// plug-ins' calls.
package cn.syrivio.tool;

import java.util.Collection;
import java.util.function.Consumer;

public final class EmptyTool {

    private EmptyTool() {}

    public static boolean isEmpty(String str) {
        return null == str || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return null == collection || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static <T> void isNotNull(T obj, Consumer<T> consumer) {
        if (null != obj) {
            consumer.accept(obj);
        }
    }
}
