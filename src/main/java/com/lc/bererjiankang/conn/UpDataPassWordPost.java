package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.UPDATE_PASSWORD)
public class UpDataPassWordPost extends BaseAsyPost<String> {
    /**
     * The current uid is sent under the field name id; the server checks oldpassword before it changes the password.
     */
    public String id = BaseApplication.BasePreferences.readUID();
    public String oldpassword;
    public String password;
    public String rpassword;

    public UpDataPassWordPost(AsyCallBack<String> callBack) {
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
