/*
 * Adds a like to the item given by type and tid for the current user. It returns the server
 * message on success or null otherwise.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.PUBLICS_LIKE)
public class ZanPost extends BaseAsyPost<String> {
    /**
     * Read once from preferences when the request object is created.
     */
    public String uid = BaseApplication.BasePreferences.readUID();
    public String type;
    public String tid;

    public ZanPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");

        if (jsonObject.optInt("error_code") == Conn.SUCCESS){
            // Only the message comes back. No updated like count is read from the reply.
            return TOAST;
        }
        return null;
    }
}
