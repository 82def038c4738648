// Stand-in for MobSDK (com.mob), the base of the ShareSDK share service: keeps the application context for it.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
