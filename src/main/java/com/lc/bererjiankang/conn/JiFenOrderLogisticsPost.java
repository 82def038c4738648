/*
 * Loads the delivery tracking for a points order into a LogisticsDetailInfo. The result is built
 * from three places in data. The tracking number, ischeck and com come from its top level. The
 * picture and courier name and phone come from orderinfo. Each entry of the nested data array
 * becomes one LogisticsBean. The parser returns null unless error_code equals Conn.SUCCESS, and a
 * success reply without data still gives an empty LogisticsDetailInfo.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.LogisticsBean;
import com.lc.bererjiankang.model.LogisticsDetailInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DESCRIPTION: 积分的物流详情
 */
@HttpInlet(Conn.INTE_LOGISTICS)
public class JiFenOrderLogisticsPost extends BaseAsyPost<LogisticsDetailInfo> {
    public String member_id = BaseApplication.BasePreferences.readUID();
    public String out_trade_no;

    public JiFenOrderLogisticsPost(AsyCallBack<LogisticsDetailInfo> back) {
        super(back);
    }

    public static class Info {
        public String nu; //物流单号
        public String ischeck;
        public String com;
        public List<LogisticsBean> list = new ArrayList<>(); //物流信息列表
        public String picurl; //商品图片
        public String kdname; //快递公司名称
        public String kdtel;   //快递公司电话
    }

    @Override
    protected LogisticsDetailInfo parser(JSONObject t) throws Exception {
        TOAST = t.optString("error_msg");
        // Starting at null means every non-success reply falls through to the single return at the
        // end.
        LogisticsDetailInfo info = null;
        if (t.optInt("error_code") == Conn.SUCCESS) {
            info = new LogisticsDetailInfo();
            JSONObject data = t.optJSONObject("data");
            if (data != null) {
                info.nu = data.optString("nu");
                info.ischeck = data.optString("ischeck");
                info.com = data.optString("com");
                info.nu = data.optString("nu");
                // orderinfo is optional; without it picurl, kdname and kdtel are left unset.
                JSONObject object = data.optJSONObject("orderinfo");
                if (object != null) {
                    info.picurl = object.optString("picurl");
                    info.kdname = object.optString("kdname");
                    info.kdtel = object.optString("kdtel");
                }
                JSONArray array = data.optJSONArray("data");
                if (array != null) {
                    // Beans are appended in array order, so info.list follows the order of the
                    // server's tracking entries, each with time, context, ftime, area and status
                    // strings.
                    for (int i = 0; i < array.length(); i++) {
                        LogisticsBean bean = new LogisticsBean();
                        JSONObject object1 = array.optJSONObject(i);
                        bean.time = object1.optString("time");
                        bean.context = object1.optString("context");
                        bean.ftime = object1.optString("ftime");
                        bean.areaCode = object1.optString("areaCode");
                        bean.areaName = object1.optString("areaName");
                        bean.status = object1.optString("status");
                        info.list.add(bean);
                    }
                }
            }
        }
        return info;
    }
}
