/*
 * Carries member_id, read from the stored user id at construction, and an out_trade_no. parser
 * hands back the reply's error_msg as the result when error_code equals Conn.SUCCESS, and null on
 * any other code.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ORDER_DEL)
public class OrderDeletePost extends BaseAsyPost<String> {
	public String member_id = BaseApplication.BasePreferences.readUID();
	public String out_trade_no;

	public OrderDeletePost(AsyCallBack<String> callBack) {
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
