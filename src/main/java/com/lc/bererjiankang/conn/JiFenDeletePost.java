/*
 * Parses the reply to an order-delete call. On success it returns the server message itself, so a
 * non-null result, even an empty string, marks success and null marks failure.
 */
package com.lc.bererjiankang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除订单
 */
@HttpInlet(Conn.INTE_ORDER_DEL)
public class JiFenDeletePost extends BaseAsyPost<String> {
    public String id;

    public JiFenDeletePost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject object) throws Exception {
        TOAST = object.optString("error_msg");
        if (object.optInt("error_code") == Conn.SUCCESS) {
            return TOAST;
        }
        return null;
    }
}
