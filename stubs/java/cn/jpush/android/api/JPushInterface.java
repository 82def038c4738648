// Stand-in for JPush (cn.jpush.android.api), a push service this machine lacks: nothing is pushed; the alias
// that setAlias/deleteAlias set is kept in a static field.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String alias;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
