/*
 * Starts an Alipay payment on a new thread, since payV2 blocks until the payment screen returns.
 * The outcome is reported only as an EventBus event, which default subscribers receive on that
 * background thread.
 */
package com.lc.bererjiankang.util.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Runs the Alipay order string off the main thread and posts PAY_SUCCESS for resultStatus "9000", else PAY_FAILD.
 */
public class MyALipayUtils {

    public void toALiPay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                boolean paid = "9000".equals(result.get("resultStatus"));
                EventBus.getDefault().post(new Event<>(paid ? EventCode.PAY_SUCCESS : EventCode.PAY_FAILD));
            }
        }).start();
    }

    public static class ALiPayBuilder {
        /**
         * Takes no settings, and each build returns a new instance.
         */
        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }
}
