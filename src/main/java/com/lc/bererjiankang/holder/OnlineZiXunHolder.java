/*
 * Binds one OnlineZiXunItem into a recycler row. load draws the item's picurl into a single
 * ImageView through Glide and makes that image open WebViewActivity on the item's content. The
 * ImageView is filled through the @BoundView annotation from R.id.item_online_zixun_iv, and
 * resourceId names the row layout R.layout.item_online_zixun.
 */
package com.lc.bererjiankang.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.WebViewActivity;
import com.lc.bererjiankang.model.OnlineZiXunItem;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class OnlineZiXunHolder extends AppRecyclerAdapter.ViewHolder<OnlineZiXunItem> {

    @BoundView(R.id.item_online_zixun_iv)
    private ImageView itemOnlineZixunIv;

    public OnlineZiXunHolder(AppRecyclerAdapter adapter, Context context, View itemView) {super(adapter, context, itemView);}

    @Override
    public int resourceId() {
        return R.layout.item_online_zixun;
    }

    @Override
    public void load(int position, OnlineZiXunItem item) {
        // The same drawable, R.mipmap.zwt_cx, is shown while the image loads and when the load
        // fails. GlideRoundTransform with 5 rounds the corners.
        Glide.with(context)
                .load(item.picurl)
                .error(context.getResources().getDrawable(R.mipmap.zwt_cx))
                .placeholder(R.mipmap.zwt_cx)
                .transform(new GlideRoundTransform(context,5))
                .into(itemOnlineZixunIv);

        // A new listener is set on every load and replaces the previous one, so a recycled row
        // always opens the item it currently shows. content is passed as the "url" extra, and the
        // title extra is the fixed text "在线问诊".
        itemOnlineZixunIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("title","在线问诊")
                        .putExtra("url",item.content));
            }
        });
    }

    @Override
    public boolean reuse() {
        return true;
    }
}
