/*
 * Loads the videos tab of the home page by posting type 1 and the stored uid, then maps data.data
 * into MyShiPinItem entries. Unlike the topic and article lists, it returns an empty list when
 * data itself is absent; a failing code still yields null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.MyShiPinItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的 主页 视频数据
 */
@HttpInlet(Conn.MY_HOME)
public class MyHomeListPost extends BaseAsyPost<List<MyShiPinItem>> {
	/**
	 * 1 selects videos on the shared home endpoint, beside 2 for topics and 3 for followed
	 * articles.
	 */
	public int type = 1;
	public String uid = BaseApplication.BasePreferences.readUID();

	public MyHomeListPost(AsyCallBack<List<MyShiPinItem>> back) {
		super(back);
	}

	@Override
	protected List<MyShiPinItem> parser(JSONObject object) throws Exception {
		TOAST = object.optString("error_msg");
		if (object.optInt("error_code") == Conn.SUCCESS) {
			JSONObject data = object.optJSONObject("data");
			List<MyShiPinItem> list = new ArrayList<>();
			// Items sit under data.data; a missing data object or inner array gives an empty list.
			if (data == null) return list;
			JSONArray array = data.optJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					MyShiPinItem myShiPinItem = new MyShiPinItem();
					myShiPinItem.id = obj.optString("id");
					myShiPinItem.title = obj.optString("title");
					myShiPinItem.picurl = obj.optString("picurl");
					myShiPinItem.create_time = obj.optString("create_time");
					myShiPinItem.avatar = obj.optString("avatar");
					myShiPinItem.cnname = obj.optString("cnname");
					// Integer status, 0 when the key is absent.
					myShiPinItem.is_status = obj.optInt("is_status");
					list.add(myShiPinItem);
				}
			}
			return list;
		}
		return null;
	}
}
