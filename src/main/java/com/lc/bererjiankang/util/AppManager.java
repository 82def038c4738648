package com.lc.bererjiankang.util;

import android.app.Activity;

import com.fenrilio.helper.app.AppApplication;

import java.util.Stack;

/**
 * Stack of the open activities, so that one, all of a class, or all of them can be finished. The stack is the
 * one AppApplication holds, so BaseApplication.INSTANCE finishes the same activities.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    private Stack<Activity> activities() {
        return AppApplication.INSTANCE.activityStack;
    }

    public void addActivity(Activity activity) {
        activities().add(activity);
    }

    /**
     * Removes the activity from the stack and finishes it unless it is already finishing or being destroyed.
     */
    public void finishActivity(Activity activity) {
        activities().remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        AppApplication.INSTANCE.finishActivity(cls);
    }

    public void finishAllActivity() {
        AppApplication.INSTANCE.finishAllActivity();
    }
}
