/*
 * Posts an address id as a form to Conn.MY_ADDRESS_DEL. error_msg always goes into TOAST, and it
 * is also returned when error_code equals Conn.SUCCESS; otherwise null is returned.
 */
package com.lc.bererjiankang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MY_ADDRESS_DEL)
public class AddressDeletePost extends BaseAsyPostForm<String> {

    public String id;

    public AddressDeletePost(AsyCallBack<String> callBack) {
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

    @Override
    protected String fieldKey(String k, int p) {
        return k + "[" + p + "]";
    }
}
