/*
 * Runtime-retained class annotation that AppApplication.onCreate reads through getAnnotation;
 * width sets the screen scale, and @Inherited lets subclasses of the annotated class pick it up.
 */
package com.fenrilio.helper.app;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 应用初始化注解，写在 AppApplication 子类上
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppInit {
    /**
     * 应用名
     */
    String name();

    /**
     * 设计稿宽度(px)，界面按 屏幕宽度/width 缩放
     */
    int width();

    boolean initialize();

    boolean log();
}
