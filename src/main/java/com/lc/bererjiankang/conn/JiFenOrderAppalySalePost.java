/*
 * Parses the reply to an after-sale request for a points order. It returns error_msg on success
 * and null otherwise, so callers test for null rather than for message content. member_id is read
 * from stored preferences when the object is built.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 积分订单申请售后
 */
@HttpInlet(Conn.INTE_SALE_SAVE)
public class JiFenOrderAppalySalePost extends BaseAsyPost<String> {
    public String member_id = BaseApplication.BasePreferences.readUID();
    public String out_trade_no;
    public String typeid;
    public String content;
    public String rname;
    public String rtel;

    public JiFenOrderAppalySalePost(AsyCallBack<String> back) {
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
