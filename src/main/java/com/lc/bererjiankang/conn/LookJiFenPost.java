/*
 * Posts g_type, id and the stored uid, and returns error_msg as the result on a success code, null
 * otherwise; the message is kept in TOAST in both cases.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 观看视频 扣除积分
 */
@HttpInlet(Conn.PUBLICS_LL_JIFEN)
public class LookJiFenPost extends BaseAsyPost<String> {
	public String g_type;
	public String id;
	public String uid = BaseApplication.BasePreferences.readUID();

	public LookJiFenPost(AsyCallBack<String> back) {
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
}
