/*
 * Binds the top row of a list: a grid of shortcut buttons and an image banner, both fed from one
 * HomeTopItem. load gives item.homeFastItems to the holder's HomeBtnAdapter, then routes each grid
 * tap by the tapped entry's id either straight to an activity or, for id "5", to getUrl. getUrl
 * posts a ZiXunPost request and, on success, opens WebViewActivity with the returned content as
 * the url. Banner slides come from item.list. Glide loads each slide's image with rounded corners,
 * and a tap on a slide opens its linkurl in WebViewActivity.
 */
package com.lc.bererjiankang.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privelia.banner.BannerAdapter;
import com.privelia.banner.BannerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.JiFenGuanLiActivity;
import com.lc.bererjiankang.activity.JianKangHuaTiActivity;
import com.lc.bererjiankang.activity.JianKangKeTangActivity;
import com.lc.bererjiankang.activity.OnlineJiangZuoActivity;
import com.lc.bererjiankang.activity.ShopActivity;
import com.lc.bererjiankang.activity.WebViewActivity;
import com.lc.bererjiankang.activity.YangShengActivity;
import com.lc.bererjiankang.adapter.HomeBtnAdapter;
import com.lc.bererjiankang.conn.ZiXunPost;
import com.lc.bererjiankang.model.BannerItem;
import com.lc.bererjiankang.model.HomeTopItem;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptGrid;

/**
 * 首页Top
 */
public class HomeTopHolder extends AppRecyclerAdapter.ViewHolder<HomeTopItem> {

    @BoundView(R.id.home_gv)
    private AppAdaptGrid homeGv;

    @BoundView(R.id.banner_view)
    private BannerView bannerView;
    /**
     * Created once per holder in the constructor rather than on each load. Later binds only
     * replace its list, so the grid keeps the same adapter instance.
     */
    private HomeBtnAdapter adapter;

    public HomeTopHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
        this.adapter = new HomeBtnAdapter(this.context);
    }

    @Override
    public void load(int position, final HomeTopItem item) {
        // Setting the same adapter again on each load only re-attaches it. The list set on the
        // next line is what changes between binds.
        homeGv.setAdapter(adapter);
        adapter.setList(item.homeFastItems);

        homeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes item.homeFastItems, the same list handed to the adapter, so a
                // tapped cell maps to its entry. The id is compared as a string, and any id other
                // than "1" to "7" matches no case, so the tap does nothing.
                switch (item.homeFastItems.get(position).id) {
                    case "1":
                        context.startActivity(new Intent(context, JianKangHuaTiActivity.class));
                        break;
                    case "2":
                        context.startActivity(new Intent(context, JianKangKeTangActivity.class));
                        break;
                    case "3":
                        context.startActivity(new Intent(context, YangShengActivity.class));
                        break;
                    case "4":
                        context.startActivity(new Intent(context, OnlineJiangZuoActivity.class));
                        break;
                    case "5":
                        // Id "5" has no fixed screen. Its url is fetched first, so the page opens
                        // only after the request succeeds.
                        getUrl();
                        break;
                    case "6":
                        context.startActivity(new Intent(context, ShopActivity.class));
                        break;
                    case "7":
                        context.startActivity(new Intent(context,JiFenGuanLiActivity.class));
                        break;
                }
            }
        });

        // A new BannerAdapter over item.list replaces the previous one on every load.
        bannerView.setAdapter(new BannerAdapter<BannerItem>(item.list) {
            // Left empty, so slides show no title text even though BannerItem carries a title.
            @Override
            public void bindTitle(TextView tv, BannerItem item) {
            }

            @Override
            public void bindImage(ImageView imageView, BannerItem item) {
                // Inside this adapter the parameter item is the BannerItem and shadows load's
                // HomeTopItem, which is why the context is reached as HomeTopHolder.this.context.
                // zwt_cx is shown while the image loads and if it fails, and GlideRoundTransform
                // is built with 5.
                Glide.with(HomeTopHolder.this.context).load(item.picurl).error(HomeTopHolder.this.context.getResources().getDrawable(R.mipmap.zwt_cx)).placeholder(R.mipmap.zwt_cx).transform(new GlideRoundTransform(HomeTopHolder.this.context, 5)).into(imageView);
            }

            @Override
            public void onItemClicked(int position, BannerItem item) {
                // The slide's title and linkurl go in as the extras keyed "title" and "url".
                HomeTopHolder.this.context.startActivity(new Intent(HomeTopHolder.this.context, WebViewActivity.class).putExtra("title", item.title).putExtra("url", item.linkurl));
            }
        });
    }

    /**
     * 在线问诊外链
     */
    private void getUrl() {
        // The outcome is handled only inside these callbacks; getUrl itself returns at once.
        ZiXunPost api = new ZiXunPost(new AsyCallBack<ZiXunPost.Info>() {

            @Override
            public void onSuccess(String toast, int type, Object o, ZiXunPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // info.content is passed as the page url, and the page title is the fixed text.
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", "在线问诊").putExtra("url", info.content));
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // On failure the message handed to onFail is shown as a toast, and no page is
                // opened.
                UtilToast.show(toast);
            }
        });
        // Starts the request. Nothing here waits for it to finish.
        api.execute();
    }

    @Override
    public int resourceId() {
        return R.layout.item_home_top;
    }

    @Override
    public boolean reuse() {
        return true;
    }
}
