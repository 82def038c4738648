/*
 * Binds each redeemed-item record to a row of the item_my_duihuan layout. The adapter registers
 * Holder for MyDuiHuanItem, and Holder.load fills in the payment time, image, title, order number
 * and points. It also hides the two extra labels and makes a tap on the row open
 * JiFenDetailActivity for that record.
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
import com.lc.bererjiankang.activity.JiFenDetailActivity;
import com.lc.bererjiankang.model.MyDuiHuanItem;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MyDuiHuanAdapter extends AppRecyclerAdapter {
    private Context context;
    public MyDuiHuanAdapter(Context context) {
        super(context);
        addItemHolder(MyDuiHuanItem.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<MyDuiHuanItem> {
        @BoundView(R.id.item_duihuan_hui_tv)
        TextView item_duihuan_hui_tv;
        @BoundView(R.id.item_duihuan_lv_tv)
        TextView item_duihuan_lv_tv;


        @BoundView(R.id.item_my_duihuan_ll)
        private LinearLayout item_my_duihuan_ll;
        @BoundView(R.id.item_duihuan_iv)
        private ImageView item_duihuan_iv;
        @BoundView(R.id.item_duihuan_tv_title)
        private TextView item_duihuan_tv_title;
        @BoundView(R.id.item_duihuan_tv_time)
        private TextView item_duihuan_tv_time;
        @BoundView(R.id.item_duihuan_tv_order_numb)
        private TextView item_duihuan_tv_order_numb;
        @BoundView(R.id.item_duihuan_tv_price)
        private TextView item_duihuan_tv_price;



        public Holder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_duihuan;
        }

        @Override
        public void load(int i, final MyDuiHuanItem myDuiHuanItem) {
            item_duihuan_tv_time.setText(myDuiHuanItem.paytime);
            // Here context is the holder's own context inherited from ViewHolder, since a static
            // nested class cannot read the adapter's context field. The zhanweitu image is shown
            // while the picture loads and also replaces a failed load.
            Glide.with(context).load(myDuiHuanItem.inte_picurl).error(context.getResources().getDrawable(R.mipmap.zhanweitu)).placeholder(R.mipmap.zhanweitu).transform(new GlideRoundTransform(context,5)).into(item_duihuan_iv);
            item_duihuan_tv_title.setText(myDuiHuanItem.inte_title);
            item_duihuan_tv_order_numb.setText("订单编号："+myDuiHuanItem.out_trade_no);
            // The concatenation turns the points value into text. setText then displays it as
            // written, and does not treat it as a resource id if the field is an int; for example,
            // 200 shows as "200".
            item_duihuan_tv_price.setText(""+myDuiHuanItem.inte_integral);

            // Both labels are hidden on every bind, so a reused row never shows them in this list.
            item_duihuan_hui_tv.setVisibility(View.GONE);
            item_duihuan_lv_tv.setVisibility(View.GONE);
            item_my_duihuan_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this bind's item, so each bind replaces the old
                    // listener with one that passes the current row's id.
                    context.startActivity(new Intent(context, JiFenDetailActivity.class).putExtra("id",myDuiHuanItem.id));
                }
            });
        }

        @Override
        public boolean reuse() {
            return true;
        }
    }
}
