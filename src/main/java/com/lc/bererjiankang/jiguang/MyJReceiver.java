/*
 * Handles two JPush broadcast actions, told apart by the action string. On a received notification
 * it only reads "vid" from the JSON in the "cn.jpush.android.EXTRA" extra. On an opened
 * notification it reads that value again and then starts a screen. The vid field is shared by both
 * branches, and isLaunchedActivity decides whether MainActivity already heads a running task.
 */
package com.lc.bererjiankang.jiguang;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.lc.bererjiankang.activity.JiangZuoDetailActivity;
import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.SplashActivity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收极光推送的通知广播,点击通知时跳转到对应页面
 */
public class MyJReceiver extends BroadcastReceiver {
    /**
     * Written by both branches of onReceive. If parsing throws, it keeps whatever it held before.
     */
    private String vid;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())){
            Log.e("JpushReceive","ACTION_NOTIFICATION_RECEIVED");

            //解析数据
            String string = intent.getExtras().getString("cn.jpush.android.EXTRA");
            try {
                // optString returns "" when the JSON has no "vid" key. That empty value later
                // sends an opened notification to the plain splash branch.
                vid = new JSONObject(string).optString("vid");
                Log.e("JpushReceive","s:"+string);
            } catch (JSONException e) {}

        }

        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())){
            String string = intent.getExtras().getString("cn.jpush.android.EXTRA");
            try {
                vid = new JSONObject(string).optString("vid");
                Log.e("JpushReceive","s:"+string);
            } catch (JSONException e) {}

            // Example: the extra {"vid":"12"} opens JiangZuoDetailActivity with id "12" when
            // MainActivity heads a task. Without that task, the same extra opens SplashActivity
            // carrying id "12", and {} opens SplashActivity with no id. FLAG_ACTIVITY_NEW_TASK is
            // needed because a receiver's context is not an Activity.
            if (TextUtils.isEmpty(vid)){
                Intent mainIntent = new Intent(context, SplashActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivities(new Intent[]{mainIntent});
            }else {
                if (isLaunchedActivity(context,MainActivity.class)){
                    Intent mainIntent = new Intent(context, JiangZuoDetailActivity.class);
                    mainIntent.putExtra("id", vid);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                }
                else {
                    Intent mainIntent = new Intent(context, SplashActivity.class);
                    mainIntent.putExtra("id", vid);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivities(new Intent[]{mainIntent});
                }
            }
        }
    }

    /**
     * Plays the asset order_already_receive.mp3 once through a new MediaPlayer, preparing it
     * synchronously before start. An IOException from opening or preparing is printed, and nothing
     * plays.
     */
    private void playSound(Context context) {
        try {
            MediaPlayer mp = new MediaPlayer();
            AssetFileDescriptor fd = context.getResources().getAssets().openFd("order_already_receive.mp3");
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mp.prepare();
            mp.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断一个activity是否存活
     * @param context
     * @param activityCls
     * @return
     */
    public static boolean isLaunchedActivity(@NonNull Context context, Class<?> activityCls) {
        // Resolving the Intent gives the component name to compare against. It yields null when
        // the activity is not declared, and then false is returned without asking ActivityManager.
        ComponentName cmpName = new Intent(context, activityCls).resolveActivity(context.getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // At most 10 running tasks are checked. A task counts only when the class is its base
            // activity, not when it sits higher in the stack.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo: taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {  // 说明它已经启动了
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
}
