/*
 * Logs in with WeChat profile values set by the caller. On success it returns an Info with the
 * server's user id, openid and a mobile flag. On failure it returns null, with the reason in
 * TOAST.
 */
package com.lc.bererjiankang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.LOGIN_WX_LOGIN)
public class WXLoginPost extends BaseAsyPostForm<WXLoginPost.Info> {

    public String avatar;
    public String cnname;
    public String openid;


    public WXLoginPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");

        if (jsonObject.optInt("error_code") == Conn.SUCCESS){
            Info info = new Info();
            // Read without a null check, so a success reply must include a "data" object.
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            info.id = jsonObject1.optString("id");
            info.openid = jsonObject1.optString("openid");
            // optInt yields 0 when "is_mobile" is absent, so a missing flag reads the same as 0.
            info.is_mobile = jsonObject1.optInt("is_mobile");
            return info;
        }

        return null;
    }

    /**
     * Holds only what the parser reads from the login reply. Other fields in "data" are dropped.
     */
    public static class Info{
        public String id;
        public String openid;
        public int is_mobile;
    }
}
