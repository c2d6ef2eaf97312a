// Stand-in for the framework's operation-log module title (the framework is not to be had), written
// from the plug-ins' use of it.
package cn.syrivio.log.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface LogTitle {

    String value();
}
