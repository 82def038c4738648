/*
 * Sends a new topic post and reports whether the server's reply lists the current user. The caller
 * fills in the public fields and passes a callback. The parser stores the server message in TOAST
 * and turns the reply into "true", "false" or null. fieldKey gives each element of an indexed
 * field, such as the picture list, its own bracketed name.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.TOPIC_CREATE)
public class TopicCreatPost extends BaseAsyPostForm<String> {

    /**
     * Read once, when the request object is built, so a login change after that is not picked up.
     */
    public String uid = BaseApplication.BasePreferences.readUID();
    public String cid;
    public String title;
    public String content;
    public List<File> picurl;

    public TopicCreatPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        // TOAST is set before the code check, so the server message is kept on failure as well as
        // on success.
        TOAST =  jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS){
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null){
                for (int i = 0; i < array.length(); i ++){
                    // This compares against the UID read again at parse time, not against the uid
                    // field. Example: data ["12","40"] with stored UID "40" returns "true".
                    if (( array.optString(i)).equals(BaseApplication.BasePreferences.readUID())){
                        return "true";
                    }
                }
            }
            // Reached when the data array is missing, empty or has no match, so "false" covers all
            // three cases.
            return "false";
        }
        return null;
    }

    @Override
    protected String fieldKey(String key, int index) {

        // Example: key "picurl" with index 2 becomes "picurl[2]".
        return key+"["+index+"]";
    }
}
