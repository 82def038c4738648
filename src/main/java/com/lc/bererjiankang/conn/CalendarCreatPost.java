/*
 * Posts a date for the stored user id to Conn.MY_CALENDAR_CREATE as a plain POST rather than a
 * form. It returns the server's message on success and null otherwise, keeping error_msg in TOAST
 * in both cases.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MY_CALENDAR_CREATE)
public class CalendarCreatPost extends BaseAsyPost<String> {

    public String uid = BaseApplication.BasePreferences.readUID();
    public String date;

    public CalendarCreatPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
            return TOAST;
        }
        return null;
    }
}
