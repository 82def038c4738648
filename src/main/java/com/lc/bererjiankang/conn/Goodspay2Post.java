/*
 * Parses a second pay-order response and returns out_trade_no and row, both read from the top
 * level of the JSON rather than from a data object. On any error_code other than Conn.SUCCESS, the
 * parser stores error_msg in TOAST and returns null. member_id is filled from the stored user id
 * when the object is constructed, and add_id defaults to an empty string.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(Conn.GOODS_PAY2)
public class Goodspay2Post extends BaseAsyPost<Goodspay2Post.Info>{

    public String member_id = BaseApplication.BasePreferences.readUID();
    public String add_id = "";
    public String out_trade_no;
    public String nums;
    public String pay_type;
    public String state;
    public String specs_id;
    public List<String> goods_id;

    public Goodspay2Post(AsyCallBack<Info> back) {
        super(back);
    }

    public static class Info {
        public String out_trade_no;
        public String row;
    }

    @Override
    protected Goodspay2Post.Info parser(JSONObject data) throws Exception {
        TOAST = data.optString("error_msg");
        if (data.optInt("error_code") == Conn.SUCCESS) {
            Goodspay2Post.Info info = new Goodspay2Post.Info();
            info.out_trade_no = data.optString("out_trade_no");
            info.row = data.optString("row");
            return info;
        }

        return null;
    }

    /**
     * Builds indexed keys as key[index]; for example, key goods_id with index 1 gives goods_id[1].
     */
    @Override
    protected String fieldKey(String key, int index) {
        return key + "[" + index + "]";
    }
}
