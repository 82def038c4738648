/*
 * Process-wide singleton that holds the request timeout and the single loading dialog that
 * AsyRequest opens with show and closes with dismiss.
 */
package com.fenrilio.helper.http;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.fenrilio.helper.app.AppApplication;

/**
 * 网络设置与共用的加载框
 */
public class Http {

    private static final Http INSTANCE = new Http();

    /**
     * In seconds, shared by every request.
     */
    int readTimeout = 30;
    private Dialog dialog;

    public static Http getInstance() {
        return INSTANCE;
    }

    /**
     * 读取与连接超时(秒)
     */
    public Http readTimeout(int seconds) {
        readTimeout = seconds;
        return this;
    }

    /**
     * 在前台 Activity 上显示加载框
     */
    public void show() {
        Activity activity = AppApplication.INSTANCE.topActivity();
        // Nothing is shown without a tracked activity, and nothing is added while a dialog is up,
        // so overlapping requests share one dialog.
        if (activity == null || dialog != null && dialog.isShowing()) {
            return;
        }
        TextView text = new TextView(activity);
        text.setText("加载中...");
        text.setPadding(40, 40, 40, 40);
        // A Dialog built with an Activity records it as owner, which dismiss checks.
        dialog = new Dialog(activity);
        dialog.setContentView(text);
        dialog.show();
    }

    /**
     * 关闭加载框，未显示或其 Activity 已销毁时只清除引用
     */
    public void dismiss() {
        if (dialog != null) {
            Activity owner = dialog.getOwnerActivity();
            if (owner == null || !owner.isDestroyed()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
