/*
 * Loads the areas for the given pid from Conn.PUBLICS_AREA as CityBean entries holding id and
 * classname, in the order the server sends them.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.CityBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.PUBLICS_AREA)
public class CityListPost extends BaseAsyPost<List<CityBean>> {

    public String pid;

    public CityListPost(AsyCallBack<List<CityBean>> callBack) {
        super(callBack);
    }

    @Override
    protected List<CityBean> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        if (jsonObject.optInt("error_code") == Conn.SUCCESS) {
            List<CityBean> list = new ArrayList<>();
            JSONArray data = jsonObject.optJSONArray("data");
            // On success a missing data array gives an empty list, not null, so null here means
            // only that error_code was not Conn.SUCCESS.
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.optJSONObject(i);
                    CityBean cb = new CityBean();
                    cb.id = o.optString("id");
                    cb.classname = o.optString("classname");
                    list.add(cb);
                }
            }
            return list;
        }
        return null;
    }
}
