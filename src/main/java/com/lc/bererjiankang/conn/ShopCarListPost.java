/*
 * Parses one page of the cart into an Info. data.total is kept as a count, and each entry of
 * data.cartlist becomes a ShopCarItem with id, goods_name, goods_picurl, price, descri and
 * goods_nums as strings. member_id is the stored user id, and page is set by the caller.
 * Non-success codes give null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.ShopCarItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.MY_CART)
public class ShopCarListPost extends BaseAsyPost<ShopCarListPost.Info> {

	public String member_id = BaseApplication.BasePreferences.readUID();
	public int page;

	public ShopCarListPost(AsyCallBack<Info> callBack) {
		super(callBack);
	}

	public static class Info {
		public int total;
		public List<ShopCarItem> list = new ArrayList<ShopCarItem>();
	}

	@Override
	protected Info parser(JSONObject jsonObject) throws Exception {
		TOAST = jsonObject.optString("error_msg");
		if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
			JSONObject data = jsonObject.optJSONObject("data");
			Info info = new Info();
			info.total = data.optInt("total");
			List<ShopCarItem> list = new ArrayList<ShopCarItem>();
			// A missing cartlist still returns an Info, with an empty list and whatever total was
			// read above.
			JSONArray cartlist = data.optJSONArray("cartlist");
			if (cartlist != null) {
				for (int i = 0; i < cartlist.length(); i++) {
					JSONObject object = cartlist.optJSONObject(i);
					ShopCarItem item = new ShopCarItem();
					item.id = object.optString("id");
					item.goods_name = object.optString("goods_name");
					item.goods_picurl = object.optString("goods_picurl");
					item.price = object.optString("price");
					item.descri = object.optString("descri");
					// optString turns a numeric goods_nums such as 3 into "3", so quantities
					// arrive as strings.
					item.goods_nums = object.optString("goods_nums");
					list.add(item);
				}
			}
			info.list.addAll(list);
			return info;
		}
		return null;
	}
}
