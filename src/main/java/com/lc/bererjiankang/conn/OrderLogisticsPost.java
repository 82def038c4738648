/*
 * Builds a LogisticsDetailInfo from a tracking reply. nu, ischeck and com come from "data", and
 * picurl, kdname and kdtel come from data.orderinfo. Each entry of the inner data.data array
 * becomes a LogisticsBean with time, context, ftime, areaCode, areaName and status. member_id is
 * read from the stored user id, and out_trade_no is set by the caller.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.LogisticsBean;
import com.lc.bererjiankang.model.LogisticsDetailInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.ORDER_LOGISTICS)
public class OrderLogisticsPost extends BaseAsyPost<LogisticsDetailInfo> {
	public String member_id = BaseApplication.BasePreferences.readUID();
	public String out_trade_no;

	public OrderLogisticsPost(AsyCallBack<LogisticsDetailInfo> callBack) {
		super(callBack);
	}

	@Override
	protected LogisticsDetailInfo parser(JSONObject jsonObject) throws Exception {
		TOAST = jsonObject.optString("error_msg");
		if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
			LogisticsDetailInfo detailInfo = new LogisticsDetailInfo();
			JSONObject data = jsonObject.optJSONObject("data");
			// data, orderinfo and the inner array are each null-checked. A success reply without
			// "data" still returns a LogisticsDetailInfo rather than null, with only what its
			// constructor set.
			if (data != null) {
				detailInfo.nu = data.optString("nu");
				detailInfo.ischeck = data.optString("ischeck");
				detailInfo.com = data.optString("com");
				detailInfo.nu = data.optString("nu");
				JSONObject orderinfo = data.optJSONObject("orderinfo");
				if (orderinfo != null) {
					detailInfo.picurl = orderinfo.optString("picurl");
					detailInfo.kdname = orderinfo.optString("kdname");
					detailInfo.kdtel = orderinfo.optString("kdtel");
				}
				// The tracking entries sit in a second "data" key nested inside the outer "data"
				// object.
				JSONArray array = data.optJSONArray("data");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						LogisticsBean logisticsBean = new LogisticsBean();
						JSONObject obj = array.optJSONObject(i);
						logisticsBean.time = obj.optString("time");
						logisticsBean.context = obj.optString("context");
						logisticsBean.ftime = obj.optString("ftime");
						logisticsBean.areaCode = obj.optString("areaCode");
						logisticsBean.areaName = obj.optString("areaName");
						logisticsBean.status = obj.optString("status");
						detailInfo.list.add(logisticsBean);
					}
				}
			}
			return detailInfo;
		}
		return null;
	}
}
