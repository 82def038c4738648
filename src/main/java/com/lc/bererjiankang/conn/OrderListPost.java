/*
 * Parses a page of orders into an Info holding the server's total and a MyOrderItem for each entry
 * of data.orderlist. Each order's own goodslist is mapped into OrderGood objects added to that
 * item's list. member_id comes from the stored user id, and page and checkinfo are set by the
 * caller. Any code other than Conn.SUCCESS gives null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.MyOrderItem;
import com.lc.bererjiankang.model.OrderGood;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.ORDER_LIST)
public class OrderListPost extends BaseAsyPost<OrderListPost.Info> {
	public String member_id = BaseApplication.BasePreferences.readUID();
	public String checkinfo;
	public int page;

	public OrderListPost(AsyCallBack<Info> callBack) {
		super(callBack);
	}

	public static class Info {
		public int total;
		public List<MyOrderItem> list = new ArrayList<MyOrderItem>();
	}

	@Override
	protected Info parser(JSONObject jsonObject) throws Exception {
		TOAST = jsonObject.optString("error_msg");
		if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
			JSONObject data = jsonObject.optJSONObject("data");
			Info info = new Info();
			// total is read with optInt, so a missing or non-numeric value gives 0. It is read
			// apart from the array, so it can differ from the number of orders in this reply.
			info.total = data.optInt("total");
			List<MyOrderItem> list = new ArrayList<MyOrderItem>();
			JSONArray orderlist = data.optJSONArray("orderlist");
			if (orderlist != null) {
				for (int i = 0; i < orderlist.length(); i++) {
					JSONObject object = orderlist.optJSONObject(i);
					MyOrderItem item = new MyOrderItem();
					item.id = object.optString("id");
					item.out_trade_no = object.optString("out_trade_no");
					item.total_fee = object.optString("total_fee");
					item.checkinfo = object.optString("checkinfo");
					item.totalnums = object.optString("totalnums");
					// Nested loop where j walks the goods of order i. For example, two orders with
					// three goods and one good give item lists of size three and one.
					JSONArray goodslist = object.optJSONArray("goodslist");
					if (goodslist != null) {
						for (int j = 0; j < goodslist.length(); j++) {
							OrderGood orderGood = new OrderGood();
							JSONObject obj = goodslist.optJSONObject(j);
							orderGood.picurl = obj.optString("goods_picurl");
							orderGood.title = obj.optString("goods_name");
							orderGood.descri = obj.optString("descri");
							orderGood.price = obj.optString("price");
							orderGood.nums = obj.optString("goods_nums");
							item.list.add(orderGood);
						}
					}
					list.add(item);
				}
			}
			// Items are first collected in a local list and then appended in one step to the new
			// Info's list, which starts empty.
			info.list.addAll(list);
			return info;
		}
		return null;
	}
}
