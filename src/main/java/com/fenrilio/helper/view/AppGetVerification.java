/*
 * TextView that, once startCountDown is called, disables itself and shows the remaining seconds
 * for 60 seconds, then restores its earlier text and enables itself again.
 */
package com.fenrilio.helper.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码按钮：startCountDown 后 60 秒内不可点击
 */
public class AppGetVerification extends TextView {

    private CountDownTimer timer;

    public AppGetVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        // Captured before the ticks overwrite it.
        final CharSequence text = getText();
        setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up, so 59400 ms left shows 60s and 400 ms shows 1s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(text);
                setEnabled(true);
            }
        }.start();
    }

    /**
     * 离开窗口时停止倒计时
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
