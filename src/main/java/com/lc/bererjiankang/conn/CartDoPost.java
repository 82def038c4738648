/*
 * Posts a cart id and a state value for the stored member id to Conn.MY_CART_DO. On success the
 * parser returns the nums field of the data object as a string; on any other error_code it returns
 * null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MY_CART_DO)
public class CartDoPost extends BaseAsyPostForm<String> {

    public String member_id = BaseApplication.BasePreferences.readUID();
    public String cart_id;
    public String state;

    public CartDoPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
            return jsonObject.optJSONObject("data").optString("nums");
        }
        return null;
    }
}
