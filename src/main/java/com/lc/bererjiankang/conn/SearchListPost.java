/*
 * Parses one page of goods for a query into an Info: data.total goes to Info.total and the listed
 * goods become GoodItem entries in Info.list. The caller sets search and page. A success code
 * returns the Info, and any other code returns null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.GoodItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODS_SEARCH)
public class SearchListPost extends BaseAsyPost<SearchListPost.Info> {

	public String search;
	public int page;

	public SearchListPost(AsyCallBack<Info> callBack) {
		super(callBack);
	}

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
			// total is read apart from the list, so it can differ from list.size(), and a missing
			// key gives 0.
			info.total = data.optInt("total");
			List<GoodItem> list = new ArrayList<GoodItem>();
			// Results are read from "goodslist". The GoodItem mapping
			// matches RecommendListPost, and a missing array gives an empty list.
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
					list.add(item);
				}
			}
			// Info.list starts empty, so after addAll it holds exactly this reply's items in array
			// order.
			info.list.addAll(list);
			return info;
		}
		return null;
	}
}
