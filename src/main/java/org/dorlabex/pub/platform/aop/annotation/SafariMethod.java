package org.dorlabex.pub.platform.aop.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类名: SafariMethod 
 * 功能: 接口注解
 */
@Documented
@Target({ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)  
public @interface SafariMethod {
	 /** 注解的类、属性或是方法的名字. */
    String name() default "";

    /** 指定是否检测有效的token。默认为false，不检测 */
    boolean checkToken() default false;

    /** 此方法所属的提交类型 */
    String submit() default "";

    /** 权限 */
    String devicePrivilege() default "";
    
    /** 角色 */
    String rolePrivilege() default "";
    /** 描述 */
    String desc() default "";
}
