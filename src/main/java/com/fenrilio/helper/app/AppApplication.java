/*
 * Application base class that publishes itself in INSTANCE, builds the screen scaler from the
 * @AppInit width on its class, and tracks the most recently created or resumed activity for
 * topActivity.
 */
package com.fenrilio.helper.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用基类：读取 @AppInit，初始化缩放，持有存活 Activity 的栈(由应用的 AppManager 登记)
 */
public class AppApplication extends Application {

    public static AppApplication INSTANCE;

    /**
     * 存活的 Activity 栈：应用在创建时登记、销毁时移除
     */
    public final Stack<Activity> activityStack = new Stack<>();
    private Activity top;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because AppPreferences, Http.show, UtilApp and UtilToast read INSTANCE.
        INSTANCE = this;
        // As @AppInit is @Inherited, it may sit on a superclass; a width of 750 on a 1080-pixel
        // screen gives a scale of 1.44.
        ScaleScreenHelperFactory.create(this, getClass().getAnnotation(AppInit.class).width());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                top = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Pausing does not clear top, so between a pause and the next resume topActivity
                // can return an activity no longer in front.
                top = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the tracked activity clears top, so an older activity ending leaves the
                // current one in place.
                if (top == activity) {
                    top = null;
                }
            }
        });
    }

    /**
     * 当前前台(最近创建或恢复)的 Activity
     */
    public Activity topActivity() {
        return top;
    }

    /**
     * 关闭该类的所有存活 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy so activityStack may change while activities finish; only the exact
        // class matches, not subclasses.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有存活 Activity
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
    }
}
