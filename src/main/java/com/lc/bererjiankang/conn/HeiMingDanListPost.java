/*
 * Parses the stored user's blacklist into HeiMingDanBean entries holding id, avatar and cnname.
 * The entries are read from data.data, an array nested inside the data object. A non-success
 * error_code returns null, and a success with no inner array returns an empty list.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.HeiMingDanBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.MY_BLACKLIST)
public class HeiMingDanListPost extends BaseAsyPost<List<HeiMingDanBean>>{

    /**
     * Filled from preferences when the object is constructed.
     */
    public String uid = BaseApplication.BasePreferences.readUID();

    public HeiMingDanListPost(AsyCallBack<List<HeiMingDanBean>> back) {
        super(back);
    }

    @Override
    protected List<HeiMingDanBean> parser(JSONObject data) throws Exception{
        TOAST = data.optString("error_msg");
        if (data.optInt("error_code") == Conn.SUCCESS) {
            JSONObject result_data = data.optJSONObject("data");
            List<HeiMingDanBean> list=new ArrayList<>();
            // The list sits one level down, at data.data, not directly at data.
            JSONArray data_list = result_data.optJSONArray("data");
            if(null!=data_list){
                for (int i=0;i<data_list.length();i++){
                    JSONObject json=data_list.optJSONObject(i);
                    HeiMingDanBean bean=new HeiMingDanBean();
                    bean.id=json.optString("id");
                    bean.avatar=json.optString("avatar");
                    bean.cnname=json.optString("cnname");
                    list.add(bean);
                }
            }
            return list;
        }
        return null;
    }

}
