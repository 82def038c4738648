/*
 * Carries edition to EDITION through the form-style base class BaseAsyPostForm. On success, the
 * result is the server's error_msg text; otherwise it is null.
 */
package com.lc.bererjiankang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.EDITION)
public class EditionPost extends BaseAsyPostForm<String>{

    public String edition;

    public EditionPost(AsyCallBack<String> callBack) {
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
