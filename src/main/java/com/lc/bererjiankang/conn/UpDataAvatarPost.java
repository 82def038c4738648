/*
 * Uploads a new avatar file for the current user and returns the server message on success, or
 * null otherwise.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet(Conn.UPDATE_AVATAR)
public class UpDataAvatarPost extends BaseAsyPostForm<String> {
    /**
     * The user id goes in a field named id here, not uid as in other requests.
     */
    public String id = BaseApplication.BasePreferences.readUID();
    /**
     * A File field is used with the form-based base class. The caller must set it before sending.
     */
    public File avatar;

    public UpDataAvatarPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS){
            // The success result is only the message text. Any new avatar URL in the reply is not
            // read.
            return TOAST;
        }
        return null;
    }
}
