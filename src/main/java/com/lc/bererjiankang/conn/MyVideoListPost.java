/*
 * Loads subscribed videos for the stored uid and maps each element of the top-level data array to
 * a MyDingYueItem. Success without an array gives an empty list, and any other code gives null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.JiFenGoodItem;
import com.lc.bererjiankang.model.MyDingYueItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的 视频 我的订阅
 */
@HttpInlet(Conn.MY_SUBSCRIPTION_VIDEO)
public class MyVideoListPost extends BaseAsyPost<List<MyDingYueItem>> {
	public String uid = BaseApplication.BasePreferences.readUID();

	public MyVideoListPost(AsyCallBack<List<MyDingYueItem>> back) {
		super(back);
	}

	@Override
	protected List<MyDingYueItem> parser(JSONObject object) throws Exception {
		TOAST = object.optString("error_msg");
		if (object.optInt("error_code") == Conn.SUCCESS) {
			List<MyDingYueItem> list = new ArrayList<>();
			JSONArray data = object.optJSONArray("data");
			if (data != null) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.optJSONObject(i);
					MyDingYueItem myDingYueItem = new MyDingYueItem();
					myDingYueItem.id = item.optString("id");
					myDingYueItem.title = item.optString("title");
					// picurl is read as one string here, whereas the topic subscriptions take the
					// first entry of an array.
					myDingYueItem.picurl = item.optString("picurl");
					// duration and create_time stay as the server's strings; missing keys become
					// empty strings.
					myDingYueItem.duration = item.optString("duration");
					myDingYueItem.cnname = item.optString("cnname");
					myDingYueItem.avatar = item.optString("avatar");
					myDingYueItem.create_time = item.optString("create_time");
					list.add(myDingYueItem);
				}
			}
			return list;
		}
		return null;
	}

	public static class Info {
		public int total;
		public List<JiFenGoodItem> list = new ArrayList<>();
	}
}
