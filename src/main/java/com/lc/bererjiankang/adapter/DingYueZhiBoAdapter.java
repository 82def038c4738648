/*
 * Shows a list of ZhiBoItem entries, each with a cover picture, a round avatar, a title, a time
 * and a name. The AppRecyclerAdapter base is told to build a Holder for each ZhiBoItem. Each row
 * loads two images through Glide in separate ways and fills its text from the item. A tap on a row
 * opens JiangZuoDetailActivity with that item's id, with no listener in between.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.JiangZuoDetailActivity;
import com.lc.bererjiankang.model.ZhiBoItem;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class DingYueZhiBoAdapter extends AppRecyclerAdapter {

    private Context context;


    public DingYueZhiBoAdapter(Context context) {
        super(context);
        // Registers Holder for ZhiBoItem, so items of that class are drawn with
        // item_dingyue_zhibo.
        addItemHolder(ZhiBoItem.class, Holder.class);
    }


    public static class Holder extends ViewHolder<ZhiBoItem> {
        @BoundView(R.id.item_zhibo_icon_iv)
        private ImageView itemZhiboIconIv;
        @BoundView(R.id.item_zhibo_title_tv)
        private TextView itemZhiboTitleTv;
        @BoundView(R.id.item_zhibo_time_tv)
        private TextView itemZhiboTimeTv;
        @BoundView(R.id.item_zhibo_name_tv)
        private TextView itemZhiboNameTv;
        @BoundView(R.id.item_zhibo_iv)
        private ImageView itemZhiboIv;
        @BoundView(R.id.item_zhibo_ll)
        private LinearLayout itemZhiboLl;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_dingyue_zhibo;
        }

        @Override
        public void load(int i, ZhiBoItem item) {
            // The cover uses one drawable as both placeholder and error image, with corners
            // rounded by GlideRoundTransform at 5.
            Glide.with(context).load(item.picurl).error(context.getResources().getDrawable(R.mipmap.zwt_cx)).placeholder(R.mipmap.zwt_cx).transform(new GlideRoundTransform(context, 5)).into(itemZhiboIv);
            // The avatar is circle-cropped through RequestOptions and falls back to a default
            // image on error; it has no placeholder while loading.
            Glide.with(context).load(item.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(itemZhiboIconIv);
            itemZhiboTitleTv.setText(item.title);
            // Adds a fixed bracketed label before the raw time string from the item.
            itemZhiboTimeTv.setText("【直播时间】" + item.time);
            itemZhiboNameTv.setText(item.cnname);
            itemZhiboLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives only the id, so it has to fetch or look up
                    // everything else itself.
                    context.startActivity(new Intent(context, JiangZuoDetailActivity.class).putExtra("id", item.id));
                }
            });
        }

        @Override
        public boolean reuse() {
            // Returns true when the base adapter asks about reuse for this holder type.
            return true;
        }
    }
}
