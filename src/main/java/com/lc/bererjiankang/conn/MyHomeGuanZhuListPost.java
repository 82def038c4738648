/*
 * Loads the followed-articles tab of the home page. It posts type 3 with the stored uid and turns
 * data.data into MyGuanZhuItem entries on a success code, returning null otherwise.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.MyGuanZhuItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的 主页 关注文章数据
 */
@HttpInlet(Conn.MY_HOME)
public class MyHomeGuanZhuListPost extends BaseAsyPost<List<MyGuanZhuItem>> {
	/**
	 * Fixed at 3; the video and topic home lists post the same endpoint with 1 and 2.
	 */
	public int type = 3;
	public String uid = BaseApplication.BasePreferences.readUID();

	public MyHomeGuanZhuListPost(AsyCallBack<List<MyGuanZhuItem>> back) {
		super(back);
	}

	@Override
	protected List<MyGuanZhuItem> parser(JSONObject object) throws Exception {
		TOAST = object.optString("error_msg");
		if (object.optInt("error_code") == Conn.SUCCESS) {
			JSONObject data = object.optJSONObject("data");
			List<MyGuanZhuItem> list = new ArrayList<>();
			JSONArray array = data.optJSONArray("data");
			// A missing inner array leaves the list empty rather than failing.
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					MyGuanZhuItem myGuanZhuItem = new MyGuanZhuItem();
					// Each field falls back to an empty string when its key is absent.
					myGuanZhuItem.id = obj.optString("id");
					myGuanZhuItem.title = obj.optString("title");
					myGuanZhuItem.picurl = obj.optString("picurl");
					myGuanZhuItem.create_time = obj.optString("create_time");
					myGuanZhuItem.avatar = obj.optString("avatar");
					myGuanZhuItem.cnname = obj.optString("cnname");
					list.add(myGuanZhuItem);
				}
			}
			return list;
		}
		return null;
	}
}
