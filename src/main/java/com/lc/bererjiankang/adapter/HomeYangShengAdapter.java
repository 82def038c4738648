/*
 * Lists YangShengItem titles, each with a badge whose icon and text depend on the item's isFirst
 * flag. Tapping a row opens YangShengDetailActivity for that item. The base adapter binds each row
 * through Holder.load, which builds a click listener carrying the item's id as the "id" extra.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.YangShengDetailActivity;
import com.lc.bererjiankang.model.YangShengItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class HomeYangShengAdapter extends AppRecyclerAdapter {
    private Context context;

    public HomeYangShengAdapter(Context context) {
        super(context);
        addItemHolder(YangShengItem.class, Holder.class);
    }

    public static class Holder extends ViewHolder<YangShengItem> {
        @BoundView(R.id.item_home_ys_iv)
        private ImageView itemHomeYsIv;
        @BoundView(R.id.item_home_ys_title_tv)
        private TextView itemHomeYsTitleTv;
        @BoundView(R.id.item_home_ys_tv)
        private TextView itemHomeYsTv;
        @BoundView(R.id.item_home_ys_ll)
        private LinearLayout itemHomeYsLl;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_yangsheng;
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public void load(int position, final YangShengItem item) {
            // isFirst picks the tuijian icon with its text, and any other item gets the xin icon.
            // Both branches set both views, so a reused row never keeps a stale badge.
            if (item.isFirst){
                itemHomeYsTv.setText("推荐");
                itemHomeYsIv.setImageResource(R.mipmap.tuijian);
            }else {
                itemHomeYsTv.setText("新");
                itemHomeYsIv.setImageResource(R.mipmap.xin);
            }
            itemHomeYsTitleTv.setText(item.title);

            itemHomeYsLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only item.id is passed, under the key "id".
                    context.startActivity(new Intent(context, YangShengDetailActivity.class).putExtra("id",item.id));
                }
            });
        }
    }
}
