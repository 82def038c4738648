/*
 * Parses the after-sale form data for one order. id, out_trade_no and create_time from
 * data.orderinfo fill an OrderSaleItem, and each entry of data.info becomes an OrderSaleReason
 * with an id and title added to its list. Callers set out_trade_no and type, and member_id is the
 * stored user id. Non-success codes return null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.OrderSaleItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.ORDER_SALE)
public class OrderSalePost extends BaseAsyPost<OrderSaleItem> {

	public String member_id = BaseApplication.BasePreferences.readUID();
	public String out_trade_no;
	public int type;

	public OrderSalePost(AsyCallBack<OrderSaleItem> callBack) {
		super(callBack);
	}

	@Override
	protected OrderSaleItem parser(JSONObject jsonObject) throws Exception {
		TOAST = jsonObject.optString("error_msg");
		if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
			JSONObject data = jsonObject.optJSONObject("data");
			JSONObject orderinfo = data.optJSONObject("orderinfo");
			OrderSaleItem orderSale = new OrderSaleItem();
			orderSale.id = orderinfo.optString("id");
			orderSale.out_trade_no = orderinfo.optString("out_trade_no");
			orderSale.create_time = orderinfo.optString("create_time");
			// A missing "info" array leaves the reasons list as OrderSaleItem created it, while
			// the order fields above are still filled.
			JSONArray array = data.optJSONArray("info");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					OrderSaleItem.OrderSaleReason item = new OrderSaleItem.OrderSaleReason();
					JSONObject obj = array.optJSONObject(i);
					item.id = obj.optString("id");
					item.title = obj.optString("title");
					orderSale.list.add(item);
				}
			}
			return orderSale;
		}
		return null;
	}
}
