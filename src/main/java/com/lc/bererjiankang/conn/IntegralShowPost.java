/*
 * Loads the details of one points goods item: id, title, the integral and inventory strings, and a
 * list of picture strings. A success reply always yields an Info, which is empty if data is
 * missing. Any other error_code yields null, with error_msg kept in TOAST either way.
 */
package com.lc.bererjiankang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分商品详情
 */
@HttpInlet(Conn.INTEGRAL_SHOW)
public class IntegralShowPost extends BaseAsyPost<IntegralShowPost.Info> {
    public String inte_id;

    public IntegralShowPost(AsyCallBack<Info> back) {
        super(back);
    }

    public static class Info {
        public String id;
        public String title;
        public String integral;
        public String inventory;
        public List<String> picarr = new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        TOAST = object.optString("error_msg");
        if (object.optInt("error_code") == Conn.SUCCESS) {
            Info info = new Info();
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                info.id = data.optString("id");
                info.title = data.optString("title");
                info.integral = data.optString("integral");
                info.inventory = data.optString("inventory");
                JSONArray array = data.optJSONArray("picarr");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // Each picarr element is read with optString, so the list keeps the
                        // array's length and order.
                        info.picarr.add(array.optString(i));
                    }
                }
            }
            return info;
        }
        return null;
    }
}
