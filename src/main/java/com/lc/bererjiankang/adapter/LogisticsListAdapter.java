/*
 * Shows LogisticsBean entries one per row, each with two time fields, a text line, an icon and a
 * line view. Row position decides the styling. Index 0 gets the normal_huang icon and red text,
 * later rows get the bg_circle_green drawable and gray text, and the last row hides its line view.
 * Holder reads the total count from its adapter, so a row's look depends on the list size when
 * load runs.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.LogisticsBean;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class LogisticsListAdapter extends AppRecyclerAdapter {
    private Context context;

    public LogisticsListAdapter(Context context) {
        super(context);
        // Pairs LogisticsBean with Holder, so each entry is drawn through Holder.load.
        addItemHolder(LogisticsBean.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<LogisticsBean> {

        @BoundView(R.id.item_logistics_tv_time)
        private TextView item_logistics_tv_time;
        @BoundView(R.id.item_logistics_tv_time2)
        private TextView item_logistics_tv_time2;
        @BoundView(R.id.item_logistics_tv_line)
        private TextView item_logistics_tv_line;
        @BoundView(R.id.item_logistics_tv_content)
        TextView item_logistics_tv_content;
        @BoundView(R.id.item_logistics_iv)
        private ImageView item_logistics_iv;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int index, final LogisticsBean item) {
            // ftime, time and context are shown as given, in that order of views.
            item_logistics_tv_time.setText(item.ftime);
            item_logistics_tv_time2.setText(item.time);
            item_logistics_tv_content.setText(item.context);
            // Styling depends only on position: index 0 is highlighted whatever the entry holds.
            if (index == 0) {
                item_logistics_iv.setImageResource(R.mipmap.normal_huang);
                item_logistics_tv_content.setTextColor(context.getResources().getColor(R.color.red_ff0500));
                item_logistics_tv_time.setTextColor(context.getResources().getColor(R.color.red_ff0500));
                item_logistics_tv_time2.setTextColor(context.getResources().getColor(R.color.red_ff0500));
            } else {
                // The icon comes from a drawable resource here rather than a mipmap. Both branches
                // set the icon and all three text colors, so a reused row loses the first-row
                // styling when it moves down.
                item_logistics_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_circle_green));
                item_logistics_tv_content.setTextColor(context.getResources().getColor(R.color.gray_999));
                item_logistics_tv_time.setTextColor(context.getResources().getColor(R.color.gray_999));
                item_logistics_tv_time2.setTextColor(context.getResources().getColor(R.color.gray_999));
            }
            // With 4 entries, only index 3 hides the line. With one entry, index 0 is both first
            // and last, so it gets red text and no line. The visibility changes only when load
            // runs for that row again.
            if (index == adapter.getItemCount() - 1) {
                item_logistics_tv_line.setVisibility(View.GONE);
            } else {
                item_logistics_tv_line.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int resourceId() {
            return R.layout.item_logistics;
        }

        @Override
        public boolean reuse() {
            return true;
        }

    }

}
