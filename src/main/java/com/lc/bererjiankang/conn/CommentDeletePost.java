/*
 * Targets MY_COMMENT_DEL. uid is captured from BaseApplication.BasePreferences.readUID() when the
 * object is constructed. parser returns error_msg on success and null for any other code.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MY_COMMENT_DEL)
public class CommentDeletePost extends BaseAsyPost<String>{

    public String uid = BaseApplication.BasePreferences.readUID();
    public String id;
    public String type;

    public CommentDeletePost(AsyCallBack<String> callBack) {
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
