/*
 * Requests one page of course items and turns a successful response into a flat list of
 * KeChengItem. The result type is the list itself. A failed response yields null, while a success
 * with no data array yields an empty list. The nested Info holder is not filled by this parser.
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

@HttpInlet(Conn.CLASSROOM_INDEX_PAGE)
public class ClassRoomPagePost extends BaseAsyPost<List<KeChengItem>> {

    public int page;
    public String cid;
    public String search;

    public ClassRoomPagePost(AsyCallBack<List<KeChengItem>> callBack) {
        super(callBack);
    }

    @Override
    protected List<KeChengItem> parser(JSONObject t) throws Exception {
        // error_msg is read before the status check, so TOAST holds the server message on both the
        // success and the failure path.
        TOAST = t.optString("error_msg");
        if (t.optInt("error_code") == Conn.SUCCESS) {

            List<KeChengItem> items = new ArrayList<>();

            // optJSONArray returns null when data is missing or is not an array; the loop is then
            // skipped and an empty list is returned.
            JSONArray jsonArray = t.optJSONArray("data");
            if (jsonArray != null) {

                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {

                    JSONObject jsonObject = jsonArray.optJSONObject(i);

                    KeChengItem item = new KeChengItem();

                    item.id = jsonObject.optString("id");
                    item.cid = jsonObject.optString("cid");
                    item.uid = jsonObject.optString("uid");
                    item.title = jsonObject.optString("title");
                    item.picurl = jsonObject.optString("picurl");
                    item.video = jsonObject.optString("video");
                    item.duration = jsonObject.optString("duration");
                    item.introduction = jsonObject.optString("introduction");

                    // optInt gives 0 when like or count is absent, and the optString calls above
                    // do not throw on missing keys, so an incomplete entry still produces an item.
                    item.like = jsonObject.optInt("like");
                    item.count = jsonObject.optInt("count");

                    items.add(item);
                }
            }

            return items;

        }
        return null;
    }

    public static class Info {

        public int current_page;
        public int last_page;
        public int total;
        public int per_page;

        public List<KeChengItem> list = new ArrayList<>();

        public List<KeTangTypeItem> typeItems = new ArrayList<>();
    }

}
