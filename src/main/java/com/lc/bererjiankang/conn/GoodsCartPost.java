/*
 * Carries member_id, captured from readUID() at construction, plus goods_id, specs_id and an int
 * nums that stays 0 if never set. parser returns error_msg on success and null otherwise.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.GOODS_CART)
public class GoodsCartPost extends BaseAsyPost<String> {

    public String member_id = BaseApplication.BasePreferences.readUID();
    public int nums;
    public String goods_id;
    public String specs_id;

    public GoodsCartPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {
        TOAST = t.optString("error_msg");
        if (t.optInt("error_code") == Conn.SUCCESS) {

            return TOAST;

        }
        return null;
    }
}
