/*
 * Sends a blacklist-add request carrying uid, pid and type. On success it returns the server's
 * error_msg text as the result, and otherwise null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MY_BLACKLIST_ADD)
public class HeiMingDanPost extends BaseAsyPost<String>{

    public String uid = BaseApplication.BasePreferences.readUID();
    public String pid;
    public String type;

    public HeiMingDanPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject data) throws Exception{
        TOAST = data.optString("error_msg");
        if (data.optInt("error_code") == Conn.SUCCESS) {
            // TOAST holds error_msg at this point, so the success message doubles as the result.
            return TOAST;
        }
        return null;
    }

}
