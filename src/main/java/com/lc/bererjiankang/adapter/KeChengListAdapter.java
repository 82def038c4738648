/*
 * Fills recycler rows from KeChengItem data in a list layout. Each row shows the duration, the
 * cover, the introduction text and two counters, and tapping it opens KeChengDetailActivity with
 * the item's id. The duration view here is always shown, even when it is empty, unlike the
 * optional tag in KeChengAdapter. Rows depend only on their own item.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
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

public class KeChengListAdapter extends AppRecyclerAdapter {
    private Context context;

    public KeChengListAdapter(Context context) {
        super(context);
        // Pairs KeChengItem with this Holder, which uses a different layout from KeChengAdapter's
        // Holder.
        addItemHolder(KeChengItem.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<KeChengItem> {

        @BoundView(R.id.item_kecheng_title_tv)
        private TextView itemKechengTitleTv;
        @BoundView(R.id.item_kecheng_time_tv)
        private TextView item_kecheng_time_tv;
        @BoundView(R.id.item_kecheng_iv)
        private ImageView itemKechengIv;
        @BoundView(R.id.item_kecheng_chakan_tv)
        private TextView item_kecheng_chakan_tv;
        @BoundView(R.id.item_kecheng_pinglun_tv)
        private TextView item_kecheng_pinglun_tv;
        @BoundView(R.id.item_kecheng_ll)
        LinearLayout item_kecheng_ll;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int index, final KeChengItem item) {
            // Duration is set as it is; a null value leaves the view empty, since TextView shows
            // null text as nothing.
            item_kecheng_time_tv.setText(item.duration);
            Glide.with(context).load(item.picurl).error(context.getResources().getDrawable(R.mipmap.zwt_cx)).placeholder(R.mipmap.zwt_cx).into(itemKechengIv);
            // The view named for the title receives the introduction field, not title.
            itemKechengTitleTv.setText(item.introduction);
            // Appending an empty string makes the argument a String. This keeps setText from
            // receiving a number, which TextView would read as a string resource id. For example,
            // like 12 shows 12.
            item_kecheng_chakan_tv.setText(item.like + "");
            item_kecheng_pinglun_tv.setText(item.count + "");
            // The listener is set on every load so the tap always carries the id of the item bound
            // now.
            item_kecheng_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, KeChengDetailActivity.class).putExtra("id", item.id));
                }
            });


        }

        @Override
        public int resourceId() {
            return R.layout.item_kecheng_list;
        }

        @Override
        public boolean reuse() {
            return true;
        }

    }
}
