/*
 * Runtime-readable field annotation holding a name value and the method names the field belongs
 * to. Both members default to empty.
 */
package org.dorlabex.pub.platform.aop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类名: SafariApiField 
 * 功能: 接口字段信息注解
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SafariApiField {
    String value() default "";

    /**
     * 该API字段关联的方法.
     */
    String[] methods() default {};
}
