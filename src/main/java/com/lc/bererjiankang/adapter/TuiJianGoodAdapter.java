/*
 * Shows recommended goods. Each GoodItem row has a rounded image from picurl, its title, and its
 * price after a currency sign. Unlike the other listener-based adapters here, taps are not passed
 * to a listener: the row opens GoodsDetailActivity itself, with the item's id as the id extra.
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
import com.lc.bererjiankang.activity.GoodsDetailActivity;
import com.lc.bererjiankang.model.GoodItem;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 推荐商品的适配器
 */
public class TuiJianGoodAdapter extends AppRecyclerAdapter {

    private Context context;

    public TuiJianGoodAdapter(Context context) {
        super(context);
        addItemHolder(GoodItem.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<GoodItem> {

        @BoundView(R.id.item_tuijian_good_iv)
        private ImageView itemTuijianGoodIv;
        @BoundView(R.id.item_tuijian_good_title_tv)
        private TextView itemTuijianGoodTitleTv;
        @BoundView(R.id.item_tuijian_good_price_tv)
        private TextView itemTuijianGoodPriceTv;
        @BoundView(R.id.item_tuijian_good_ll)
        private LinearLayout itemTuijianGoodLl;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        /**
         * t is final so the click handler can read t.id. The handler keeps the item bound at this
         * load, and a new handler replaces it when the row is rebound.
         */
        @Override
        public void load(final int i, final GoodItem t) {
            Glide.with(context)
                    .load(t.picurl)
                    .error(context.getResources().getDrawable(R.mipmap.zhanweitu))
                    .placeholder(R.mipmap.zhanweitu)
                    .transform(new GlideRoundTransform(context,5))
                    .into(itemTuijianGoodIv);
            itemTuijianGoodTitleTv.setText(t.title);
            // For example, a price of 29.9 shows as the currency sign, a space, then 29.9.
            itemTuijianGoodPriceTv.setText("¥ "+t.price);

            itemTuijianGoodLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the detail screen from the holder's context. The extra is keyed id,
                    // so GoodsDetailActivity must read that same key.
                    context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("id",t.id));
                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.item_tuijian_good;
        }

        @Override
        public boolean reuse() {
            return true;
        }
    }
}
