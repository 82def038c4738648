/*
 * Holds the fields for an after-sale submission: member_id from the stored user id, plus rname,
 * rtel, content, type, typeid and out_trade_no. parser returns the server's error_msg text on a
 * success code and null otherwise.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ORDER_SALE_SAVE)
public class OrderAppalySalePost extends BaseAsyPost<String> {
	public String member_id = BaseApplication.BasePreferences.readUID();
	public String rname,rtel,content;
	public int type;
	public String typeid;
	public String out_trade_no;
	public OrderAppalySalePost(AsyCallBack<String> callBack) {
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
