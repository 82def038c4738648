/*
 * Changes the current user's mobile number using a verification code. On success the result is the
 * server message, otherwise null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.UPDATE_MOBILE)
public class UpDataPhonePost extends BaseAsyPostForm<String> {
    public String id = BaseApplication.BasePreferences.readUID();
    public String mobile;
    /**
     * This code presumably comes from the captcha request in VerificationPost. It is sent
     * alongside the new mobile number.
     */
    public String code;

    public UpDataPhonePost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS){
            // Success returns TOAST. The caller should test for null rather than an empty string.
            return TOAST;
        }
        return null;
    }
}
