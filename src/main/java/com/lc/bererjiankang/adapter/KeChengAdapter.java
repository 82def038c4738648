/*
 * Fills recycler rows from KeChengItem data: a cover image, a title, a name, an optional duration
 * tag, and a label chosen by user_type. Holder.load sets each of these views every time it runs,
 * so nothing carries over from an earlier item. A tap on the row opens KeChengDetailActivity with
 * the item's id. The adapter keeps no per-list state beyond the holder registration made in its
 * constructor.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.KeChengDetailActivity;
import com.lc.bererjiankang.model.KeChengItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class KeChengAdapter extends AppRecyclerAdapter {
    private Context context;

    public KeChengAdapter(Context context) {
        super(context);
        // Pairs KeChengItem with Holder for every row of this list.
        addItemHolder(KeChengItem.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<KeChengItem> {

        @BoundView(R.id.item_kecheng_title_tv)
        private TextView itemKechengTitleTv;
        @BoundView(R.id.item_kecheng_name_tv)
        private TextView itemKechengNameTv;
        @BoundView(R.id.item_kecheng_tag_tv)
        private TextView itemKechengTagTv;
        @BoundView(R.id.item_kecheng_iv)
        private ImageView itemKechengIv;
        @BoundView(R.id.item_kecheng_biaoqian_tv)
        private TextView itemKechengBiaoqianTv;
        @BoundView(R.id.item_kecheng_ll)
        LinearLayout item_kecheng_ll;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int index, final KeChengItem item) {
            // TextUtils.isEmpty is true for null as well as for an empty string, so a missing
            // duration hides the tag instead of showing a blank one. The other branch makes the
            // tag visible again, because an earlier load may have hidden it.
            if (!TextUtils.isEmpty(item.duration)) {
                itemKechengTagTv.setText(item.duration);
                itemKechengTagTv.setVisibility(View.VISIBLE);
            } else {
                itemKechengTagTv.setVisibility(View.GONE);
            }
            // Unlike the cover loads in the JiangZuo adapters, no corner transform is applied
            // here. zwt_cx serves as both placeholder and error image.
            Glide.with(context).load(item.picurl).error(context.getResources().getDrawable(R.mipmap.zwt_cx)).placeholder(R.mipmap.zwt_cx).into(itemKechengIv);
            itemKechengTitleTv.setText(item.title);
            itemKechengNameTv.setText(item.cnname);
            // Only user_type 2 selects the first label. Every other value, including 0 or any type
            // not listed, falls to the second label.
            if (item.user_type == 2) {
                //医生
                itemKechengBiaoqianTv.setText("【医生视频】");

            } else {
                //普通
                itemKechengBiaoqianTv.setText("【普通视频】");
            }
            // The listener is set again on each load so a reused row opens the detail screen for
            // its current item's id.
            item_kecheng_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, KeChengDetailActivity.class).putExtra("id", item.id));
                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.item_kecheng;
        }

        @Override
        public boolean reuse() {
            return true;
        }

    }
}
