/*
 * Removes cart entries for the stored member id by posting a list of cart ids as a form to
 * Conn.MY_CART_DEL, returning the server message on success and null otherwise.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(Conn.MY_CART_DEL)
public class CartDeletePost extends BaseAsyPostForm<String> {

    public String member_id = BaseApplication.BasePreferences.readUID();
    public List<String> cart_id;

    public CartDeletePost(AsyCallBack<String> callBack) {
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

    /**
     * Names list elements with bracketed indexes, e.g. k "cart_id" and p 1 give "cart_id[1]".
     */
    @Override
    protected String fieldKey(String k, int p) {
        return k + "[" + p + "]";
    }
}
