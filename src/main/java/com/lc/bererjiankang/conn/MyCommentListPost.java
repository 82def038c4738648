/*
 * Loads a comment list for the stored uid, filtered by the caller-set type and check, and maps
 * each element of the top-level data array to a MyPingLunItem. A success code with no data array
 * gives an empty list, and any other code gives null, so an empty result can be told apart from a
 * failure.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.MyPingLunItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的话题 我的评论，别人对我的评论
 */
@HttpInlet(Conn.MY_COMMENT)
public class MyCommentListPost extends BaseAsyPost<List<MyPingLunItem>> {
	public String uid = BaseApplication.BasePreferences.readUID();
	public String type;
	public String check;

	public MyCommentListPost(AsyCallBack<List<MyPingLunItem>> back) {
		super(back);
	}

	@Override
	protected List<MyPingLunItem> parser(JSONObject object) throws Exception {
		TOAST = object.optString("error_msg");
		if (object.optInt("error_code") == Conn.SUCCESS) {
			List<MyPingLunItem> list = new ArrayList<>();
			// data is read as an array directly on the response, not nested under a data object as
			// in the home-page lists.
			JSONArray data = object.optJSONArray("data");
			if (data != null) {
				for (int i = 0; i < data.length(); i++) {
					MyPingLunItem myPingLunItem = new MyPingLunItem();
					JSONObject item = data.optJSONObject(i);
					myPingLunItem.id = item.optString("id");
					myPingLunItem.uid = item.optString("uid");
					myPingLunItem.vid = item.optString("vid");
					myPingLunItem.content = item.optString("content");
					myPingLunItem.create_time = item.optString("create_time");
					// The response key cnname is stored in the nickname field.
					myPingLunItem.nickname = item.optString("cnname");
					myPingLunItem.avatar = item.optString("avatar");
					myPingLunItem.title = item.optString("title");
					myPingLunItem.type = item.optString("type");
					list.add(myPingLunItem);
				}
			}
			return list;
		}
		return null;
	}
}
