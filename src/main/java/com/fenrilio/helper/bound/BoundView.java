package com.fenrilio.helper.bound;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件绑定注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BoundView {
    /**
     * 控件 id
     */
    int value();

    /**
     * 为 true 时所属对象成为该控件的点击监听
     */
    boolean isClick() default false;
}
