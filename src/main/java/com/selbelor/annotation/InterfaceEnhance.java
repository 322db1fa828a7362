/*
 * A runtime method annotation that InterfaceEnhanceAspect reads to pick the change-log
 * implementation, its lookup method name, the record type and the reason.
 */
package com.selbelor.annotation;

import com.selbelor.enhance.impl.ChangeLogServiceImpl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface InterfaceEnhance {

    String methodName() default "";

    /**
     * 变更类型 data：数据变更，config：配置变更
     */
    String recordType() default "";

    // If this default is left in place, InterfaceEnhanceAspect skips change logging entirely.
    Class logImpl() default ChangeLogServiceImpl.class;

    /**
     * 变更原因
     */
    String logReason() default "";
}
