/*
 * Lists the first-level shop categories, showing each OneTypeItem's title in one text view whose
 * colour and background mark whether its isChooice flag is set. A tap reports the row position to
 * the listener stored on the adapter, which the static Holder reaches through its adapter
 * reference. Changing which category is chosen is left to that listener, which must update the
 * items and refresh the list.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.OneTypeItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 商城一级分类的适配器
 */
public class OneTypeAdapter extends AppRecyclerAdapter {

    private Context context;
    /**
     * Read by Holder after casting its adapter field. It stays null until setOnItemClickListener,
     * and clicks do nothing meanwhile.
     */
    OnItemClickListener onItemClickListener;

    public OneTypeAdapter(Context context) {
        super(context);
        addItemHolder(OneTypeItem.class,Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<OneTypeItem> {

        @BoundView(R.id.item_shop_one_type_tv)
        private TextView itemShopOneTypeTv;
        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int i, OneTypeItem t) {
            itemShopOneTypeTv.setText(t.title);

            // Both branches set colour and background, because a recycled row may still carry the
            // look of the item it showed before.
            if (t.isChooice){
                itemShopOneTypeTv.setTextColor(context.getResources().getColor(R.color.green_40be3e));
                itemShopOneTypeTv.setBackgroundResource(R.drawable.bg_gray_f4f4f4);
            }else {
                itemShopOneTypeTv.setTextColor(context.getResources().getColor(R.color.black_333));
                itemShopOneTypeTv.setBackgroundResource(R.drawable.bg_white);
            }
            // Replaced on each load so the click reports the position i given to this load.
            itemShopOneTypeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != ((OneTypeAdapter) adapter).onItemClickListener) {
                        ((OneTypeAdapter) adapter).onItemClickListener.onItemClick(i);
                    }
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_one_type;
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
        void onItemClick(int i);
    }

}
