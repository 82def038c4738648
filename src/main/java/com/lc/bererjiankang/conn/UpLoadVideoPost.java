/*
 * Uploads one video file and returns the "data" string from a success reply. On failure it returns
 * null and leaves the server message in TOAST.
 */
package com.lc.bererjiankang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet(Conn.VIDEO_UPLOAD)
public class UpLoadVideoPost extends BaseAsyPostForm<String> {
    /**
     * No user id field is sent here, unlike the other form requests.
     */
    public File file;

    public UpLoadVideoPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS){
            // optString gives "" when "data" is missing, so a success reply always yields a
            // non-null string.
            return jsonObject.optString("data");
        }
        return null;
    }
}
