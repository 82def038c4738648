/*
 * Fills rows of a recycler list from JiangZuoItem data, choosing for each row between a large card
 * and a small card that share one layout. The adapter's inType, fixed at construction, makes the
 * choice: 0 gives every row the large card, and any other value gives it only to items whose
 * isFirst flag is set. Holder reads inType through its adapter reference. It then loads the cover
 * into both cards and the avatar as a circle, and sets the status label, title, name and time.
 * Tapping a row opens JiangZuoDetailActivity with the item's id.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.JiangZuoDetailActivity;
import com.lc.bererjiankang.model.JiangZuoItem;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class JiangZuoAdapter extends AppRecyclerAdapter {
    private Context context;
    /**
     * Read by Holder.load on every bind: 0 means every row shows the large card, and any other
     * value means only isFirst items do. It is set only in the constructor and has no setter, so
     * changing the mode needs a new adapter.
     */
    private int inType;

    public JiangZuoAdapter(Context context, int inType) {
        super(context);
        this.inType = inType;
        // Pairs the JiangZuoItem class with Holder, so items of that class are shown through
        // Holder's layout and load method.
        addItemHolder(JiangZuoItem.class, Holder.class);
    }

    /**
     * Holder is a static nested class, so the plain context and adapter it uses are the fields it
     * inherits from ViewHolder, filled through its constructor, not the outer adapter's private
     * context field.
     */
    public static class Holder extends AppRecyclerAdapter.ViewHolder<JiangZuoItem> {

        @BoundView(R.id.item_jiangzuo_name_tv)
        private TextView itemJiangzuoNameTv;
        @BoundView(R.id.item_jiangzuo_time_tv)
        private TextView itemJiangzuoTimeTv;
        @BoundView(R.id.item_jiangzuo_icon_iv)
        private ImageView itemJiangzuoIconIv;
        @BoundView(R.id.item_jiangzuo_big_iv)
        private ImageView itemJiangzuoBigIv;
        @BoundView(R.id.item_jiangzuo_big_title_tv)
        private TextView itemJiangzuoBigTitleTv;
        @BoundView(R.id.item_jiangzuo_big_type_tv)
        private TextView itemJiangzuoBigTypeTv;
        @BoundView(R.id.item_jiangzuo_big_ll)
        private LinearLayout itemJiangzuoBigLl;
        @BoundView(R.id.item_jiangzuo_small_iv)
        private ImageView itemJiangzuoSmallIv;
        @BoundView(R.id.item_jiangzuo_small_type_tv)
        private TextView itemJiangzuoSmallTypeTv;
        @BoundView(R.id.item_jiangzuo_small_title_tv)
        private TextView itemJiangzuoSmallTitleTv;
        @BoundView(R.id.item_jiangzuo_small_rl)
        private RelativeLayout itemJiangzuoSmallRl;
        @BoundView(R.id.item_jiangzuo_ll)
        private LinearLayout itemJiangzuoLl;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int index, final JiangZuoItem item) {
            // The cast works because only this adapter registers Holder, and it lets the nested
            // class read the outer class's private inType.
            if (((JiangZuoAdapter) adapter).inType == 0) {
                itemJiangzuoBigLl.setVisibility(View.VISIBLE);
                itemJiangzuoSmallRl.setVisibility(View.GONE);
            } else {
                // Each branch sets the visibility of both containers, so a view used before for
                // another item never keeps the wrong card showing.
                if (item.isFirst) {
                    itemJiangzuoBigLl.setVisibility(View.VISIBLE);
                    itemJiangzuoSmallRl.setVisibility(View.GONE);
                } else {
                    itemJiangzuoBigLl.setVisibility(View.GONE);
                    itemJiangzuoSmallRl.setVisibility(View.VISIBLE);
                }
            }
            String url = item.picurl;
            // The same cover is loaded into both cards, even the hidden one. The zwt_cx drawable
            // shows while loading and again if the load fails. GlideRoundTransform is given the
            // context and 5.
            Glide.with(context).load(url).error(context.getResources().getDrawable(R.mipmap.zwt_cx)).placeholder(R.mipmap.zwt_cx).transform(new GlideRoundTransform(context, 5)).into(itemJiangzuoBigIv);
            Glide.with(context).load(url).error(context.getResources().getDrawable(R.mipmap.zwt_cx)).placeholder(R.mipmap.zwt_cx).transform(new GlideRoundTransform(context, 5)).into(itemJiangzuoSmallIv);
            // CircleCrop makes the avatar round, and the touxiang drawable is shown if that load
            // fails.
            Glide.with(context).load(item.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(itemJiangzuoIconIv);
            // Only status 1, 2 and 3 have labels, written to both cards. Any other value sets no
            // text, so both type views keep whatever this holder's previous load wrote.
            if (item.status == 1) {
                itemJiangzuoBigTypeTv.setText("未开始");
                itemJiangzuoSmallTypeTv.setText("未开始");
            } else if (item.status == 2) {
                itemJiangzuoBigTypeTv.setText("已结束");
                itemJiangzuoSmallTypeTv.setText("已结束");
            } else if (item.status == 3) {
                itemJiangzuoBigTypeTv.setText("直播中");
                itemJiangzuoSmallTypeTv.setText("直播中");
            }

            itemJiangzuoBigTitleTv.setText(item.title);
            itemJiangzuoSmallTitleTv.setText(item.title);
            itemJiangzuoNameTv.setText(item.cnname);
            // item.time is appended as it is after the fixed bracketed prefix, so a null time
            // shows the text null after the prefix.
            itemJiangzuoTimeTv.setText("【直播时间】" + item.time);
            // A new listener is set on every load so the tap uses the item bound last. item is
            // final so the anonymous class can capture it.
            itemJiangzuoLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's id travels under the extra key "id" for the detail screen to
                    // read.
                    context.startActivity(new Intent(context, JiangZuoDetailActivity.class).putExtra("id", item.id));
                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.item_jiangzuo;
        }

        @Override
        public boolean reuse() {
            return true;
        }

    }
}
