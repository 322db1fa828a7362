package com.selbelor.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Function right that a service method needs. module is written "code:name"; the right is
 * module code + "-" + privilege. InitServlet syncs these into modules and resources at start.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permission {

	String module();

	String privilege();

	String description() default "";

	String appCode() default "";
}
