/*
 * Common base for the screens. It registers each activity with AppManager on create and removes it
 * on destroy, and it sets a transparent status bar with dark icons and keyboard-aware layout. It
 * also holds shared input checks, each of which shows a toast for the first rule that fails.
 */
package com.lc.bererjiankang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gyf.immersionbar.ImmersionBar;
import com.lc.bererjiankang.util.AppManager;
import com.fenrilio.helper.activity.AppV4Activity;
import com.fenrilio.helper.util.UtilToast;

public class BaseActivity extends AppV4Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with removal in onDestroy, so the manager tracks only live
        // screens.
        AppManager.getAppManager().addActivity(this);
        ImmersionBar.with(this).transparentStatusBar().keyboardEnable(true).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void startVerifyActivity(Class<?> cls, Intent intent) {
        // The class is set on the caller's intent, so any extras put on it beforehand travel with
        // it.
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * 判断手机号和输入
     *
     * @param mobile 输入的手机号
     * @return true 手机号可用
     */
    public boolean checkPhone(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            UtilToast.show("请输入手机号码");
            return false;

        } else if (!isPhoneNum(mobile)) {
            UtilToast.show("请输入正确的手机号码");
            return false;
        } else
            return true;

    }
    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // The argument is ignored and true is always passed, so the task moves back even when this
        // is not its root activity.
        return super.moveTaskToBack(true);
    }
    /**
     * 验证手机号是否可用
     */
    public boolean isPhoneNum(String mobile) {
        // Example: "13812345678" has 11 digits, a leading 1 and a second digit of 3, so it passes;
        // "12812345678" fails on the second digit.
        if (mobile.length() != 11)
            return false;
        else
            return mobile.matches("[1][3456789]\\d{9}");
    }

    /**
     * 密码输入验证
     */
    public boolean checkPassWord(String ss,String again){
        if(TextUtils.isEmpty(ss)){
            UtilToast.show("请输入密码");
            return false;
        }
        // Example: lengths 5 and 13 fail, while 6 through 12 pass. The confirmation is checked
        // only after the first entry passes.
        if (ss.length() < 6 || ss.length() > 12) {
            UtilToast.show("密码只能为6-12位");
            return false;
        }
        if(TextUtils.isEmpty(again)){
            UtilToast.show("请再次输入密码");
            return false;
        }
        if(!again.equals(ss)){
            UtilToast.show("两次密码输入不一致!");
            return false;
        }
        return true;
    }

    /**
     * 隐藏键盘
     */
    public static void hideSystemKeyBoard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // v only supplies the window token, so any view attached to the focused window works.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
