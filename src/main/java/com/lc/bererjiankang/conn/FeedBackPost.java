/*
 * Carries contact_person, contact_mobile and content through BaseAsyPostForm, with uid captured
 * from BaseApplication.BasePreferences.readUID() when the object is built. Success yields
 * error_msg, and any other code yields null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MY_FEEDBACK)
public class FeedBackPost extends BaseAsyPostForm<String> {

    public String uid = BaseApplication.BasePreferences.readUID();
    public String contact_person;
    public String contact_mobile;
    public String content;

    public FeedBackPost(AsyCallBack<String> callBack) {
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
