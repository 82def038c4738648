/*
 * Loads the data for the points checkout page: the default delivery address, the nums, subtotal
 * and total strings, and a summary of one goods item. On success an Info is always returned. When
 * data is missing, its string fields stay null and goodItem keeps its initial values. On failure
 * the parser returns null after saving error_msg in TOAST.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.AddressItem;
import com.lc.bererjiankang.model.JiFenGoodItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 积分支付页面
 */
@HttpInlet(Conn.INTEGRAL_EXCHANGE)
public class IntegralExchangePost extends BaseAsyPost<IntegralExchangePost.Info> {
    public String member_id = BaseApplication.BasePreferences.readUID();
    public String inte_id;

    public IntegralExchangePost(AsyCallBack<Info> back) {
        super(back);
    }

    public static class Info {
        public String id;
        public String nums;
        public String subtotal;
        public String total;
        /**
         * Created along with Info so callers can read goodItem fields without a null check; the
         * parser only fills it in place.
         */
        public JiFenGoodItem goodItem = new JiFenGoodItem();
        //默认地址
        private AddressItem addressItem;

        /**
         * Returns null when the reply had no default_add object, so callers must handle a member
         * without a default address.
         */
        public AddressItem getAddressItem() {
            return addressItem;
        }

        public void setAddressItem(AddressItem addressItem) {
            this.addressItem = addressItem;
        }
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        TOAST = object.optString("error_msg");
        if (object.optInt("error_code") == Conn.SUCCESS) {
            Info info = new Info();
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                // Only a JSON object under default_add creates an AddressItem; anything else
                // leaves addressItem unset.
                JSONObject object1 = data.optJSONObject("default_add");
                if (object1 != null) {
                    AddressItem item = new AddressItem();
                    item.id = object1.optString("id");
                    item.receiver_name = object1.optString("receiver_name");
                    item.receiver_mobile = object1.optString("receiver_mobile");
                    item.address = object1.optString("address");
                    info.setAddressItem(item);
                }
                info.nums = data.optString("nums");
                info.subtotal = data.optString("subtotal");
                info.total = data.optString("total");
                //商品详情
                JSONObject object2 = data.optJSONObject("intelist_show");
                // A missing intelist_show leaves goodItem's fields at whatever JiFenGoodItem
                // initializes them to.
                if (object2 != null) {
                    info.goodItem.id = object2.optString("id");
                    info.goodItem.title = object2.optString("title");
                    info.goodItem.picurl = object2.optString("picurl");
                    info.goodItem.integral = object2.optString("integral");
                }
            }
            return info;
        }
        return null;
    }
}
