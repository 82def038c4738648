/*
 * Holds the mobile, password, rpassword and code fields. When error_code equals Conn.SUCCESS,
 * parser returns the server's error_msg as the result; any other code returns null.
 */
package com.lc.bererjiankang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.LOGIN_REGISTERED)
public class RegisterPost extends BaseAsyPost<String> {

	public String mobile, password, rpassword,code;

	public RegisterPost(AsyCallBack<String> callBack) {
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
