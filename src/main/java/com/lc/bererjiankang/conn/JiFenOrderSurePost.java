/*
 * Parses the reply to a receipt confirmation for a points order, using a member_id read from
 * preferences at construction. Success returns the server's error_msg text, which may be empty,
 * and any other code returns null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 确认收货
 */
@HttpInlet(Conn.INTE_ORDER_CONFIRM)
public class JiFenOrderSurePost extends BaseAsyPost<String> {
    public String member_id = BaseApplication.BasePreferences.readUID();
    public String out_trade_no;

    public JiFenOrderSurePost(AsyCallBack<String> back) {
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
