/*
 * Loads the topics tab of the home page. Type 2 and the stored uid go to the shared home endpoint,
 * and data.data is mapped to MyHuaTiItem entries, including the integer is_status.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.MyHuaTiItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的 主页 话题数据
 */
@HttpInlet(Conn.MY_HOME)
public class MyHomeHuaTiListPost extends BaseAsyPost<List<MyHuaTiItem>> {
	/**
	 * Selects topics; types 1 and 3 on the same endpoint are used by the video and
	 * followed-article lists.
	 */
	public int type = 2;
	public String uid = BaseApplication.BasePreferences.readUID();

	public MyHomeHuaTiListPost(AsyCallBack<List<MyHuaTiItem>> back) {
		super(back);
	}

	@Override
	protected List<MyHuaTiItem> parser(JSONObject object) throws Exception {
		TOAST = object.optString("error_msg");
		if (object.optInt("error_code") == Conn.SUCCESS) {
			JSONObject data = object.optJSONObject("data");
			List<MyHuaTiItem> list = new ArrayList<>();
			JSONArray array = data.optJSONArray("data");
			// Without an inner array the success result is an empty list, while a failing code
			// gives null.
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					MyHuaTiItem myHuaTiItem = new MyHuaTiItem();
					myHuaTiItem.id = obj.optString("id");
					myHuaTiItem.title = obj.optString("title");
					myHuaTiItem.picurl = obj.optString("picurl");
					myHuaTiItem.create_time = obj.optString("create_time");
					myHuaTiItem.avatar = obj.optString("avatar");
					myHuaTiItem.cnname = obj.optString("cnname");
					// optInt gives 0 when is_status is absent or not numeric.
					myHuaTiItem.is_status = obj.optInt("is_status");
					list.add(myHuaTiItem);
				}
			}
			return list;
		}
		return null;
	}
}
