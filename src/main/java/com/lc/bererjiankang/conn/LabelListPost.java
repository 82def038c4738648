/*
 * Fetches a list of tags, where the reply's data is a top-level array of objects with id and
 * title. Each object becomes a TagItem in array order. A missing array gives an empty list, and a
 * non-success error_code gives null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.TagItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 标签列表
 */
@HttpInlet(Conn.PUBLIC_LABEL)
public class LabelListPost extends BaseAsyPost<List<TagItem>> {
    //标签类型(0:头像标签[多选],1:用户基本属性标签[单选],)

    public int type;

    public LabelListPost(AsyCallBack<List<TagItem>> back) {
        super(back);
    }

    @Override
    protected List<TagItem> parser(JSONObject t) throws Exception {
        TOAST = t.optString("error_msg");
        if (t.optInt("error_code") == Conn.SUCCESS) {
            // A fresh list is built on every parse, so a returned list is never shared with a
            // later call's result.
            List<TagItem> labels = new ArrayList<>();
            JSONArray array = t.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    TagItem item = new TagItem();
                    JSONObject object1 = array.optJSONObject(i);
                    item.id = object1.optString("id");
                    item.title = object1.optString("title");
                    labels.add(item);
                }
            }
            return labels;
        }
        return null;
    }
}
