/*
 * Wraps one private SharedPreferences file with protected typed getters and setters for
 * subclasses. Writes use apply, which updates the in-memory values at once and saves them to disk
 * in the background.
 */
package com.fenrilio.helper.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装，文件名由构造参数给出
 */
public class AppPreferences {

    private final SharedPreferences preferences;

    public AppPreferences(String name) {
        // Needs AppApplication.onCreate to have run, since it reads AppApplication.INSTANCE.
        preferences = AppApplication.INSTANCE.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    protected String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    protected void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    protected void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    protected int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }
}
