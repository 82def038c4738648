/*
 * Parses one page of goods for a category into GoodItem entries, taking id, title, picurl and
 * price from the data array. id and page are public fields that the parser does not read. A
 * non-success error_code returns null, and a success without the array returns an empty list.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.GoodItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODS_PAGE)
public class HomeGoodsPost extends BaseAsyPost<List<GoodItem>> {

    public String id;
    public int page;

    public HomeGoodsPost(AsyCallBack<List<GoodItem>> back) {
        super(back);
    }

    @Override
    protected List<GoodItem> parser(JSONObject data)throws Exception{
        TOAST = data.optString("error_msg");
        if (data.optInt("error_code") == Conn.SUCCESS) {
            List<GoodItem> list=new ArrayList<>();
            JSONArray result_data = data.optJSONArray("data");
            if(null!=result_data){
                for (int i = 0; i <result_data.length(); i++) {
                    JSONObject json=result_data.optJSONObject(i);
                    GoodItem item=new GoodItem();
                    item.id=json.optString("id");
                    item.title=json.optString("title");
                    item.picurl=json.optString("picurl");
                    // price is kept as a string, so no number formatting or rounding happens here.
                    item.price=json.optString("price");
                    list.add(item);
                }

            }
            return list;
        }
        return null;
    }
}
