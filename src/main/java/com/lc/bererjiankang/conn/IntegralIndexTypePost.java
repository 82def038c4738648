/*
 * Fetches the list of point categories, which the reply carries as a top-level data array, and
 * marks the first category as chosen. Returns null on a non-success error_code and an empty list
 * when data is not an array.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.JiFenTypeItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看积分种类
 */
@HttpInlet(Conn.INTEGRAL_TYPE)
public class IntegralIndexTypePost extends BaseAsyPost<List<JiFenTypeItem>> {

    public IntegralIndexTypePost(AsyCallBack<List<JiFenTypeItem>> back) {
        super(back);
    }

    @Override
    protected List<JiFenTypeItem> parser(JSONObject object) throws Exception {
        TOAST = object.optString("error_msg");
        if (object.optInt("error_code") == Conn.SUCCESS) {
            List<JiFenTypeItem> list = new ArrayList<>();
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.optJSONObject(i);
                    JiFenTypeItem item = new JiFenTypeItem();
                    item.id = object1.optString("id");
                    item.title = object1.optString("classname");
                    // Only index 0 is flagged. With three categories, item 0 gets isChooice true
                    // and items 1 and 2 keep the model's default.
                    if (i == 0) {
                        item.isChooice = true;
                    }
                    list.add(item);
                }
            }
            return list;
        }
        return null;
    }
}
