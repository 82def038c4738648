/*
 * Parses the health-article category list. A synthetic 全部 entry with an empty id, marked as
 * chosen, is placed ahead of the categories taken from the data array.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.model.YangShengTypeItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.HEALTH_INDEX_CLASS)
public class HealthIndexClassPost extends BaseAsyPost<List<YangShengTypeItem>>{
    public HealthIndexClassPost(AsyCallBack<List<YangShengTypeItem>> back) {
        super(back);
    }

    @Override
    protected List<YangShengTypeItem> parser(JSONObject data) throws Exception{
        // Failure returns null, unlike success, which always returns a non-null list.
        TOAST = data.optString("error_msg");
        if (data.optInt("error_code") == Conn.SUCCESS) {
            List<YangShengTypeItem> list=new ArrayList<>();
            JSONArray result_data=data.optJSONArray("data");
            // The 全部 entry is added before the null check on data, so a success response yields at
            // least one item. For example, two server categories give a list of three, with the 全部
            // entry at index 0.
            YangShengTypeItem item=new YangShengTypeItem();
            item.id="";
            item.title="全部";
            item.isChooice=true;
            list.add(item);
            if(null!=result_data){
                for (int i=0;i<result_data.length();i++){
                    JSONObject json=result_data.optJSONObject(i);
                    YangShengTypeItem typeItem=new YangShengTypeItem();
                    typeItem.id=json.optString("id");
                    typeItem.title=json.optString("classname");
                    list.add(typeItem);
                }
            }
            return list;
        }
        return null;
    }

}
