/*
 * Interface fields are implicitly public static final, so these act as app-wide compile-time
 * constants.
 */
package com.lc.bererjiankang.util;

/**
 * 整个工程的一些全局常量
 */
public interface GLobalConstant {

    boolean LOGABLE = false;//debug开关，用于log，true:打印log；false：不打印log
    long WELTIME = 2000;//引导引面停留时间
}
