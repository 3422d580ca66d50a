package org.dorlabex.pub.platform.aop.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类名: SafariReq 
 * 功能: 请求注解类
 */
@Documented
@Target({ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)  
public @interface SafariReq {
    /** 注解的类、属性或是方法的名字. */
    String value() default "";
}
