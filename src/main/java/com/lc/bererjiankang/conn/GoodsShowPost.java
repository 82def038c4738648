/*
 * Loads one product's detail for goods_id and parses it into Info: basic text and price fields,
 * the picarr strings and a list of size options. parser returns null when error_code is not
 * success. When data is missing, it returns an Info with null scalar fields and empty lists.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.GoodsSizeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODS_SHOW)
public class GoodsShowPost extends BaseAsyPost<GoodsShowPost.Info> {

    public String goods_id;

    public GoodsShowPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("error_msg");
        if (t.optInt("error_code") == Conn.SUCCESS) {

            Info info = new Info();

            JSONObject jsonObject = t.optJSONObject("data");
            if (jsonObject != null){

                info.id = jsonObject.optString("id");
                info.title = jsonObject.optString("title");
                info.price = jsonObject.optString("price");
                info.oldprice = jsonObject.optString("oldprice");
                info.picurl = jsonObject.optString("picurl");
                info.nums = jsonObject.optString("nums");


                JSONArray jsonArray = jsonObject.optJSONArray("picarr");
                if (jsonArray != null){

                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        // picarr is an array of plain strings, read by index with optString.
                        info.picarr.add(jsonArray.optString(i));
                    }

                }

                JSONArray specsJSONArray = jsonObject.optJSONArray("specs");
                if (specsJSONArray != null){

                    int length = specsJSONArray.length();
                    for (int i = 0; i < length; i++) {

                        GoodsSizeBean goodsSizeBean = new GoodsSizeBean();

                        JSONObject jsonObject1 = specsJSONArray.optJSONObject(i);

                        // The first spec is preselected, so a product with specs starts with index
                        // 0 chosen; with no specs, nothing is chosen.
                        if (i == 0){
                            goodsSizeBean.isChoose = true;
                        }

                        goodsSizeBean.specsname = jsonObject1.optString("gdescri");
                        // The spec price is kept as a separate string beside the base price;
                        // parser does not combine them.
                        goodsSizeBean.specsprice = jsonObject1.optString("gprice");
                        goodsSizeBean.sid = jsonObject1.optString("sid");

                        info.specs.add(goodsSizeBean);

                    }

                }

            }

            return info;

        }
        return null;
    }

    /**
     * Scalar fields stay null unless data is present; specs and picarr start empty.
     */
    public static class Info {

        public String id;
        public String title;
        public String price;
        public String oldprice;
        public String picurl;
        public String nums;

        public List<GoodsSizeBean> specs = new ArrayList<>();

        public List<String> picarr = new ArrayList<>();

    }

}
