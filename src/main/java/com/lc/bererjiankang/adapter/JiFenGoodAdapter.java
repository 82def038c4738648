/*
 * Binds rows of points-shop goods. Each JiFenGoodItem shows its picture with GlideRoundTransform
 * applied, its title and its integral value, and both the exchange label and the whole row open
 * JiFenGoodsDetailActivity with the item's id. Rows are reused, so each bind sets the image, the
 * texts and both listeners again.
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
import com.lc.bererjiankang.activity.JiFenGoodsDetailActivity;
import com.lc.bererjiankang.model.JiFenGoodItem;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class JiFenGoodAdapter extends AppRecyclerAdapter {
    private Context context;

    public JiFenGoodAdapter(Context context) {
        super(context);
        // Registers Holder for JiFenGoodItem, so each such item is inflated from item_jifen_good.
        addItemHolder(JiFenGoodItem.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<JiFenGoodItem> {
        @BoundView(R.id.item_jifen_good_iv)
        private ImageView itemJifenGoodIv;
        @BoundView(R.id.item_jifen_title_tv)
        private TextView itemJifenTitleTv;
        @BoundView(R.id.item_jifen_goodnum_tv)
        private TextView itemJifenGoodnumTv;
        @BoundView(R.id.item_jifen_duihuan_tv)
        private TextView itemJifenDuihuanTv;
        @BoundView(R.id.item_jifen_good_ll)
        private LinearLayout itemJifenGoodLl;
        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, JiFenGoodItem item) {
            // zhanweitu is shown while the picture loads and again if loading fails, and
            // GlideRoundTransform(context, 5) is applied to the loaded image.
            Glide.with(context).load(item.picurl).error(context.getResources().getDrawable(R.mipmap.zhanweitu))
                    .placeholder(R.mipmap.zhanweitu).transform(new GlideRoundTransform(context, 5))
                    .into(itemJifenGoodIv);
            itemJifenTitleTv.setText(item.title);
            // The count label is given a maximum width of 120 through the screen-scale helper
            // before its text is set.
            ScaleScreenHelperFactory.getInstance().loadViewMaxWidth(itemJifenGoodnumTv, 120);
            itemJifenGoodnumTv.setText(item.integral);
            itemJifenDuihuanTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The exchange label and the row open the same detail page with the same id.
                    context.startActivity(new Intent(context, JiFenGoodsDetailActivity.class)
                    .putExtra("id",item.id));
                }
            });
            itemJifenGoodLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same target as the exchange label, so a tap anywhere on the row opens the
                    // goods detail.
                    context.startActivity(new Intent(context, JiFenGoodsDetailActivity.class)
                            .putExtra("id",item.id));
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_jifen_good;
        }

        @Override
        public boolean reuse() {
            // Reuse is on, which is why load sets the image, texts and listeners for every item.
            return true;
        }
    }
}
