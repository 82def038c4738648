/*
 * Builds a WeChat PayReq from values gathered by WXPayBuilder and hands it to the WeChat app.
 * Nothing is signed here, so sign must already cover the other fields. Usage is the builder
 * setters, then build, then toWXPayNotSign. Only a refused send is reported from here.
 */
package com.lc.bererjiankang.util.pay;

import android.content.Context;

import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends a WeChat pay request the server has already signed. WXPayEntryActivity posts the result; when the
 * request cannot be sent (no WeChat app), the payment fails at once.
 */
public class WXPayUtils {
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * The appId argument registers the API client, while req.appId comes from the builder. The
     * request carries the builder's value.
     */
    public void toWXPayNotSign(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        // Fixed value that WeChat app payments expect, and it is part of the signed fields.
        req.packageValue = "Sign=WXPay";
        req.sign = builder.sign;
        if (!api.sendReq(req)) {
            EventBus.getDefault().post(new Event<>(EventCode.PAY_FAILD));
        }
    }

    public static class WXPayBuilder {
        /**
         * Unset fields stay null and are copied into the request as they are.
         */
        private String appId, partnerId, prepayId, nonceStr, timeStamp, sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
