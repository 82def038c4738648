/*
 * Reads one order from data.ordershow into an Info. Its string fields are copied as they are, and
 * each entry of ordershow.goodslist becomes an OrderGood. The out_trade_no field is set by the
 * caller, and this class declares no member_id. A success code yields the filled Info; any other
 * code yields null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.OrderGood;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.ORDER_SHOW)
public class OrderDetailPost extends BaseAsyPost<OrderDetailPost.Info> {
	public OrderDetailPost(AsyCallBack<Info> callBack) {
		super(callBack);
	}

	public String out_trade_no;

	/**
	 * Result holder whose goodslist starts as an empty list, so it can be iterated even when the
	 * reply has no goods array.
	 */
	public static class Info {
		public String id, checkinfo, receiver_name, receiver_mobile, address, out_trade_no, create_time, paytime,
				kuaidi, totalnums, total_fee;
		public List<OrderGood> goodslist = new ArrayList<OrderGood>();
	}

	@Override
	protected Info parser(JSONObject jsonObject) throws Exception {
		TOAST = jsonObject.optString("error_msg");
		if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
			JSONObject data = jsonObject.optJSONObject("data");
			JSONObject ordershow = data.optJSONObject("ordershow");
			Info info = new Info();
			info.id = ordershow.optString("id");
			info.checkinfo = ordershow.optString("checkinfo");
			info.receiver_name = ordershow.optString("receiver_name");
			info.receiver_mobile = ordershow.optString("receiver_mobile");
			info.address = ordershow.optString("address");
			info.out_trade_no = ordershow.optString("out_trade_no");
			info.create_time = ordershow.optString("create_time");
			info.paytime = ordershow.optString("paytime");
			info.kuaidi = ordershow.optString("kuaidi");
			info.totalnums = ordershow.optString("totalnums");
			info.total_fee = ordershow.optString("total_fee");

			JSONArray goodslist = ordershow.optJSONArray("goodslist");
			if (goodslist != null) {
				for (int j = 0; j < goodslist.length(); j++) {
					OrderGood orderGood = new OrderGood();
					JSONObject obj = goodslist.optJSONObject(j);
					// JSON keys differ from field names here: goods_picurl maps to picurl,
					// goods_name to title and goods_nums to nums, while descri and price keep
					// their names.
					orderGood.picurl = obj.optString("goods_picurl");
					orderGood.title = obj.optString("goods_name");
					orderGood.descri = obj.optString("descri");
					orderGood.price = obj.optString("price");
					orderGood.nums = obj.optString("goods_nums");
					info.goodslist.add(orderGood);
				}
			}
			return info;
		}
		return null;
	}
}
