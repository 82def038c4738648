/*
 * Parses one health article's detail and its comment thread, two levels deep. Each entry of
 * data.comment becomes a MyPingLunItem, and each entry of that comment's huifu array becomes a
 * HuiFuItem attached to it. Article fields are copied from data onto a new YangShengDetailBean.
 * uid is read from stored preferences when the object is constructed. A non-success error_code
 * returns null, while a success without data returns a bean whose fields keep their defaults.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.HuiFuItem;
import com.lc.bererjiankang.model.MyPingLunItem;
import com.lc.bererjiankang.model.YangShengDetailBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.HEALTH_INDEX_SHOW)
public class HealthIndexShowPost extends BaseAsyPost<YangShengDetailBean> {
    public HealthIndexShowPost(AsyCallBack<YangShengDetailBean> back) {
        super(back);
    }

    public String id;
    public String uid = BaseApplication.BasePreferences.readUID();

    @Override
    protected YangShengDetailBean parser(JSONObject data) throws Exception{
        TOAST = data.optString("error_msg");
        if (data.optInt("error_code") == Conn.SUCCESS) {
            YangShengDetailBean bean=new YangShengDetailBean();
            JSONObject result_data=data.optJSONObject("data");
            if(null!=result_data){
                bean.id=result_data.optString("id");
                bean.title=result_data.optString("title");
                bean.posttime=result_data.optString("posttime");
                bean.description=result_data.optString("description");
                bean.hits=result_data.optInt("hits");
                // like and is_like are read as ints that default to 0 when absent, whereas id,
                // title and the other text fields default to empty strings.
                bean.like=result_data.optInt("like");
                bean.is_like=result_data.optInt("is_like");
                JSONArray pinglunlb=result_data.optJSONArray("comment");
                if(null!=pinglunlb){
                    for (int i=0;i<pinglunlb.length();i++){
                        MyPingLunItem pinglunItem=new MyPingLunItem();
                        JSONObject json=pinglunlb.optJSONObject(i);
                        pinglunItem.id=json.optString("id");
                        pinglunItem.uid=json.optString("uid");
                        pinglunItem.content=json.optString("content");
                        pinglunItem.create_time=json.optString("create_time");
                        pinglunItem.nickname=json.optString("nickname");
                        pinglunItem.avatar=json.optString("avatar");
                        // Replies are nested inside each comment, so the inner loop uses its own
                        // index j and fills that comment's huifu list before the comment is added
                        // to bean.list.
                        JSONArray huifulb=json.optJSONArray("huifu");
                        if(null!=huifulb){
                            for (int j=0;j<huifulb.length();j++){
                                JSONObject huifujson=huifulb.optJSONObject(j);
                                HuiFuItem huifuItem=new HuiFuItem();
                                huifuItem.id=huifujson.optString("id");
                                huifuItem.uid=huifujson.optString("uid");
                                huifuItem.rid=huifujson.optString("rid");
                                huifuItem.content=huifujson.optString("content");
                                huifuItem.create_time=huifujson.optString("create_time");
                                huifuItem.nickname=huifujson.optString("nickname");
                                huifuItem.title=huifujson.optString("title");
                                pinglunItem.huifu.add(huifuItem);
                            }
                        }
                        // Comments keep server order. For example, two comments, the first with
                        // three replies, give a bean.list of size 2 with three HuiFuItem entries
                        // on element 0.
                        bean.list.add(pinglunItem);
                    }
                }
            }
            return bean;
        }
        return null;
    }

}
