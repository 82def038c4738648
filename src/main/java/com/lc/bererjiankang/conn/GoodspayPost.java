/*
 * Parses a pay-order response into the order number plus six fields read from the data object:
 * appid, partnerid, prepayid, noncestr, timestamp and sign. The parser sets TOAST from error_msg
 * first and returns null for a non-success error_code. On success the Info is returned even when
 * data is absent; only out_trade_no is then set, and the six fields stay null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(Conn.GOODS_PAY)
public class GoodspayPost extends BaseAsyPost<GoodspayPost.Info>{

    /**
     * Read once when the object is constructed, so a later change to the stored user id does not
     * reach an existing instance.
     */
    public String member_id = BaseApplication.BasePreferences.readUID();
    public String add_id = "";
    public String out_trade_no;
    public String nums;
    public String pay_type;
    public String state;
    public String specs_id;
    public List<String> goods_id;

    public GoodspayPost(AsyCallBack<Info> back) {
        super(back);
    }

    public static class Info {
        public String out_trade_no;

        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }

    @Override
    protected GoodspayPost.Info parser(JSONObject data) throws Exception{
        TOAST = data.optString("error_msg");
        if (data.optInt("error_code") == Conn.SUCCESS) {
            GoodspayPost.Info info=new GoodspayPost.Info();
            // out_trade_no sits at the top level of the response, beside data, not inside it.
            info.out_trade_no=data.optString("out_trade_no");
            JSONObject result_data=data.optJSONObject("data");
            if(result_data!=null){
                info.appid=result_data.optString("appid")  ;
                info.partnerid=result_data.optString("partnerid");
                info.prepayid=result_data.optString("prepayid");
                info.noncestr=result_data.optString("noncestr");
                info.timestamp=result_data.optString("timestamp");
                info.sign=result_data.optString("sign");
            }
            return info;
        }

        return null;
    }

    /**
     * Formats an indexed key as key[index]; for example, goods_id with index 0 gives goods_id[0].
     */
    @Override
    protected String fieldKey(String key, int index) {
        return key + "[" + index + "]";
    }
}
