/*
 * Fetches calendar text, day and the is_sign flag for the stored uid, returning them on a success
 * code and null otherwise.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的 -- 签到
 */
@HttpInlet(Conn.MY_CALENDAR)
public class MyCalendarPost extends BaseAsyPost<MyCalendarPost.Info> {
	public String uid = BaseApplication.BasePreferences.readUID();

	public MyCalendarPost(AsyCallBack<Info> back) {
		super(back);
	}

	@Override
	protected Info parser(JSONObject object) throws Exception {
		TOAST = object.optString("error_msg");
		if (object.optInt("error_code") == Conn.SUCCESS) {
			// Info is returned even when data is missing, leaving calendar and day null and
			// is_sign at 0, which looks the same as a server-sent 0.
			Info info = new Info();
			JSONObject data = object.optJSONObject("data");
			if (data != null) {
				info.calendar = data.optString("calendar");
				info.day = data.optString("day");
				info.is_sign = data.optInt("is_sign");
			}
			return info;
		}
		return null;
	}

	public static class Info {
		public String calendar;
		public String day;
		public int is_sign;
	}
}
