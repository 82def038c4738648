/*
 * Asks the server to send a verification code to the given mobile. It returns the server message
 * on success and null otherwise.
 */
package com.lc.bererjiankang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.PUBLICS_CAPTCHA)
public class VerificationPost extends BaseAsyPost<String> {
    public String mobile;

    public VerificationPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS){
            // The code itself is not in the result. Only the message text comes back.
            return TOAST;
        }
        return null;
    }
}
