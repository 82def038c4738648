/*
 * Sends a consultation with contact name, phone and content. From a success reply it builds an
 * Info with a picture URL and a content text. It returns null both on a failure code and on a
 * success reply without a "data" object, so null alone does not tell these cases apart.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.PUBLICS_ZIXUN)
public class ZiXunPost extends BaseAsyPostForm<ZiXunPost.Info> {
    /**
     * Read from stored preferences when the object is built. The other three fields are set by the
     * caller.
     */
    public String uid = BaseApplication.BasePreferences.readUID();
    public String contact_person;
    public String contact_mobile;
    public String content;

    public ZiXunPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");

        if (jsonObject.optInt("error_code") == Conn.SUCCESS){
            Info info = new Info();
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            // Unlike WXLoginPost, a missing "data" object is checked here and falls through to
            // null instead of being read.
            if (jsonObject1 != null){

                info.picurl =  jsonObject1.optString("picurl");
                info.content =  jsonObject1.optString("content");
                return info;
            }

        }
        return null;
    }

    /**
     * Both fields come from optString, so they are "" rather than null when the keys are missing.
     */
    public static class Info{
        public String picurl;
        public String content;
    }
}
