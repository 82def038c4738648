/*
 * Builds the shop index data from one reply. cartnums is copied as a string, data.goodstype
 * entries become ShopTypeBtnItem objects, and data.rec_goods and data.goodslist entries both
 * become GoodItem objects. The three arrays are read independently and appended straight into the
 * list of the matching holder inside Info. member_id is the stored user id. A success code returns
 * the Info; any other code returns null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.GoodItem;
import com.lc.bererjiankang.model.ShopTJGoodItem;
import com.lc.bererjiankang.model.ShopTypeBtnItem;
import com.lc.bererjiankang.model.ShopTypeGoodItem;
import com.lc.bererjiankang.model.ShopTypeItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODS_INDEX)
public class ShopIndexPost extends BaseAsyPost<ShopIndexPost.Info> {

	public String member_id = BaseApplication.BasePreferences.readUID();

	public ShopIndexPost(AsyCallBack<Info> callBack) {
		super(callBack);
	}

	/**
	 * All three holders are created together with the Info, so an absent array leaves its holder
	 * in place rather than null.
	 */
	public static class Info {
		public String cartnums;
		public ShopTypeItem goodstype = new ShopTypeItem();
		public ShopTJGoodItem rec_goods = new ShopTJGoodItem();
		public ShopTypeGoodItem goods = new ShopTypeGoodItem();
	}

	@Override
	protected Info parser(JSONObject jsonObject) throws Exception {
		TOAST = jsonObject.optString("error_msg");
		if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
			JSONObject data = jsonObject.optJSONObject("data");
			Info info = new Info();
			info.cartnums = data.optString("cartnums");
			JSONArray goodstype = data.optJSONArray("goodstype");
			if (goodstype != null) {
				for (int i = 0; i < goodstype.length(); i++) {
					ShopTypeBtnItem item = new ShopTypeBtnItem();
					JSONObject obj = goodstype.optJSONObject(i);
					item.id = obj.optString("id");
					// The category name arrives under "classname" and is stored as the button's
					// title.
					item.title = obj.optString("classname");
					item.picurl = obj.optString("picurl");
					info.goodstype.list.add(item);
				}
			}
			JSONArray rec_goods = data.optJSONArray("rec_goods");
			if (rec_goods != null) {
				for (int i = 0; i < rec_goods.length(); i++) {
					GoodItem item = new GoodItem();
					JSONObject obj = rec_goods.optJSONObject(i);
					item.id = obj.optString("id");
					item.title = obj.optString("title");
					item.picurl = obj.optString("picurl");
					item.price = obj.optString("price");
					item.oldprice = obj.optString("oldprice");
					info.rec_goods.list.add(item);
				}
			}
			// rec_goods and goodslist share the same GoodItem mapping but fill separate lists,
			// info.rec_goods.list and info.goods.list.
			JSONArray goodslist = data.optJSONArray("goodslist");
			if (goodslist != null) {
				for (int i = 0; i < goodslist.length(); i++) {
					JSONObject object = goodslist.optJSONObject(i);
					GoodItem item = new GoodItem();
					item.id = object.optString("id");
					item.title = object.optString("title");
					item.picurl = object.optString("picurl");
					item.price = object.optString("price");
					item.oldprice = object.optString("oldprice");
					info.goods.list.add(item);
				}
			}
			return info;
		}
		return null;
	}
}
