/*
 * Uploads a new class room entry to Conn.CLASSROOM_CREATE with its picture as a File field, plus
 * cid, title, introduction, duration and video. The parser reduces the reply to one of two
 * strings, or null on failure.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.CLASSROOM_CREATE)
public class ClassRoomCreatPost extends BaseAsyPostForm<String> {

    public String cid;
    public String uid = BaseApplication.BasePreferences.readUID();
    public String title;
    public String introduction;
    public String duration;
    public File picurl;
    public String video;

    public ClassRoomCreatPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
            JSONObject data = jsonObject.optJSONObject("data");
            String id = data.optString("id");
            JSONArray arr = data.optJSONArray("arr");
            // The new entry's id is compared with each string in arr: a match gives
            // "not_have_gold", and no match or no arr gives "have_gold". For id "7" and arr
            // ["3","7"] the result is "not_have_gold".
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    if (id.equals(arr.optString(i))) {
                        return "not_have_gold";
                    }
                }
            }
            return "have_gold";
        }
        return null;
    }
}
