/*
 * Parses the home screen response into one Info that holds six section models, each filled from
 * named arrays under data. banner and index_nav both feed topItem, topic feeds huaTiItem, video
 * feeds keChengItem, health feeds zhuanLanItem, live feeds jiangZuoItem, and mend_goods and
 * goods_class both feed shopItem. Each array is optional and is skipped when absent, which leaves
 * that section's lists empty. The parser sets TOAST from error_msg first and returns null when
 * error_code is not Conn.SUCCESS. uid is read from stored preferences when the object is
 * constructed.
 */
package com.lc.bererjiankang.conn;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.model.BannerItem;
import com.lc.bererjiankang.model.GoodItem;
import com.lc.bererjiankang.model.HomeFastItem;
import com.lc.bererjiankang.model.HomeShopItem;
import com.lc.bererjiankang.model.HomeTopItem;
import com.lc.bererjiankang.model.HuaTiItem;
import com.lc.bererjiankang.model.JianKangHuaTiItem;
import com.lc.bererjiankang.model.JianKangKeChengItem;
import com.lc.bererjiankang.model.JiangZuoItem;
import com.lc.bererjiankang.model.KeChengItem;
import com.lc.bererjiankang.model.OneTypeItem;
import com.lc.bererjiankang.model.OnlineJiangZuoItem;
import com.lc.bererjiankang.model.YangShengItem;
import com.lc.bererjiankang.model.YangShengZhuanLanItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.INDEX)
public class HomePost extends BaseAsyPost<HomePost.Info> {

    public String uid = BaseApplication.BasePreferences.readUID();

    public HomePost(AsyCallBack<Info> back) {
        super(back);
    }

    /**
     * Every section object is created with the Info, so the sections themselves are non-null even
     * when the server omits an array; only their lists differ.
     */
    public static class Info{
        public HomeTopItem topItem=new HomeTopItem();
        public JianKangHuaTiItem huaTiItem=new JianKangHuaTiItem();
        public JianKangKeChengItem keChengItem=new JianKangKeChengItem();
        public YangShengZhuanLanItem zhuanLanItem=new YangShengZhuanLanItem();
        public OnlineJiangZuoItem jiangZuoItem=new OnlineJiangZuoItem();
        public HomeShopItem shopItem=new HomeShopItem();
    }

