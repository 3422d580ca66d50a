package org.dorlabex.pub.platform.aop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类名: SafariRespAttr 
 * 功能: 响应字段注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SafariRespAttr {
	/** 描述 . */
    String desc();
    /** 字段类型 */
    int type() default 0;
}
