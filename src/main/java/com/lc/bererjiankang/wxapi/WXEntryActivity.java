/*
 * Receives WeChat's sign-in callback, dispatched through the application's shared API object, and
 * closes at once. The two HTTP lookups and the event post then happen on a separate thread that
 * outlives the activity. Only a successful response that matches the expected state starts that
 * thread. Any failure in it is logged and nothing is posted.
 */
package com.lc.bererjiankang.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Called back by WeChat after sign-in (state "diandi_wx_login", see LoginActivity.wxLogin): trades the code for
 * the user's openid, nickname and picture at WeChat's sign-in service (the system property wx.server, when set,
 * replaces its address) and posts LOGIN_SUCCESS with a WXLoginBean.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.mWxApi.handleIntent(getIntent(), this);
        // Finishing right after handleIntent leaves no visible screen; the sign-in work does not
        // depend on this activity staying alive.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or failed sign-ins, other response types and responses whose state does not
        // match are dropped without an event, so the login screen just gets nothing.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != 0 || !"diandi_wx_login".equals(((SendAuth.Resp) resp).state)) {
            return;
        }
        final String code = ((SendAuth.Resp) resp).code;
        // Android forbids network access on the main thread, so both requests run on this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The default address ends in a slash, so the paths below are appended without
                    // one; a replacement address must end the same way.
                    String base = System.getProperty("wx.server", "https://api.weixin.qq.com/");
                    // The first request trades the one-time code for an access token and the
                    // openid; the code is URL-encoded because it goes into a query string.
                    JSONObject token = get(base + "sns/oauth2/access_token?appid=" + Constants.APP_ID + "&secret="
                            + Constants.APP_SECRET + "&code=" + URLEncoder.encode(code, "UTF-8") + "&grant_type=authorization_code");
                    // If the first reply is an error without these fields, getString throws
                    // JSONException and the catch below ends the attempt.
                    JSONObject user = get(base + "sns/userinfo?access_token=" + URLEncoder.encode(token.getString("access_token"), "UTF-8")
                            + "&openid=" + URLEncoder.encode(token.getString("openid"), "UTF-8"));
                    WXLoginBean bean = new WXLoginBean();
                    bean.setOpenId(user.getString("openid"));
                    bean.setNickname(user.getString("nickname"));
                    bean.setHeadimgurl(user.getString("headimgurl"));
                    // LoginActivity subscribes on the main thread, so EventBus delivers it there.
                    EventBus.getDefault().post(new Event<>(EventCode.LOGIN_SUCCESS, bean));
                } catch (Exception e) {
                    // Any exception, whether network, HTTP or JSON, ends the attempt here, so no
                    // LOGIN_SUCCESS is posted.
                    Log.e("WXEntryActivity", "WeChat sign-in failed", e);
                }
            }
        }).start();
    }

    private static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
            // never returns 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        }
    }
}
