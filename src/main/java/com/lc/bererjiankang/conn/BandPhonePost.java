/*
 * Posts an openid with a mobile number and code to Conn.LOGIN_ADD_MOBILE. On success the data
 * field is returned as a string, otherwise null, with error_msg kept in TOAST.
 */
package com.lc.bererjiankang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.LOGIN_ADD_MOBILE)
public class BandPhonePost extends BaseAsyPostForm<String> {
    public String openid;
    public String mobile;
    public String code;

    public BandPhonePost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
            return jsonObject.optString("data");
        }
        return null;
    }
}
