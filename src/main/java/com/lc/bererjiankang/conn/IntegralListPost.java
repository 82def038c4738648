/*
 * Parses a page of goods for a points category into an Info with total and list. The goods sit
 * under a second data key nested inside the reply's data object. A non-success error_code returns
 * null after error_msg is stored in TOAST.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.JiFenGoodItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 以查看单个积分分类的商品列表
 */
@HttpInlet(Conn.INTEGRAL_LIST)
public class IntegralListPost extends BaseAsyPost<IntegralListPost.Info> {
    public String typeid;
    public int page;
    public String keywords;

    public IntegralListPost(AsyCallBack<Info> back) {
        super(back);
    }

    public static class Info {
        public int total;
        public List<JiFenGoodItem> list = new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        TOAST = object.optString("error_msg");
        if (object.optInt("error_code") == Conn.SUCCESS) {
            JSONObject data = object.optJSONObject("data");
            Info info = new Info();
            // No data object (or an array in its place) gives an empty result.
            if (data == null) return info;
            // total comes from data.total, while the items come from data.data, one level deeper
            // than in most replies here.
            info.total = data.optInt("total");
            List<JiFenGoodItem> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.optJSONObject(i);
                    JiFenGoodItem item = new JiFenGoodItem();
                    item.id = object1.optString("id");
                    item.title = object1.optString("title");
                    item.picurl = object1.optString("picurl");
                    item.integral = object1.optString("integral");
                    list.add(item);
                }
            }
            // Copying into the Info's own list keeps info.list non-null; with no items it is
            // simply empty.
            info.list.addAll(list);
            return info;
        }
        return null;
    }
}
