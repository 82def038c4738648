/*
 * Parses one page of recommended goods. data.total goes to Info.total, and each entry of
 * data.rec_goods becomes a GoodItem with id, title, picurl, price and oldprice. The page field is
 * set by the caller. A success code returns the Info, with an empty list when rec_goods is absent;
 * other codes return null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.GoodItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODS_RECOMMEND)
public class RecommendListPost extends BaseAsyPost<RecommendListPost.Info> {

	public int page;

	public RecommendListPost(AsyCallBack<Info> callBack) {
		super(callBack);
	}

	/**
	 * Result holder whose list starts empty. total stays 0 when the reply omits it, since optInt
	 * defaults to 0.
	 */
	public static class Info {
		public int total;
		public List<GoodItem> list = new ArrayList<GoodItem>();
	}

	@Override
	protected Info parser(JSONObject jsonObject) throws Exception {
		TOAST = jsonObject.optString("error_msg");
		if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
			JSONObject data = jsonObject.optJSONObject("data");
			Info info = new Info();
			info.total = data.optInt("total");
			List<GoodItem> list = new ArrayList<GoodItem>();
			JSONArray rec_goods = data.optJSONArray("rec_goods");
			if (rec_goods != null) {
				for (int i = 0; i < rec_goods.length(); i++) {
					JSONObject object = rec_goods.optJSONObject(i);
					GoodItem item = new GoodItem();
					item.id = object.optString("id");
					item.title = object.optString("title");
					item.picurl = object.optString("picurl");
					item.price = object.optString("price");
					item.oldprice = object.optString("oldprice");
					list.add(item);
				}
			}
			info.list.addAll(list);
			return info;
		}
		return null;
	}
}
