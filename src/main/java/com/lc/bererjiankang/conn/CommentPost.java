/*
 * Targets PUBLICS_COMMENT. On success, the server's error_msg becomes the result; any other
 * error_code yields null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.PUBLICS_COMMENT)
public class CommentPost extends BaseAsyPost<String> {

    /**
     * Predefined values for the type field, kept as strings because type is a String.
     */
    public static String TYPE_COMMENT = "0";
    public static String TYPE_REVERT = "1";

    /**
     * Captured once at construction, so an instance keeps whatever readUID returned at that
     * moment.
     */
    public String uid = BaseApplication.BasePreferences.readUID();
    public String vid;
    public String type;
    public String pid;
    public String rid;
    public String content;
    public String status;

    public CommentPost(AsyCallBack<String> callBack) {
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
