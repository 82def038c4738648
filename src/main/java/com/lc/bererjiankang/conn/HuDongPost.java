/*
 * Parses the interaction screen response into two sections: video courses from data.video go into
 * keChengItem, and topics from data.topic go into huaTiItem. Each array is optional; an absent one
 * leaves its section's list empty, since both sections are created with the Info. uid is read from
 * stored preferences when the object is constructed. A non-success error_code returns null after
 * TOAST is set from error_msg.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.HuaTiItem;
import com.lc.bererjiankang.model.JianKangHuaTiItem;
import com.lc.bererjiankang.model.JianKangKeChengItem;
import com.lc.bererjiankang.model.KeChengItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.INDEX_HUDONG)
public class HuDongPost extends BaseAsyPost<HuDongPost.Info>{

    public HuDongPost(AsyCallBack<HuDongPost.Info> back) {
        super(back);
    }

    public static class Info {
        public JianKangKeChengItem keChengItem=new JianKangKeChengItem();
        public JianKangHuaTiItem huaTiItem=new JianKangHuaTiItem();
    }

    public String uid = BaseApplication.BasePreferences.readUID();

    @Override
    protected Info parser(JSONObject data)throws Exception{
        TOAST = data.optString("error_msg");
        if (data.optInt("error_code") == Conn.SUCCESS) {
            JSONObject result_data = data.optJSONObject("data");
            Info info=new Info();
            JSONArray video=result_data.optJSONArray("video");
            if(null!=video){
                for (int i = 0; i < video.length(); i++) {
                    KeChengItem keChengItem=new KeChengItem();
                    JSONObject json=video.optJSONObject(i);
                    keChengItem.id=json.optString("id");
                    keChengItem.uid=json.optString("uid");
                    keChengItem.title=json.optString("title");
                    keChengItem.picurl=json.optString("picurl");
                    keChengItem.duration=json.optString("duration");
                    keChengItem.cnname=json.optString("cnname");
                    keChengItem.avatar=json.optString("avatar");
                    // Unlike the home feed's video items, these also read introduction, count and
                    // like, with count and like as ints that default to 0, and they skip
                    // user_type.
                    keChengItem.introduction=json.optString("introduction");
                    keChengItem.count=json.optInt("count");
                    keChengItem.like=json.optInt("like");
                    info.keChengItem.list.add(keChengItem);
                }
            }
            JSONArray topic=result_data.optJSONArray("topic");
            if(null!=topic){
                for (int i = 0; i < topic.length(); i++) {
                    JSONObject json=topic.optJSONObject(i);
                    HuaTiItem huaTiItem=new HuaTiItem();
                    huaTiItem.id=json.optString("id");
                    huaTiItem.cid=json.optString("cid");
                    huaTiItem.uid=json.optString("uid");
                    huaTiItem.title=json.optString("title");
                    huaTiItem.like=json.optString("like");
                    huaTiItem.cnname=json.optString("cnname");
                    huaTiItem.avatar=json.optString("avatar");
                    // Topic items are filled as in the home feed, except that create_time is not
                    // read here.
                    huaTiItem.is_like=json.optString("is_like");
                    // picurl is an array of image URLs; each one is appended to the item's picurl
                    // list in server order.
                    JSONArray imglb=json.optJSONArray("picurl");
                    if(null!=imglb){
                        for (int j=0;j<imglb.length();j++){
                            huaTiItem.picurl.add(imglb.optString(j));
                        }
                    }
                    info.huaTiItem.list.add(huaTiItem);
                }
            }
            return info;
        }
        return null;
    }
}
