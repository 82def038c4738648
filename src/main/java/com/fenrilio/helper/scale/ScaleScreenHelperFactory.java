/*
 * Holds the single ScaleScreenHelper; getInstance returns null until create runs, and a 1080-pixel
 * screen with a width of 750 gives 1.44.
 */
package com.fenrilio.helper.scale;

import android.content.Context;

/**
 * 屏幕缩放工具的工厂
 */
public class ScaleScreenHelperFactory {

    private static ScaleScreenHelper helper;

    /**
     * 按 屏幕宽度/设计宽度 创建缩放工具
     */
    public static void create(Context context, int designWidth) {
        helper = new ScaleScreenHelper(context.getResources().getDisplayMetrics().widthPixels / (float) designWidth);
    }

    public static ScaleScreenHelper getInstance() {
        return helper;
    }
}
