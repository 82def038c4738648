/*
 * Parses one page of health articles: it reads data.last_page and maps each entry of data.data to
 * a YangShengItem. cid and page are public fields that the parser does not read. On a non-success
 * error_code the parser sets TOAST and returns null.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.YangShengItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.HEALTH_INDEX)
public class HealthIndexPost extends BaseAsyPost<HealthIndexPost.Info>{

    public String cid;
    public int page;

    public HealthIndexPost(AsyCallBack<Info> back) {
        super(back);
    }

    public static class Info {
        public List<YangShengItem> list=new ArrayList<>();
        /**
         * Only last_page is filled by the parser; total, per_page and current_page stay 0.
         */
        public int total;
        public int per_page;
        public int current_page;
        public int last_page;
    }

    @Override
    protected HealthIndexPost.Info parser(JSONObject data) throws Exception{
        TOAST = data.optString("error_msg");
        if (data.optInt("error_code") == Conn.SUCCESS) {
            HealthIndexPost.Info info=new HealthIndexPost.Info();
            JSONObject result_data=data.optJSONObject("data");
            if(null!=result_data){
                // Unlike the opt calls, getInt throws a JSONException when last_page is missing or
                // not numeric. Such a response fails the parse instead of defaulting to 0.
                info.last_page=result_data.getInt("last_page");
                JSONArray result_data_list=result_data.optJSONArray("data");
                if(null!=result_data_list){
                    for(int i=0;i<result_data_list.length();i++){
                        JSONObject json=result_data_list.optJSONObject(i);
                        YangShengItem item=new YangShengItem();
                        item.id=json.optString("id");
                        item.title=json.optString("title");
                        item.description=json.optString("description");
                        item.picurl=json.optString("picurl");
                        // optInt yields 0 for missing numeric fields, so hits, count, is_mend and
                        // is_new read as 0 when absent.
                        item.hits=json.optInt("hits");
                        item.count=json.optInt("count");
                        item.is_mend=json.optInt("is_mend");
                        item.is_new=json.optInt("is_new");
                        info.list.add(item);
                    }
                }
            }
            return info;
        }
        return null;
    }


}
