/*
 * Posts an action on topic id, chosen by integer type and check, with the stored uid. The result
 * is error_msg on a success code and null otherwise.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的 关注/点赞/删除 我的话题， 收藏/点赞/删除 别人的话题
 */
@HttpInlet(Conn.MY_STATUS)
public class MyStatusPost extends BaseAsyPost<String> {
	public String uid = BaseApplication.BasePreferences.readUID();
	public String id;
	public int type;
	public int check;

	public MyStatusPost(AsyCallBack<String> back) {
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
	 * Indexed parameter names take bracket form, e.g. "id" with index 0 becomes "id[0]".
	 */
	@Override
	protected String fieldKey(String key, int index) {
		return key + "[" + index + "]";
	}
}
