/*
 * Loads one page of topics, filtered by the page number, search text and category id set by the
 * caller. The parser maps each entry of the "data" array to a HuaTiItem, including its picture URL
 * list. It returns an empty list when the array is missing, and null when the server code is not a
 * success.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.HuaTiItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.TOPIC_INDEX_PAGE)
public class TopicPagePost extends BaseAsyPost<List<HuaTiItem>> {
    /**
     * Left at 0 unless the caller sets it, so the page value sent is whatever the caller assigns.
     */
    public int page;
    public String search;
    public String cid;

    public TopicPagePost(AsyCallBack<List<HuaTiItem>> callBack) {
        super(callBack);
    }

    @Override
    protected List<HuaTiItem> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS){
            List<HuaTiItem> list = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null){
                for (int i = 0; i < array.length(); i ++){
                    JSONObject jsonObject1 = array.optJSONObject(i);
                    HuaTiItem item = new HuaTiItem();
                    item.id = jsonObject1.optString("id");
                    item.cid = jsonObject1.optString("cid");
                    item.uid = jsonObject1.optString("uid");
                    item.title = jsonObject1.optString("title");
                    item.like = jsonObject1.optString("like");
                    // The server's "nickname" is stored in the item's cnname field.
                    item.cnname = jsonObject1.optString("nickname");
                    item.avatar = jsonObject1.optString("avatar");
                    // is_like is kept as a string, unlike the int flags in the topic detail
                    // parser.
                    item.is_like = jsonObject1.optString("is_like");
                    item.create_time = jsonObject1.optString("create_time");
                    item.ptitle = jsonObject1.optString("ptitle");
                    // Missing "picurl" leaves the item's list empty. Entries that are not strings
                    // are turned into text by optString.
                    JSONArray array1 = jsonObject1.optJSONArray("picurl");
                    if (array1 != null){
                        for (int j = 0; j < array1.length(); j++){
                            item.picurl.add(array1.optString(j));
                        }
                    }
                    list.add(item);
                }
            }
            return list;


        }

        // null marks failure. A successful reply with no topics gives an empty list instead.
        return null;
    }
}
