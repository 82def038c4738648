/*
 * Shows GoodItem entries as product rows with an image, a title and a price through the
 * AppRecyclerAdapter base. The constructor tells the base to build a Holder for each GoodItem.
 * Binding loads the picture with Glide and sets the text from the item. Both the cart icon and the
 * rest of the row open GoodsDetailActivity with the same id, so either tap leads to the same
 * screen.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.GoodsDetailActivity;
import com.lc.bererjiankang.model.GoodItem;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class GoodListAdapter extends AppRecyclerAdapter {

    private Context context;


    public GoodListAdapter(Context context) {
        super(context);
        // Makes the base draw every GoodItem with Holder and the item_goodlist layout.
        addItemHolder(GoodItem.class, Holder.class);
    }


    public static class Holder extends ViewHolder<GoodItem> {
        @BoundView(R.id.item_goodlist_iv)
        private ImageView itemGoodlistIv;
        @BoundView(R.id.item_goodlist_title_tv)
        private TextView itemGoodlistTitleTv;
        @BoundView(R.id.item_goodlist_price_tv)
        private TextView itemGoodlistPriceTv;
        @BoundView(R.id.item_goodlist_gouwuche_iv)
        private ImageView itemGoodlistGouwucheIv;
        @BoundView(R.id.item_goodlist_rl)
        private RelativeLayout itemGoodlistRl;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_goodlist;
        }

        @Override
        public void load(int i, GoodItem item) {
            // One drawable serves as both loading and error image, and corners are rounded by
            // GlideRoundTransform with 5.
            Glide.with(context).load(item.picurl).error(context.getResources().getDrawable(R.mipmap.zhanweitu)).placeholder(R.mipmap.zhanweitu)
                    .transform(new GlideRoundTransform(context, 5)).into(itemGoodlistIv);
            itemGoodlistTitleTv.setText(item.title);
            // The price goes on screen as given, with no formatting or currency sign added here.
            itemGoodlistPriceTv.setText(item.price);
            itemGoodlistGouwucheIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cart icon opens the product detail screen rather than adding the item
                    // itself.
                    context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("id", item.id));
                }
            });
            itemGoodlistRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row tap sends the same intent as the cart icon, with only the id.
                    context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("id", item.id));
                }
            });
        }

        @Override
        public boolean reuse() {
            // Returns true when the base asks about reuse for this holder type.
            return true;
        }
    }
}
