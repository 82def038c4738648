/*
 * Carries mobile, code, password and rpassword for the FORGET_PASS endpoint. parser returns the
 * server's error_msg when error_code equals Conn.SUCCESS and null otherwise, so callers can treat
 * null as failure.
 */
package com.lc.bererjiankang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.FORGET_PASS)
public class ForgetPassPost extends BaseAsyPost<String> {

    public String mobile;
    public String code;
    public String password;
    public String rpassword;

    public ForgetPassPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {
        TOAST = t.optString("error_msg");
        if (t.optInt("error_code") == Conn.SUCCESS) {

            return TOAST;

        }
        return null;
    }
}
