/*
 * Shows the shopping cart. Each ShopCarItem row has a rounded goods image, the name, the spec text
 * after a label, the price, the count, and a select icon that follows the item's isChoose flag.
 * Taps on the row body, the add control and the cut control go to the three methods of one
 * listener kept on the adapter, each with the row position. The adapter changes neither the
 * selection nor the count, so the listener's owner must update the items and refresh the list for
 * new values to show.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.ShopCarItem;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class ShopCarAdapter extends AppRecyclerAdapter {

    private Context context;
    /**
     * Shared by all holders through their adapter reference. One listener serves row, add and cut
     * taps, and all three are ignored while it is null.
     */
    OnItemClickListener onItemClickListener;


    public ShopCarAdapter(Context context) {
        super(context);
        addItemHolder(ShopCarItem.class, Holder.class);

    }

    /**
     * Works only inside a ShopCarAdapter, because each of its click handlers casts the inherited
     * adapter field to that class.
     */
    public static class Holder extends AppRecyclerAdapter.ViewHolder<ShopCarItem> {
        @BoundView(R.id.item_shop_car_iv_select)
        ImageView item_shop_car_iv_select;
        @BoundView(R.id.item_shop_car_iv)
        ImageView item_shop_car_iv;
        @BoundView(R.id.item_shop_car_title_tv)
        TextView item_shop_car_title_tv;
        @BoundView(R.id.item_shop_car_guige_tv)
        TextView item_shop_car_guige_tv;
        @BoundView(R.id.item_shop_car_price_tv)
        TextView item_shop_car_price_tv;
        @BoundView(R.id.item_shop_car_tv_cut)
        TextView item_shop_car_tv_cut;
        @BoundView(R.id.item_shop_car_tv_numb)
        TextView item_shop_car_tv_numb;
        @BoundView(R.id.item_shop_car_tv_add)
        TextView item_shop_car_tv_add;
        @BoundView(R.id.item_shop_car_ll)
        LinearLayout item_shop_car_ll;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, ShopCarItem item) {

            Glide.with(context)
                    .load(item.goods_picurl)
                    .error(context.getResources().getDrawable(R.mipmap.zhanweitu))
                    .placeholder(R.mipmap.zhanweitu)
                    .transform(new GlideRoundTransform(context,5))
                    .into(item_shop_car_iv);
            item_shop_car_title_tv.setText(item.goods_name);
            // A fixed label is placed before descri, so a null descri would show as the text null
            // after the label.
            item_shop_car_guige_tv.setText("规格："+item.descri);
            item_shop_car_price_tv.setText(item.price);
            item_shop_car_tv_numb.setText(item.goods_nums);

            // Both icons are set explicitly so a recycled row does not keep the previous item's
            // selection mark.
            if (item.isChoose){
                item_shop_car_iv_select.setImageResource(R.mipmap.select_huang);
            }else {
                item_shop_car_iv_select.setImageResource(R.mipmap.normal_huang);
            }

            // Each of the three handlers is replaced on every load and captures this load's
            // position.
            item_shop_car_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != ((ShopCarAdapter) adapter).onItemClickListener) {
                        ((ShopCarAdapter) adapter).onItemClickListener.onItemClick(position);
                    }

                }
            });
            // Add and cut only report the position. The count on screen stays the same until the
            // items are updated and the list is refreshed.
            item_shop_car_tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != ((ShopCarAdapter) adapter).onItemClickListener) {
                        ((ShopCarAdapter) adapter).onItemClickListener.onItemClickAdd(position);
                    }
                }
            });
            item_shop_car_tv_cut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != ((ShopCarAdapter) adapter).onItemClickListener) {
                        ((ShopCarAdapter) adapter).onItemClickListener.onItemClickCut(position);
                    }
                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_car;
        }

        @Override
        public boolean reuse() {
            return true;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 实现类似于ListView的点击事件接口
     */

    public interface OnItemClickListener{
        /**
         * Called for a tap on the row body.
         */
        void onItemClick(int i);
        /**
         * Called for a tap on the add control.
         */
        void onItemClickAdd(int i);
        /**
         * Called for a tap on the cut control.
         */
        void onItemClickCut(int i);
    }
}
