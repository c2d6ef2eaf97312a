// Stand-in for the framework's operation-log marker (the framework is not to be had), written from
// the plug-ins' use of it: each call of a marked method is recorded.
package cn.syrivio.log.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OptLogger {

    /** 操作名称 */
    String value();

    /** 不记录参数 */
    boolean hideArgs() default false;

    /** 不记录返回值 */
    boolean hideRes() default false;
}
