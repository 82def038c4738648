/*
 * Sends a form post to Conn.MY_ADDRESS_CREATE with the receiver, address, region and default-flag
 * fields, plus the uid read from preferences when the request object is built. On success the
 * parser hands back the server's message, otherwise null; the message is kept in TOAST either way.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MY_ADDRESS_CREATE)
public class AddressCreatPost extends BaseAsyPostForm<String> {
    public String uid = BaseApplication.BasePreferences.readUID();
    public String id;
    public String receiver_name;
    public String receiver_mobile;
    public String address;
    public String province;
    public String city;
    public String area;
    public int is_default;

    public AddressCreatPost(AsyCallBack<String> callBack) {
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
