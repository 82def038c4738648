/*
 * Holds g_type, id and the stored user id as uid for the Conn.PUBLICS_FX_JIFEN endpoint. parser
 * returns error_msg as the result when error_code equals Conn.SUCCESS and null for any other code.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.PUBLICS_FX_JIFEN)
public class ShareJiFenPost extends BaseAsyPost<String> {

	public String g_type, id;
	public String uid = BaseApplication.BasePreferences.readUID();

	public ShareJiFenPost(AsyCallBack<String> callBack) {
		super(callBack);
	}

	@Override
	protected String parser(JSONObject jsonObject) throws Exception {
		TOAST = jsonObject.optString("error_msg");
		if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
			return TOAST;
		}
		return null;
	}
}
