/*
 * Fetches one page of the member's exchange orders and turns the JSON reply into an Info holding
 * the reported total and a list of MyDuiHuanItem entries. The parser saves error_msg in TOAST
 * before checking error_code, so the message is kept whether or not the call succeeded. It returns
 * null for any error_code other than Conn.SUCCESS.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.MyDuiHuanItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看兑换订单列表
 */
@HttpInlet(Conn.INTE_ORDER_LIST)
public class InteOrderListPost extends BaseAsyPost<InteOrderListPost.Info> {
    /**
     * Read from BaseApplication.BasePreferences once, when the request object is built, so a later
     * change of stored user needs a new request object.
     */
    public String member_id = BaseApplication.BasePreferences.readUID();
    public int status;
    public int page;

    public InteOrderListPost(AsyCallBack<Info> back) {
        super(back);
    }

    public static class Info {
        public int total;
        public List<MyDuiHuanItem> list = new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        TOAST = object.optString("error_msg");
        if (object.optInt("error_code") == Conn.SUCCESS) {
            JSONObject data = object.optJSONObject("data");
            Info info = new Info();
            info.total = data.optInt("total");
            List<MyDuiHuanItem> list = new ArrayList<>();
            // A missing or non-array list leaves info.list empty rather than null, because Info
            // creates it up front.
            JSONArray array = data.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.optJSONObject(i);
                    MyDuiHuanItem item = new MyDuiHuanItem();
                    item.id = object1.optString("id");
                    item.paytime = object1.optString("paytime");
                    item.out_trade_no = object1.optString("out_trade_no");
                    item.inte_title = object1.optString("inte_title");
                    item.inte_picurl = object1.optString("inte_picurl");
                    item.inte_integral = object1.optString("inte_integral");
                    // checkinfo is read as an int; optInt gives 0 when the key is missing or not
                    // numeric.
                    item.checkinfo = object1.optInt("checkinfo");
                    list.add(item);
                }
            }
            info.list.addAll(list);
            return info;
        }
        return null;
    }
}
