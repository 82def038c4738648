/*
 * Fetches the home-page header for user_id, sent together with uid, and returns address, cnname,
 * avatar and the is_blacklist flag on a success code, null otherwise.
 */
package com.lc.bererjiankang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的 主页。头像跟地址
 */
@HttpInlet(Conn.MY_HOME_SHOW)
public class MyHomeShowPost extends BaseAsyPost<MyHomeShowPost.Info> {
	public String user_id;
	/**
	 * Not read from preferences here, so the caller sets it alongside user_id.
	 */
	public String uid;

	public MyHomeShowPost(AsyCallBack<Info> back) {
		super(back);
	}

	@Override
	protected Info parser(JSONObject object) throws Exception {
		TOAST = object.optString("error_msg");
		if (object.optInt("error_code") == Conn.SUCCESS) {
			Info info = new Info();
			JSONObject data = object.optJSONObject("data");
			info.address = data.optString("address");
			info.cnname = data.optString("cnname");
			info.avatar = data.optString("avatar");
			info.is_blacklist = data.optInt("is_blacklist");
			return info;
		}
		return null;
	}

	public static class Info {
		public String address;
		public String cnname;
		public String avatar;
		public int is_blacklist;
	}
}
