/*
 * Removes a like from the item given by type and tid for the current user. Success returns the
 * server message; failure returns null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.PUBLICS_DEL_LIKE)
public class ZanDeletePost extends BaseAsyPost<String> {

    /**
     * Filled from preferences when the object is built. type and tid must be set by the caller.
     */
    public String uid = BaseApplication.BasePreferences.readUID();
    public String type;
    public String tid;

    public ZanDeletePost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS){
            // Same result shape as ZanPost, so the callers of both can share handling.
            return TOAST;
        }
        return null;
    }
}
