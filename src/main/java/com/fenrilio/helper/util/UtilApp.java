/*
 * Reads this app's versionName through AppApplication.INSTANCE; a missing package is rethrown as a
 * RuntimeException.
 */
package com.fenrilio.helper.util;

import android.content.pm.PackageManager;

import com.fenrilio.helper.app.AppApplication;

/**
 * 应用信息工具
 */
public class UtilApp {

    /**
     * 本应用的 versionName
     */
    public static String versionName() {
        try {
            return AppApplication.INSTANCE.getPackageManager().getPackageInfo(AppApplication.INSTANCE.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
