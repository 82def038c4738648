/*
 * Empty subclass of JPushMessageReceiver; all of its behavior is inherited.
 */
package com.lc.bererjiankang.jiguang;

import cn.jpush.android.service.JPushMessageReceiver;

public class JReceiver extends JPushMessageReceiver {
}
