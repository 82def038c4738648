/*
 * Loads after-sale data for a points order. The order's id, trade number and creation time come
 * from data.orderinfo, and the listed reasons come from data.info. Each reason becomes an
 * OrderSaleItem.OrderSaleReason with id and title, added to item.list in array order. Non-success
 * replies return null after error_msg is stored in TOAST.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.OrderSaleItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分订单申请售后
 */
@HttpInlet(Conn.INTE_ORDER_SALE)
public class JiFenOrderSalePost extends BaseAsyPost<OrderSaleItem> {
    public String member_id = BaseApplication.BasePreferences.readUID();
    public String out_trade_no;

    public JiFenOrderSalePost(AsyCallBack<OrderSaleItem> back) {
        super(back);
    }

    @Override
    protected OrderSaleItem parser(JSONObject object) throws Exception {
        TOAST = object.optString("error_msg");
        if (object.optInt("error_code") == Conn.SUCCESS) {
            JSONObject data = object.optJSONObject("data");
            JSONObject orderinfo = data.optJSONObject("orderinfo");
            OrderSaleItem item = new OrderSaleItem();
            item.id = orderinfo.optString("id");
            item.out_trade_no = orderinfo.optString("out_trade_no");
            item.create_time = orderinfo.optString("create_time");

            // A missing info array leaves the reason list as the model initializes it.
            JSONArray array = data.optJSONArray("info");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    OrderSaleItem.OrderSaleReason reason = new OrderSaleItem.OrderSaleReason();
                    JSONObject object1 = array.optJSONObject(i);
                    reason.id = object1.optString("id");
                    reason.title = object1.optString("title");
                    item.list.add(reason);
                }
            }
            return item;
        }
        return null;
    }
}
