/*
 * Uses the same GOODS_LIST endpoint and response shape as GoodListPost, with one extra field,
 * twoid, that decides which category tab starts selected. parser copies categories into goodstype
 * and goods into list, then returns the Info. It returns null when error_code is not success.
 */
package com.lc.bererjiankang.conn;

import android.text.TextUtils;

import com.lc.bererjiankang.model.GoodItem;
import com.lc.bererjiankang.model.GoodTypeItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODS_LIST)
public class GoodListTwoPost extends BaseAsyPost<GoodListTwoPost.Info> {

    public String typeid;
    public int page;

    /**
     * Set twoid before the response is parsed, because parser reads it while building the tabs.
     */
    public String twoid;

    public GoodListTwoPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("error_msg");
        if (t.optInt("error_code") == Conn.SUCCESS) {

            JSONObject jsonObject = t.optJSONObject("data");

            Info info = new Info();

            info.total = jsonObject.optInt("total");


            JSONArray jsonArray = jsonObject.optJSONArray("goodstype");
            if (jsonArray != null) {

                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {

                    GoodTypeItem item = new GoodTypeItem();

                    JSONObject item1 = jsonArray.optJSONObject(i);

                    item.id = item1.optString("id");
                    item.title = item1.optString("classname");

                    // When twoid is null or empty, TextUtils.isEmpty sends control to the
                    // first-tab rule. Otherwise, the tab whose id equals twoid is chosen. For
                    // example, twoid "7" with tab ids 3, 7 and 9 marks only the second tab. If no
                    // id matches, no tab is selected, and duplicate ids would all be marked.
                    if (TextUtils.isEmpty(twoid)) {
                        if (i == 0) {
                            item.isChooice = true;
                        }
                    } else {
                        // item.id comes from optString, which returns a string rather than null,
                        // so this equals call does not throw.
                        if (item.id.equals(twoid)) {
                            item.isChooice = true;
                        }
                    }

                    info.goodstype.add(item);

                }

            }

            JSONArray jsonArray1 = jsonObject.optJSONArray("goodslist");
            if (jsonArray1 != null) {

                int length = jsonArray1.length();
                for (int i = 0; i < length; i++) {

                    JSONObject goodJsonObject = jsonArray1.optJSONObject(i);

                    GoodItem goodItem = new GoodItem();

                    goodItem.id = goodJsonObject.optString("id");
                    goodItem.title = goodJsonObject.optString("title");
                    goodItem.picurl = goodJsonObject.optString("picurl");
                    goodItem.price = goodJsonObject.optString("price");
                    goodItem.oldprice = goodJsonObject.optString("oldprice");

                    info.list.add(goodItem);

                }

            }


            return info;

        }
        return null;
    }

    /**
     * Lists start empty, so missing arrays still give non-null collections.
     */
    public static class Info {

        public int total;

        public List<GoodItem> list = new ArrayList<>();

        public List<GoodTypeItem> goodstype = new ArrayList<>();


    }

}
