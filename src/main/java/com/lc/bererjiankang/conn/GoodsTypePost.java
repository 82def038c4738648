/*
 * Parses the goods-category response into two flat lists: top-level categories from data.goodstype
 * and second-level ones from data.twotype. The parser first copies error_msg into TOAST. It then
 * builds an Info only when error_code equals Conn.SUCCESS, and otherwise returns null. type_id is
 * a public field that the parser does not read.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.OneTypeItem;
import com.lc.bererjiankang.model.TwoTypeItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODS_TYPE)
public class GoodsTypePost extends BaseAsyPostForm<GoodsTypePost.Info> {

    public String type_id;

    public GoodsTypePost(AsyCallBack<Info> back) {
        super(back);
    }

    public static class Info{
        /**
         * Both lists start empty, so a success response that lacks data or either array still
         * yields an Info with empty lists rather than null.
         */
        public List<OneTypeItem> goodstype=new ArrayList<>();
        public List<TwoTypeItem> twotype=new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject data) throws Exception{
        TOAST = data.optString("error_msg");
        if (data.optInt("error_code") == Conn.SUCCESS) {
            Info info=new Info();
            JSONObject result_data=data.optJSONObject("data");
            if(null!=result_data){
                JSONArray goodstype=result_data.optJSONArray("goodstype");
                if(null!=goodstype){
                    for (int i = 0; i < goodstype.length(); i++) {
                        OneTypeItem item=new OneTypeItem();
                        JSONObject json = goodstype.optJSONObject(i);
                        // optString yields an empty string when id or classname is absent, so such
                        // items are still added with blank fields.
                        item.id=json.optString("id");
                        item.title=json.optString("classname");
                        // Marks only the first top-level category as chosen. For example, with
                        // three categories, index 0 gets isChooice true and indices 1 and 2 keep
                        // the default.
                        if(i==0){
                            item.isChooice=true;
                        }
                        info.goodstype.add(item);
                    }
                }
                JSONArray twotype=result_data.optJSONArray("twotype");
                if(null!=twotype){
                    for (int i = 0; i < twotype.length(); i++) {
                        TwoTypeItem item=new TwoTypeItem();
                        JSONObject json = twotype.optJSONObject(i);
                        item.id=json.optString("id");
                        item.title=json.optString("classname");
                        info.twotype.add(item);
                    }
                }
            }
            return info;
        }
        return null;
    }
}
