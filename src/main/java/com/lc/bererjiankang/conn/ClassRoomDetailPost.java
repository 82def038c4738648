/*
 * Requests one class room entry by id for the stored uid from Conn.CLASSROOM_SHOW and unpacks it
 * into an Info. The entry's own fields go into item, and each element of the comment array becomes
 * a MyPingLunItem in list, carrying its replies from the nested huifu array. Comments and replies
 * keep the server's order. The result is null when error_code is not Conn.SUCCESS.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.HuiFuItem;
import com.lc.bererjiankang.model.KeChengDetailItem;
import com.lc.bererjiankang.model.MyPingLunItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.CLASSROOM_SHOW)
public class ClassRoomDetailPost extends BaseAsyPost<ClassRoomDetailPost.Info> {
    public String id;
    public String uid = BaseApplication.BasePreferences.readUID();

    public ClassRoomDetailPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
            // Info starts with an empty item and list, so the parser fills them in place and a
            // reply with no comments still returns a usable, empty list.
            Info in = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            in.item.id = data.optString("id");
            in.item.uid = data.optString("uid");
            in.item.title = data.optString("title");
            in.item.create_time = data.optString("create_time");
            in.item.ptitle = data.optString("ptitle");
            in.item.duration = data.optString("duration");
            in.item.nickname = data.optString("nickname");
            in.item.avatar = data.optString("avatar");
            in.item.video = data.optString("video");
            in.item.introduction = data.optString("introduction");
            in.item.picurl = data.optString("picurl");
            // Counts and flags use optInt, so an absent key reads as 0.
            in.item.hits = data.optInt("hits");
            in.item.like = data.optInt("like");
            in.item.is_attention = data.optInt("is_attention");
            in.item.is_like = data.optInt("is_like");
            in.item.user_type = data.optInt("user_type");
            JSONArray comment = data.optJSONArray("comment");
            if (comment != null) {
                for (int i = 0; i < comment.length(); i++) {
                    MyPingLunItem pl = new MyPingLunItem();
                    JSONObject o = comment.optJSONObject(i);
                    pl.id = o.optString("id");
                    pl.uid = o.optString("uid");
                    pl.content = o.optString("content");
                    pl.create_time = o.optString("create_time");
                    pl.nickname = o.optString("nickname");
                    pl.avatar = o.optString("avatar");
                    // Each reply is added to the comment it is nested under, so replies keep their
                    // grouping rather than being flattened into list.
                    JSONArray huifu = o.optJSONArray("huifu");
                    if (huifu != null) {
                        for (int j = 0; j < huifu.length(); j++) {
                            JSONObject oo = huifu.optJSONObject(j);
                            HuiFuItem hf = new HuiFuItem();
                            hf.id = oo.optString("id");
                            hf.uid = oo.optString("uid");
                            // rid is stored as given; the parser does not use it to link replies,
                            // since the nesting already groups them.
                            hf.rid = oo.optString("rid");
                            hf.content = oo.optString("content");
                            hf.create_time = oo.optString("create_time");
                            hf.nickname = oo.optString("nickname");
                            hf.title = oo.optString("title");
                            pl.huifu.add(hf);
                        }
                    }
                    in.list.add(pl);
                }
            }
            return in;
        }
        return null;
    }

    /**
     * Holds the parsed result: the detail item plus its top-level comments. Both fields are
     * created with the Info, so neither is null when parser returns one.
     */
    public static class Info {
        public KeChengDetailItem item = new KeChengDetailItem();
        public List<MyPingLunItem> list = new ArrayList<>();
    }
}