    @Override
    protected Info parser(JSONObject data)throws Exception{
        TOAST = data.optString("error_msg");
        if (data.optInt("error_code") == Conn.SUCCESS) {
            Info info=new Info();
            JSONObject result_data = data.optJSONObject("data");
                // Banners and quick-nav entries both end up on topItem but in separate lists:
                // banners in list, nav entries in homeFastItems.
                JSONArray banner=result_data.optJSONArray("banner");
                if(null!=banner){
                    for (int i = 0; i < banner.length(); i++) {
                        JSONObject json=banner.optJSONObject(i);
                        BannerItem bannerItem=new BannerItem();
                        bannerItem.id=json.optString("id");
                        bannerItem.title=json.optString("title");
                        bannerItem.linkurl=json.optString("linkurl");
                        bannerItem.picurl=json.optString("picurl");
                        info.topItem.list.add(bannerItem);
                    }
                }
            JSONArray index_nav=result_data.optJSONArray("index_nav");
            if(null!=index_nav){
                for (int i = 0; i < index_nav.length(); i++) {
                    JSONObject json=index_nav.optJSONObject(i);
                    HomeFastItem homeFastItem=new HomeFastItem();
                    homeFastItem.id=json.optString("id");
                    // The nav label comes from navname, not title, although it is stored in the
                    // item's title field.
                    homeFastItem.title=json.optString("navname");
                    homeFastItem.picurl=json.optString("picurl");
                    info.topItem.homeFastItems.add(homeFastItem);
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
                    // like and is_like are kept as strings here, while the video items below read
                    // user_type as an int.
                    huaTiItem.like=json.optString("like");
                    huaTiItem.cnname=json.optString("cnname");
                    huaTiItem.avatar=json.optString("avatar");
                    huaTiItem.is_like=json.optString("is_like");
                    huaTiItem.create_time=json.optString("create_time");
                    // picurl here is an array of image URLs, unlike the single-string picurl on
                    // other items. Each entry is appended in order, and an absent array leaves
                    // huaTiItem.picurl untouched.
                    JSONArray imglb=json.optJSONArray("picurl");
                    if(null!=imglb){
                        for (int j=0;j<imglb.length();j++){
                            huaTiItem.picurl.add(imglb.optString(j));
                        }
                    }
                    info.huaTiItem.list.add(huaTiItem);
                }
            }
            JSONArray video=result_data.optJSONArray("video");
            if(null!=video){
                for (int i = 0; i < video.length(); i++) {
                    JSONObject json=video.optJSONObject(i);
                    KeChengItem keChengItem=new KeChengItem();
                    keChengItem.id=json.optString("id");
                    keChengItem.uid=json.optString("uid");
                    keChengItem.title=json.optString("title");
                    keChengItem.picurl=json.optString("picurl");
                    keChengItem.duration=json.optString("duration");
                    keChengItem.cnname=json.optString("cnname");
                    keChengItem.avatar=json.optString("avatar");
                    // optInt gives 0 when user_type is missing or not numeric.
                    keChengItem.user_type=json.optInt("user_type");
                    info.keChengItem.list.add(keChengItem);
                }
            }
            JSONArray health=result_data.optJSONArray("health");
            if(null!=health){
                for (int i=0;i<health.length();i++){
                    JSONObject json=health.optJSONObject(i);
                    YangShengItem yangShengItem=new YangShengItem();
                    yangShengItem.id=json.optString("id");
                    yangShengItem.title=json.optString("title");
                    // Flags only the first health article with isFirst; for example, with four
                    // articles only index 0 gets it. Only id and title are read for these items.
                    if(i==0){
                        yangShengItem.isFirst=true;
                    }
                    info.zhuanLanItem.list.add(yangShengItem);
                }
            }
            JSONArray live=result_data.optJSONArray("live");
            if(null!=live){
                for (int i=0;i<live.length();i++){
                    JSONObject json=live.optJSONObject(i);
                    JiangZuoItem item=new JiangZuoItem();
                    // Applies the same first-item flag to lectures, set before the fields are
                    // copied; the order does not matter because each item is new.
                    if(i==0){
                        item.isFirst=true;
                    }
                    item.id=json.optString("id");
                    item.uid=json.optString("uid");
                    item.title=json.optString("title");
                    item.picurl=json.optString("picurl");
                    item.time=json.optString("time");
                    item.cnname=json.optString("cnname");
                    item.avatar=json.optString("avatar");
                    // status is read as an int and defaults to 0 when absent.
                    item.status=json.optInt("status");
                    info.jiangZuoItem.list.add(item);
                }
            }
            // Recommended goods go to shopItem.tjList, while goods_class below fills
            // shopItem.typeItems.
            JSONArray mend_goods=result_data.optJSONArray("mend_goods");
            if(null!=mend_goods){
                for (int i=0;i<mend_goods.length();i++){
                    JSONObject json=mend_goods.optJSONObject(i);
                    GoodItem item=new GoodItem();
                    item.id=json.optString("id");
                    item.title=json.optString("title");
                    item.picurl=json.optString("picurl");
                    item.price=json.optString("price");
                    info.shopItem.tjList.add(item);
                }
            }
            JSONArray goods_class=result_data.optJSONArray("goods_class");
            if(null!=goods_class){
                for (int i=0;i<goods_class.length();i++){
                    JSONObject json=goods_class.optJSONObject(i);
                    OneTypeItem item=new OneTypeItem();
                    item.id=json.optString("id");
                    item.title=json.optString("classname");
                    // The first category is marked chosen, just as GoodsTypePost marks the first
                    // OneTypeItem.
                    if(i==0){
                        item.isChooice=true;
                    }
                    // Each category carries its own goods array, which is copied into that
                    // category's list. For example, two categories with 3 and 0 goods give a
                    // typeItems of size 2 whose lists hold 3 and 0 items.
                    JSONArray goods=json.optJSONArray("goods");
                    if(null!=goods){
                        for (int j=0;j<goods.length();j++){
                            JSONObject goodsJson=goods.optJSONObject(j);
                            GoodItem goodItem=new GoodItem();
                            goodItem.id=goodsJson.optString("id");
                            goodItem.title=goodsJson.optString("title");
                            goodItem.picurl=goodsJson.optString("picurl");
                            goodItem.price=goodsJson.optString("price");
                            item.list.add(goodItem);
                        }
                    }
                    info.shopItem.typeItems.add(item);
                }
            }
            return info;
        }

        return null;
    }
}
