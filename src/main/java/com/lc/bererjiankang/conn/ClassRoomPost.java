/*
 * Loads the classroom landing data in one response: the category tabs and the first block of
 * course items with paging numbers. parser builds a single Info and puts a hand-made category in
 * front, so the tab list is never empty on success. It then copies data.class into typeItems and
 * data.list.data into list. cid and search are not read by parser, and a non-success error_code
 * makes it return null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.KeChengItem;
import com.lc.bererjiankang.model.KeTangTypeItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.CLASSROOM_INDEX)
public class ClassRoomPost extends BaseAsyPost<ClassRoomPost.Info> {

    public String cid;
    public String search;

    public ClassRoomPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("error_msg");
        if (t.optInt("error_code") == Conn.SUCCESS) {

            Info info = new Info();

            JSONObject jsonObject = t.optJSONObject("data");

            // The first tab is built locally with an empty id, the title 全部 and isChooice true.
            // Index 0 of typeItems is therefore this preselected entry, and server categories
            // start at index 1.
            KeTangTypeItem typeItem = new KeTangTypeItem();

            typeItem.id = "";
            typeItem.title = "全部";
            typeItem.isChooice = true;

            info.typeItems.add(typeItem);

            // Each class entry contributes only id and title; any other keys in a class object are
            // ignored.
            JSONArray classArray = jsonObject.optJSONArray("class");
            if (classArray != null) {

                int length = classArray.length();
                for (int i = 0; i < length; i++) {

                    JSONObject classObject = classArray.optJSONObject(i);

                    KeTangTypeItem item = new KeTangTypeItem();

                    item.id = classObject.optString("id");
                    item.title = classObject.optString("title");

                    info.typeItems.add(item);
                }
            }

            // When list is absent, current_page and last_page stay 0 and list stays empty, but the
            // Info is still returned with its tabs.
            JSONObject listObject = jsonObject.optJSONObject("list");
            if (listObject != null) {

                info.current_page = listObject.optInt("current_page");
                info.last_page = listObject.optInt("last_page");

                JSONArray dataJSONArray = listObject.optJSONArray("data");
                if (dataJSONArray != null) {
                    int length = dataJSONArray.length();
                    for (int i = 0; i < length; i++) {

                        JSONObject jsonObject1 = dataJSONArray.optJSONObject(i);

                        KeChengItem item = new KeChengItem();

                        item.id = jsonObject1.optString("id");
                        item.cid = jsonObject1.optString("cid");
                        item.uid = jsonObject1.optString("uid");
                        item.title = jsonObject1.optString("title");
                        item.picurl = jsonObject1.optString("picurl");
                        item.video = jsonObject1.optString("video");
                        item.duration = jsonObject1.optString("duration");
                        item.introduction = jsonObject1.optString("introduction");

                        item.like = jsonObject1.optInt("like");
                        item.count = jsonObject1.optInt("count");

                        info.list.add(item);

                    }
                }

            }

            return info;
        }
        return null;
    }

    /**
     * parser writes only current_page, last_page, list and typeItems; total and per_page keep
     * their default 0. Both lists start empty, so callers get empty collections rather than null.
     */
    public static class Info {

        public int current_page;
        public int last_page;
        public int total;
        public int per_page;

        public List<KeChengItem> list = new ArrayList<>();

        public List<KeTangTypeItem> typeItems = new ArrayList<>();
    }

}
