/*
 * Posts uid, type and pid and returns error_msg as the result on a success code, null otherwise.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的 -- 关注关注/取消关注
 */
@HttpInlet(Conn.MY_ATTENTION)
public class MyAttentionPost extends BaseAsyPost<String> {
	public String uid = BaseApplication.BasePreferences.readUID();
	public String type;
	public String pid;

	public MyAttentionPost(AsyCallBack<String> back) {
		super(back);
	}

	@Override
	protected String parser(JSONObject object) throws Exception {
		TOAST = object.optString("error_msg");
		if (object.optInt("error_code") == Conn.SUCCESS) {
			return TOAST;
		}
		return null;
	}

	/**
	 * Builds indexed parameter names in bracket form, e.g. key "pid" with index 2 gives "pid[2]".
	 */
	@Override
	protected String fieldKey(String key, int index) {
		return key + "[" + index + "]";
	}
}
