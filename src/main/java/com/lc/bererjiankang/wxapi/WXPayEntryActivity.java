/*
 * Turns WeChat's pay callback into an app-wide event and closes at once. Only PayResp results are
 * posted; other response types are ignored.
 */
package com.lc.bererjiankang.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Called back by WeChat with the pay result: posts PAY_SUCCESS for errCode 0, else PAY_FAILD.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.mWxApi.handleIntent(getIntent(), this);
        // The result is posted during handleIntent, so finishing right afterwards loses nothing.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            // Any nonzero errCode, cancellation included, is posted as PAY_FAILD.
            EventBus.getDefault().post(new Event<>(resp.errCode == 0 ? EventCode.PAY_SUCCESS : EventCode.PAY_FAILD));
        }
    }
}
