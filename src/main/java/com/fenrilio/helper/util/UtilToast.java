/*
 * Shows short toasts through the application context, so no activity is needed; null or empty text
 * shows nothing.
 */
package com.fenrilio.helper.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenrilio.helper.app.AppApplication;

/**
 * 吐司工具
 */
public class UtilToast {

    /**
     * 显示短吐司，空文字不显示
     */
    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(AppApplication.INSTANCE, text, Toast.LENGTH_SHORT).show();
        }
    }
}
