/*
 * Loads the address list for the user id stored in preferences from Conn.MY_ADDRESS_LIST and turns
 * each array element into an AddressItem. Unlike the detail request, entries here carry only the
 * region display names, not the province, city and area codes.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.AddressItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.MY_ADDRESS_LIST)
public class AddressListPost extends BaseAsyPost<List<AddressItem>> {

    /**
     * The user's id is sent under the key id here, read once when the request object is created.
     */
    public String id = BaseApplication.BasePreferences.readUID();

    public AddressListPost(AsyCallBack<List<AddressItem>> callBack) {
        super(callBack);
    }

    @Override
    protected List<AddressItem> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
            List<AddressItem> list = new ArrayList<>();
            JSONArray data = jsonObject.optJSONArray("data");
            // A successful reply without a data array yields null rather than an empty list, so
            // callers see null both for a failure and for a missing array.
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    AddressItem ai = new AddressItem();
                    JSONObject o = data.optJSONObject(i);
                    ai.id = o.optString("id");
                    ai.receiver_name = o.optString("receiver_name");
                    ai.receiver_mobile = o.optString("receiver_mobile");
                    ai.address = o.optString("address");
                    ai.is_default = o.optInt("is_default");
                    ai.province_name = o.optString("province_name");
                    ai.city_name = o.optString("city_name");
                    ai.area_name = o.optString("area_name");
                    list.add(ai);
                }
                return list;
            }
        }
        return null;
    }
}
