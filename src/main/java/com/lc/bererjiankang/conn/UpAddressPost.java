/*
 * Submits the user's province, city and area. On a success code it hands the server message back
 * as the result. On any other code it returns null, with the message still in TOAST.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MEM_ADDRESS_CREATE)
public class UpAddressPost extends BaseAsyPostForm<String> {
    /**
     * Read from preferences when the request object is built.
     */
    public String uid = BaseApplication.BasePreferences.readUID();
    public String province;

    public String city;

    public String area;

    public UpAddressPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS){
            // On success the result is the same string as TOAST. It can be "" when the reply has
            // no "error_msg".
            return TOAST;
        }
        return null;
    }
}
