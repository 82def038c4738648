/*
 * Handles the reply to an exchange-order submission and returns the id string found in the reply's
 * data object. The result is null when error_code is not Conn.SUCCESS or data is absent. When data
 * exists but has no id, optString returns an empty string instead.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 生成兑换订单页面
 */
@HttpInlet(Conn.INTEGRAL_ORDER)
public class IntegralOrderPost extends BaseAsyPostForm<String> {
    public String member_id = BaseApplication.BasePreferences.readUID();
    public String nums;
    public String total;
    public String address_id;
    public String inte_id;

    public IntegralOrderPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject object) throws Exception {
        TOAST = object.optString("error_msg");
        if (object.optInt("error_code") == Conn.SUCCESS) {
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                return data.optString("id");
            }
        }
        return null;
    }
}
