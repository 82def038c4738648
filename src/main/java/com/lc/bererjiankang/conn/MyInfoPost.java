/*
 * Fetches the logged-in user's profile, sending the stored uid under the name id, and fills a
 * PersonInfoItem with contact details, counts, points and the nested mem_address. A failing code
 * or a missing data object gives null, and TOAST is set from error_msg beforehand.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.PersonInfoItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的 信息 获取
 */
@HttpInlet(Conn.MY_INDEX)
public class MyInfoPost extends BaseAsyPost<PersonInfoItem> {
	/**
	 * The uid is sent under the parameter name id, unlike the uid field the other posts use.
	 */
	public String id = BaseApplication.BasePreferences.readUID();

	public MyInfoPost(AsyCallBack<PersonInfoItem> back) {
		super(back);
	}

	@Override
	protected PersonInfoItem parser(JSONObject object) throws Exception {
		TOAST = object.optString("error_msg");
		if (object.optInt("error_code") == Conn.SUCCESS) {
			PersonInfoItem personInfoItem = new PersonInfoItem();
			JSONObject data = object.optJSONObject("data");
			if (data != null) {
				personInfoItem.avatar = data.optString("avatar");
				personInfoItem.id = data.optString("id");
				personInfoItem.openid = data.optString("openid");
				personInfoItem.mobile = data.optString("mobile");
				personInfoItem.hotline = data.optString("hotline");
				personInfoItem.cnname = data.optString("cnname");
				// Counts and integral default to 0 when their keys are missing.
				personInfoItem.video_count = data.optInt("video_count");
				personInfoItem.topic_count = data.optInt("topic_count");
				personInfoItem.attention_count = data.optInt("attention_count");
				personInfoItem.blacklist_count = data.optInt("blacklist_count");
				personInfoItem.integral = data.optInt("integral");
				JSONObject mem_address = data.optJSONObject("mem_address");
				// Address fields stay at the item's defaults when mem_address is absent, so
				// province, city and area are set only together.
				if (mem_address != null) {
					personInfoItem.province = mem_address.optString("province");
					personInfoItem.city = mem_address.optString("city");
					personInfoItem.area = mem_address.optString("area");
				}
			} else {
				return null;
			}
			return personInfoItem;
		}
		return null;
	}
}
