/*
 * Loads order confirmation data for the chosen goods: the delivery method, totals, an optional
 * default address and the line items. goods_id is a list, and the fieldKey override names each
 * element as the field followed by a bracketed index. parser returns null when error_code is not
 * success. When data is missing, it returns an Info with an empty list and a null address.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.AddressItem;
import com.lc.bererjiankang.model.OrderGood;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODS_BUY)
public class ConfirmGoodsPost extends BaseAsyPost<ConfirmGoodsPost.Info> {

    public String member_id = BaseApplication.BasePreferences.readUID();
    public List<String> goods_id;
    public String nums;
    public String specs_id;
    public String state;
    public String add_id = "";


    public ConfirmGoodsPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    /**
     * Builds indexed keys; for example, field goods_id with index 1 gives goods_id[1].
     */
    @Override
    protected String fieldKey(String field, int index) {
        return field + "[" + index + "]";
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("error_msg");
        if (t.optInt("error_code") == Conn.SUCCESS) {

            Info info = new Info();

            JSONObject dataJsonObject = t.optJSONObject("data");

            JSONObject addressJsonObject = null;
            if (dataJsonObject != null) {

                // These scalar fields are set only when data exists; otherwise they stay null in
                // the returned Info.
                info.delivery_method = dataJsonObject.optString("delivery_method");
                info.total = dataJsonObject.optString("total");
                info.totalnums = dataJsonObject.optString("totalnums");

                addressJsonObject = dataJsonObject.optJSONObject("default_add");

                // addressItem stays null when default_add is absent, so callers must check
                // getAddressItem() before using it.
                if (addressJsonObject != null) {

                    AddressItem addressItem = new AddressItem();

                    addressItem.id = addressJsonObject.optString("id");
                    addressItem.receiver_name = addressJsonObject.optString("receiver_name");
                    addressItem.receiver_mobile = addressJsonObject.optString("receiver_mobile");
                    addressItem.address = addressJsonObject.optString("address");
                    info.setAddressItem(addressItem);

                }

                // Each goods_show entry becomes one OrderGood, with id, nums, price, title and
                // picurl read through optString, so numeric values arrive in their string form.
                JSONArray jsonArray = dataJsonObject.optJSONArray("goods_show");
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {

                        OrderGood orderGood = new OrderGood();

                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                        orderGood.id = jsonObject.optString("id");
                        orderGood.nums = jsonObject.optString("nums");
                        orderGood.price = jsonObject.optString("price");
                        orderGood.title = jsonObject.optString("title");
                        orderGood.picurl = jsonObject.optString("picurl");

                        info.list.add(orderGood);
                    }
                }

            }

            return info;

        }
        return null;
    }

    /**
     * total and totalnums are strings, so any arithmetic needs parsing first; the address is
     * reached only through its getter and setter.
     */
    public static class Info {

        public List<OrderGood> list = new ArrayList<>();
        public String delivery_method;
        public String total;  //商品总金额
        public String totalnums; //商品总数
        private AddressItem addressItem;

        public AddressItem getAddressItem() {
            return addressItem;
        }

        public void setAddressItem(AddressItem addressItem) {
            this.addressItem = addressItem;
        }
    }

}
