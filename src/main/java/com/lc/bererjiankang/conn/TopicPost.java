/*
 * Loads the topic home screen: the category tabs, a paged topic list, and the ids the user has
 * liked. The parser always puts a synthetic "全部" tab first. The server categories follow it. Ids
 * from "link_arr" are collected first, because every parsed topic is then checked against them and
 * marked liked on a match. Paging numbers come from the nested "list" object.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.HuaTiItem;
import com.lc.bererjiankang.model.HuaTiTypeItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.TOPIC_INDEX)
public class TopicPost extends BaseAsyPost<TopicPost.Info> {

    /**
     * Read from preferences when the object is built. Only cid and search are left for the caller
     * to set.
     */
    public String uid = BaseApplication.BasePreferences.readUID();
    public String cid;
    public String search;

    public TopicPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");

        if (jsonObject.optInt("error_code") == Conn.SUCCESS){
            Info info = new Info();
            // Used without a null check, so a success reply is expected to contain a "data"
            // object.
            JSONObject data = jsonObject.optJSONObject("data");
            // The first tab has an empty id and starts selected. Picking it presumably sends an
            // empty cid, meaning no category filter.
            HuaTiTypeItem item = new HuaTiTypeItem();
            item.id = "";
            item.title = "全部";
            item.isChooice = true;
            info.typeItems.add(item);
            // Server categories keep their order and are not marked chosen, so only the synthetic
            // first tab starts selected.
            JSONArray jsonArray = data.optJSONArray("class");
            if (jsonArray != null){
                for (int i = 0; i < jsonArray.length(); i ++){
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    HuaTiTypeItem item1 = new HuaTiTypeItem();
                    item1.id = jsonObject1.optString("id");
                    item1.title = jsonObject1.optString("title");
                    info.typeItems.add(item1);
                }
            }
            // Built before the topic loop, because every topic's id is looked up in it.
            List<String>  linkList = new ArrayList<>();
            JSONArray linkArr = data.optJSONArray("link_arr");
            if (linkArr != null){
                for (int i = 0; i < linkArr.length(); i ++){
                    linkList.add(linkArr.optString(i));
                }
            }
            // Without "list", current_page and last_page stay 0 and info.list stays empty. The
            // tabs are still returned.
            JSONObject list = data.optJSONObject("list");
            if (list != null){
                info.current_page = list.optInt("current_page");
                info.last_page = list.optInt("last_page");
                JSONArray jsonArray1 = list.optJSONArray("data");
                if (jsonArray1 != null){
                    for (int i = 0; i < jsonArray1.length(); i ++){
                        JSONObject jsonObject1 = jsonArray1.optJSONObject(i);
                        HuaTiItem huaTiItem = new HuaTiItem();
                        huaTiItem.id = jsonObject1.optString("id");
                        huaTiItem.cid = jsonObject1.optString("cid");
                        huaTiItem.uid = jsonObject1.optString("uid");
                        huaTiItem.title = jsonObject1.optString("title");
                        huaTiItem.like = jsonObject1.optString("like");
                        huaTiItem.ptitle = jsonObject1.optString("ptitle");
                        huaTiItem.cnname = jsonObject1.optString("nickname");
                        huaTiItem.avatar = jsonObject1.optString("avatar");
                        huaTiItem.is_like = jsonObject1.optString("is_like");
                        huaTiItem.create_time = jsonObject1.optString("create_time");
                        JSONArray array = jsonObject1.optJSONArray("picurl");
                        if (array != null){
                            for (int j = 0; j < array.length(); j ++){
                                huaTiItem.picurl.add(array.optString(j));
                            }
                        }
                        // A linear scan per topic: n topics and m liked ids cost n×m string
                        // compares. Example: link_arr ["5","9"] turns topic "9" to is_like "1"
                        // whatever the server sent, while topic "3" keeps its own value.
                        for (int j = 0; j < linkList.size(); j ++){
                            // optString never returns null, so calling equals on the id is fine
                            // even when the "id" key is missing.
                            if (huaTiItem.id.equals(linkList.get(j))){
                                huaTiItem.is_like = "1";
                                break;
                            }
                        }
                        info.list.add(huaTiItem);
                    }
                }
            }
            return info;
        }

        return null;
    }

    /**
     * per_page and total are not filled by this parser, so they stay 0 after parsing.
     */
    public static class Info{
        public List<HuaTiItem> list = new ArrayList<>();
        public List<HuaTiTypeItem> typeItems = new ArrayList<>();
        public int per_page;
        public int total;
        public int last_page;
        public int current_page;
    }
}
