package com.lc.bererjiankang.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * "Get code" button: startCountDown() shows 60s, 59s ... while disabled, then its own text again.
 */
public class AppGetVerification extends com.fenrilio.helper.view.AppGetVerification {

    public AppGetVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
