/*
 * Loads one exchange order's details into a JifenBean. It copies the goods, quantity, trade
 * number, receiver, fee and pay time as strings and checkinfo as an int. A success reply always
 * gives a bean, left unfilled when data is missing, while any other error code gives null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.JifenBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 兑换订单详情
 */

@HttpInlet(Conn.INTE_ORDER_SHOW)
public class JiFenDetailPost extends BaseAsyPost<JifenBean> {
    public String id;   //兑换订单ID

    public JiFenDetailPost(AsyCallBack<JifenBean> back) {
        super(back);
    }

    @Override
    protected JifenBean parser(JSONObject obj) throws Exception {
        TOAST = obj.optString("error_msg");
        if (obj.optInt("error_code") == Conn.SUCCESS) {
            JifenBean item = new JifenBean();
            JSONObject data = obj.optJSONObject("data");
            if (data != null){
                item.id = data.optString("id");
                item.inte_title = data.optString("inte_title");
                item.inte_picurl = data.optString("inte_picurl");
                item.inte_integral = data.optString("inte_integral");
                item.nums = data.optString("nums");
                item.out_trade_no = data.optString("out_trade_no");
                item.receiver_name = data.optString("receiver_name");
                item.receiver_mobile = data.optString("receiver_mobile");
                item.address= data.optString("address");
                item.total_fee = data.optString("total_fee");
                item.paytime = data.optString("paytime");
                // optInt returns 0 when checkinfo is missing, so a 0 here cannot tell an absent
                // value from a real 0.
                item.checkinfo = data.optInt("checkinfo");
            }
            return item;
        }
        return null;
    }
}
