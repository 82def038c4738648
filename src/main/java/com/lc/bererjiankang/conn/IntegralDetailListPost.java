/*
 * Loads the member's points log. The parser copies total, the total_integral string and each list
 * entry (id, integral, posttime, type) into an Info. TOAST always takes error_msg, and a
 * non-success error_code yields null instead of an Info.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.JiFenItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分明细日志
 */
@HttpInlet(Conn.INTEGRAL_DETAIL)
public class IntegralDetailListPost extends BaseAsyPost<IntegralDetailListPost.Info> {
    /**
     * Filled from BasePreferences.readUID() when the object is constructed.
     */
    public String member_id = BaseApplication.BasePreferences.readUID();

    public IntegralDetailListPost(AsyCallBack<Info> back) {
        super(back);
    }

    public static class Info {
        public int total;
        public String total_integral;
        public List<JiFenItem> list = new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        TOAST = object.optString("error_msg");
        if (object.optInt("error_code") == Conn.SUCCESS) {
            Info info = new Info();
            JSONObject data = object.optJSONObject("data");
            info.total = data.optInt("total");
            // Kept as a string from optString, so a missing key gives an empty string rather than
            // null.
            info.total_integral = data.optString("total_integral");
            JSONArray array = data.optJSONArray("list");
            List<JiFenItem> list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.optJSONObject(i);
                    JiFenItem item = new JiFenItem();
                    item.id = object1.optString("id");
                    item.integral = object1.optString("integral");
                    item.posttime = object1.optString("posttime");
                    // type is parsed as an int and is 0 when absent.
                    item.type = object1.optInt("type");
                    list.add(item);
                }
            }
            // Copying into the Info's own list keeps info.list non-null; with no entries it is
            // simply empty.
            info.list.addAll(list);
            return info;
        }
        return null;
    }
}
