/*
 * Loads a lecture's details into a JiangZuoDetail: title, picture, time, the uid, nickname and
 * avatar found in data, a link, and the is_gz, is_remind and status values as ints. A success
 * reply always yields a bean, unfilled if data is missing. Other codes yield null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.JiangZuoDetail;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 讲座详情接口
 */

@HttpInlet(Conn.LECTURE_SHOW)
public class LectureDetailPost extends BaseAsyPost<JiangZuoDetail> {
    public String id;   //讲座ID
    /**
     * Read from preferences when the object is built; it is separate from bean.uid, which is taken
     * from the reply.
     */
    public String uid = BaseApplication.BasePreferences.readUID();

    public LectureDetailPost(AsyCallBack<JiangZuoDetail> back) {
        super(back);
    }

    @Override
    protected JiangZuoDetail parser(JSONObject object) throws Exception {
        TOAST = object.optString("error_msg");
        JiangZuoDetail bean = null;
        if (object.optInt("error_code") == Conn.SUCCESS) {
            JSONObject data = object.optJSONObject("data");
            bean = new JiangZuoDetail();

            if (data != null) {
                bean.id = data.optString("id");
                bean.title = data.optString("title");
                bean.picurl = data.optString("picurl");
                bean.time = data.optString("time");
                bean.uid = data.optString("uid");
                bean.nickname = data.optString("nickname");
                bean.avatar = data.optString("avatar");
                bean.link = data.optString("link");
                // These three ints default to 0 when a key is missing, so a 0 cannot be told apart
                // from an absent value.
                bean.is_gz = data.optInt("is_gz");
                bean.is_remind = data.optInt("is_remind");
                bean.status = data.optInt("status");
            }
            return bean;
        }
        return null;
    }
}
