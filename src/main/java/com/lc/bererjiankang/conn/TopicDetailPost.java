/*
 * Fetches one topic and turns the reply into an Info holding the topic and its comment tree. The
 * parser fills the HuaTiDetailBean from the "data" object. It then walks the "comment" array,
 * building one MyPingLunItem per entry. Each item gets the replies from its nested "huifu" array.
 * On a non-success code it returns null, leaving only the server message in TOAST.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.HuaTiDetailBean;
import com.lc.bererjiankang.model.HuiFuItem;
import com.lc.bererjiankang.model.MyPingLunItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.TOPIC_SHOW)
public class TopicDetailPost extends BaseAsyPost<TopicDetailPost.Info> {
    /**
     * Taken from stored preferences when the object is built. The caller sets only id before
     * sending.
     */
    public String uid  = BaseApplication.BasePreferences.readUID();
    public String id;

    public TopicDetailPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS){
            Info info = new Info();
            // The code reads fields from this object without a null check, so a success reply is
            // expected to carry a "data" object.
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            info.item.id = jsonObject1.optString("id");
            info.item.uid = jsonObject1.optString("uid");
            info.item.title = jsonObject1.optString("title");
            info.item.create_time = jsonObject1.optString("create_time");
            info.item.ptitle = jsonObject1.optString("ptitle");
            info.item.nickname = jsonObject1.optString("nickname");
            info.item.content = jsonObject1.optString("content");
            info.item.avatar = jsonObject1.optString("avatar");
            // optInt gives 0 for a missing or non-numeric value, so hits, like and both flags
            // default to 0.
            info.item.hits = jsonObject1.optInt("hits");
            info.item.like = jsonObject1.optInt("like");
            info.item.is_attention = jsonObject1.optInt("is_attention");
            info.item.is_like = jsonObject1.optInt("is_like");
            // A missing "comment" array leaves info.list empty rather than null, so callers can
            // iterate it without a check.
            JSONArray array = jsonObject1.optJSONArray("comment");
            if (array != null){
                for (int i = 0; i < array.length(); i ++){
                    MyPingLunItem item = new MyPingLunItem();
                    JSONObject jsonObject2 = array.optJSONObject(i);
                    item.id = jsonObject2.optString("id");
                    item.uid = jsonObject2.optString("uid");
                    item.content = jsonObject2.optString("content");
                    item.create_time = jsonObject2.optString("create_time");
                    item.nickname = jsonObject2.optString("nickname");
                    item.avatar = jsonObject2.optString("avatar");
                    // Replies stay nested under their parent comment and are not flattened into
                    // info.list. Comment order and reply order follow the server arrays.
                    JSONArray array1 = jsonObject2.optJSONArray("huifu");
                    if (array1 != null){
                        for (int j = 0; j < array1.length(); j++){
                            JSONObject jsonObject3 = array1.optJSONObject(j);
                            HuiFuItem item1 = new HuiFuItem();
                            item1.id = jsonObject3.optString("id");
                            item1.uid = jsonObject3.optString("uid");
                            item1.rid = jsonObject3.optString("rid");
                            item1.content = jsonObject3.optString("content");
                            item1.create_time = jsonObject3.optString("create_time");
                            item1.nickname = jsonObject3.optString("nickname");
                            item1.title = jsonObject3.optString("title");
                            // This adds to item.huifu without creating the list, so MyPingLunItem
                            // must start with that list already built.
                            item.huifu.add(item1);
                        }

                    }
                    info.list.add(item);

                }

            }
            return info;

        }
        return null;
    }

    /**
     * Both fields start out built, so a parsed Info never has a null item or list, even when the
     * reply is sparse.
     */
    public static class Info{
        public HuaTiDetailBean item = new HuaTiDetailBean();
        public List<MyPingLunItem> list = new ArrayList<>();
    }


}
