/*
 * Stand-in for the uni-app runtime's UniJSMethod (no registry serves the runtime): marks a module
 * method that the host may call from JS. See README, "Stand-ins".
 */
package io.dcloud.feature.uniapp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UniJSMethod {
    boolean uiThread() default true;
}
