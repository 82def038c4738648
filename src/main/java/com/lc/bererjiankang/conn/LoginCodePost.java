/*
 * Sends a code login with the caller-set mobile and code fields and, on a success code, maps data
 * into a PersonInfoItem with avatar, id, openid, mobile and cnname. A missing data object or any
 * other code gives null, and TOAST is set from error_msg either way.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.PersonInfoItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 验证码登录
 */
@HttpInlet(Conn.LOGIN_CODE_LOGIN)
public class LoginCodePost extends BaseAsyPost<PersonInfoItem> {
	public String code;
	public String mobile;

	public LoginCodePost(AsyCallBack<PersonInfoItem> back) {
		super(back);
	}

	@Override
	protected PersonInfoItem parser(JSONObject object) throws Exception {
		TOAST = object.optString("error_msg");
		if (object.optInt("error_code") == Conn.SUCCESS) {
			PersonInfoItem personInfoItem = new PersonInfoItem();
			// Keys missing from data become empty strings through optString rather than null.
			JSONObject data = object.optJSONObject("data");
			if (data != null) {
				personInfoItem.avatar = data.optString("avatar");
				personInfoItem.id = data.optString("id");
				personInfoItem.openid = data.optString("openid");
				personInfoItem.mobile = data.optString("mobile");
				personInfoItem.cnname = data.optString("cnname");
			} else {
				return null;
			}
			return personInfoItem;
		}
		return null;
	}
}
