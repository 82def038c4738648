/*
 * Loads the list chosen by type for the stored uid, turning each element of the top-level data
 * array into a MyZanItem. A success code with no array gives an empty list, and any other code
 * gives null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.MyZanItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的 赞 收藏 获取列表
 */
@HttpInlet(Conn.MY_LIKE)
public class MyZanListPost extends BaseAsyPost<List<MyZanItem>> {
	public String uid = BaseApplication.BasePreferences.readUID();
	public String type;

	public MyZanListPost(AsyCallBack<List<MyZanItem>> back) {
		super(back);
	}

	@Override
	protected List<MyZanItem> parser(JSONObject object) throws Exception {
		TOAST = object.optString("error_msg");
		if (object.optInt("error_code") == Conn.SUCCESS) {
			List<MyZanItem> list = new ArrayList<>();
			JSONArray data = object.optJSONArray("data");
			if (data != null) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.optJSONObject(i);
					MyZanItem myZanItem = new MyZanItem();
					// Items are keyed by tid rather than id, matching the response field.
					myZanItem.tid = item.optString("tid");
					myZanItem.title = item.optString("title");
					myZanItem.create_time = item.optString("create_time");
					myZanItem.avatar = item.optString("avatar");
					myZanItem.cnname = item.optString("cnname");
					// Each item carries its own type string from the server, separate from the
					// request's type field.
					myZanItem.type = item.optString("type");
					list.add(myZanItem);
				}
			}
			return list;
		}
		return null;
	}
}
