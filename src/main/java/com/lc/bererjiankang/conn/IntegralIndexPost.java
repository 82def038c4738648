/*
 * Loads the points home screen in one call. It reads the member's avatar, name and integral from
 * data.userinfo, the category list from data.intetype, and the goods from data.intelist. Each part
 * is optional: a missing object or array just leaves the matching Info fields null or its list
 * empty. A non-success error_code makes the parser return null. TOAST receives error_msg in every
 * case.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.JiFenGoodItem;
import com.lc.bererjiankang.model.JiFenTypeItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分首页
 */
@HttpInlet(Conn.INTEGRAL_INDEX)
public class IntegralIndexPost extends BaseAsyPost<IntegralIndexPost.Info> {
    public String member_id = BaseApplication.BasePreferences.readUID();

    public IntegralIndexPost(AsyCallBack<Info> back) {
        super(back);
    }

    public static class Info {
        public String avatar;
        public String cnname;
        public String integral;
        public List<JiFenGoodItem> list = new ArrayList<>();
        /**
         * Category entries built here get no isChooice flag set, unlike those built by
         * IntegralIndexTypePost.
         */
        public List<JiFenTypeItem> intetype = new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        TOAST = object.optString("error_msg");
        if (object.optInt("error_code") == Conn.SUCCESS) {
            Info info = new Info();
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                JSONObject userinfoObj = data.optJSONObject("userinfo");
                if (userinfoObj != null) {
                    info.avatar = userinfoObj.optString("avatar");
                    info.cnname = userinfoObj.optString("cnname");
                    info.integral = userinfoObj.optString("integral");
                }
                JSONArray intetypeArray = data.optJSONArray("intetype");
                if (intetypeArray != null) {
                    for (int i = 0; i < intetypeArray.length(); i++) {
                        JiFenTypeItem item = new JiFenTypeItem();
                        JSONObject intetypeObj = intetypeArray.optJSONObject(i);
                        item.id = intetypeObj.optString("id");
                        // The server's classname key is stored as the item's title.
                        item.title = intetypeObj.optString("classname");
                        info.intetype.add(item);
                    }
                }
                JSONArray intelistArray = data.optJSONArray("intelist");
                if (intelistArray != null) {
                    // Goods are added straight to info.list in array order, so the list keeps the
                    // server's order.
                    for (int i = 0; i < intelistArray.length(); i++) {
                        JSONObject object1 = intelistArray.optJSONObject(i);
                        JiFenGoodItem item = new JiFenGoodItem();
                        item.id = object1.optString("id");
                        item.title = object1.optString("title");
                        item.picurl = object1.optString("picurl");
                        item.integral = object1.optString("integral");
                        info.list.add(item);
                    }
                }
            }

            return info;
        }
        return null;
    }
}
