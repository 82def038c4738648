package com.lc.bererjiankang.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "Get code" button: startCountDown() shows 60s, 59s ... while disabled, then its own text again.
 */
public class AppGetVerification extends TextView {
    private final Handler handler = new Handler();
    private CharSequence text;

    public AppGetVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        text = getText();
        setEnabled(false);
        tick(60);
    }

    private void tick(final int seconds) {
        if (seconds == 0) {
            setText(text);
            setEnabled(true);
            return;
        }
        setText(seconds + "s");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(seconds - 1);
            }
        }, 1000);
    }
}
