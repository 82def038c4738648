/*
 * Fetches one address by id from Conn.MY_ADDRESS_SHOW and maps the data object into an
 * AddressItem, including both the province, city and area codes and their display names.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.AddressItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MY_ADDRESS_SHOW)
public class AddressDetailPost extends BaseAsyPost<AddressItem> {

    public String id;

    public AddressDetailPost(AsyCallBack<AddressItem> callBack) {
        super(callBack);
    }

    @Override
    protected AddressItem parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        // Null comes back when error_code is not Conn.SUCCESS or when data is absent; missing keys
        // inside data become empty strings or 0 instead of failing.
        if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                AddressItem ai = new AddressItem();
                ai.id = data.optString("id");
                ai.receiver_name = data.optString("receiver_name");
                ai.receiver_mobile = data.optString("receiver_mobile");
                ai.address = data.optString("address");
                // is_default is read as a number, matching the int field that AddressCreatPost
                // sends.
                ai.is_default = data.optInt("is_default");
                ai.province = data.optString("province");
                ai.city = data.optString("city");
                ai.area = data.optString("area");
                ai.province_name = data.optString("province_name");
                ai.city_name = data.optString("city_name");
                ai.area_name = data.optString("area_name");
                return ai;
            }
        }
        return null;
    }
}
