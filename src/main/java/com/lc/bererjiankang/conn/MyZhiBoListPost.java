/*
 * Parses a JSON reply into a list of ZhiBoItem entries, one for each element of the "data" array,
 * with id, title, picurl, time, avatar and cnname copied as strings. The uid field is filled from
 * the stored user id when the object is created. On a success code the list is returned, and it is
 * empty if "data" is absent. Any other code makes parser return null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.ZhiBoItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.MY_SUBSCRIPTION_LECTURE)
public class MyZhiBoListPost extends BaseAsyPost<List<ZhiBoItem>> {

	public String uid = BaseApplication.BasePreferences.readUID();
	
	public MyZhiBoListPost(AsyCallBack<List<ZhiBoItem>> callBack) {
		super(callBack);
	}

	@Override
	protected List<ZhiBoItem> parser(JSONObject jsonObject) throws Exception {
		// error_msg is stored in TOAST before the code check, so it is set on success and failure
		// alike, and a missing key gives an empty string.
		TOAST = jsonObject.optString("error_msg");
		if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
			List<ZhiBoItem> list = new ArrayList<ZhiBoItem>();
			JSONArray array = jsonObject.optJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject dataObject = array.optJSONObject(i);
					ZhiBoItem zhiBoItem = new ZhiBoItem();
					zhiBoItem.id = dataObject.optString("id");
					zhiBoItem.title = dataObject.optString("title");
					zhiBoItem.picurl = dataObject.optString("picurl");
					zhiBoItem.picurl = dataObject.optString("picurl");
					zhiBoItem.time = dataObject.optString("time");
					zhiBoItem.avatar = dataObject.optString("avatar");
					zhiBoItem.cnname = dataObject.optString("cnname");
					list.add(zhiBoItem);
				}
			}
			return list;
		}
		return null;
	}
}
