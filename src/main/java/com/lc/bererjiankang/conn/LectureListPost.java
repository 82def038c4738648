/*
 * Parses one page of the lecture list: on a success code it reads total and current_page from
 * data.data, turns each entry of data.data.data into a JiangZuoItem, and marks entries whose id
 * appears in data.remind. TOAST takes error_msg before the code is checked, and any other code
 * returns null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.JiangZuoItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 讲座列表
 */
@HttpInlet(Conn.LECTURE_INDEX)
public class LectureListPost extends BaseAsyPost<LectureListPost.Info> {
	public String uid = BaseApplication.BasePreferences.readUID();
	/**
	 * Set by the caller to choose the page; uid comes from preferences when the object is built.
	 */
	public int page;

	public LectureListPost(AsyCallBack<Info> back) {
		super(back);
	}

	@Override
	protected Info parser(JSONObject object) throws Exception {
		TOAST = object.optString("error_msg");
		if (object.optInt("error_code") == Conn.SUCCESS) {
			JSONObject data = object.optJSONObject("data");
			JSONObject data2 = data.optJSONObject("data");
			List<String> ids = new ArrayList<>();
			JSONArray remind = data.optJSONArray("remind");
			if (remind != null) {
				for (int i = 0; i < remind.length(); i++) {
					ids.add(remind.optString(i));
				}
			}
			Info info = new Info();
			info.total = data2.optInt("total");
			info.current_page = data2.optInt("current_page");
			List<JiangZuoItem> list = new ArrayList<>();
			JSONArray data3 = data2.optJSONArray("data");
			if (data3 != null) {
				for (int i = 0; i < data3.length(); i++) {
					JSONObject item = data3.optJSONObject(i);
					JiangZuoItem jiangZuoItem = new JiangZuoItem();
					jiangZuoItem.id = item.optString("id");
					jiangZuoItem.title = item.optString("title");
					jiangZuoItem.picurl = item.optString("picurl");
					jiangZuoItem.time = item.optString("time");
					jiangZuoItem.cnname = item.optString("nickname");
					jiangZuoItem.avatar = item.optString("avatar");
					jiangZuoItem.status = item.optInt("status");
					// A matched id is removed so it marks one item only, e.g. remind ["5","9"]
					// with items 9 then 3 sets is_remind on 9 and leaves ["5"].
					for (int j = 0; j < ids.size(); j++) {
						if (jiangZuoItem.id.equals(ids.get(j))) {
							jiangZuoItem.is_remind = 1;
							ids.remove(j);
							break;
						}
					}
					// Only index 0 of each response is flagged, so every page has its own first
					// item.
					if (i == 0) {
						jiangZuoItem.isFirst = true;
					}
					list.add(jiangZuoItem);
				}
			}
			info.list.addAll(list);
			return info;
		}
		return null;
	}

	public static class Info {
		public int total;
		public int current_page;
		public List<JiangZuoItem> list = new ArrayList<>();
	}
}
