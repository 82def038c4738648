/*
 * Turns the reply's "data" array into NavItem entries carrying navname, picurl and picurl2,
 * returning the list on a success code and null otherwise.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.NavItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.BOT_ICON)
public class NavPost extends BaseAsyPost<List<NavItem>> {
	public NavPost(AsyCallBack<List<NavItem>> callBack) {
		super(callBack);
	}

	@Override
	protected List<NavItem> parser(JSONObject jsonObject) throws Exception {
		TOAST = jsonObject.optString("error_msg");
		if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
			List<NavItem> list = new ArrayList<NavItem>();
			JSONArray array = jsonObject.optJSONArray("data");
			// optJSONArray yields null when "data" is missing or not an array, so the success
			// result is then an empty list rather than null.
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					NavItem item = new NavItem();
					JSONObject dataObject = array.optJSONObject(i);
					item.navname = dataObject.optString("navname");
					item.picurl = dataObject.optString("picurl");
					item.picurl2 = dataObject.optString("picurl2");
					list.add(item);
				}
			}
			return list;
		}
		return null;
	}
}
