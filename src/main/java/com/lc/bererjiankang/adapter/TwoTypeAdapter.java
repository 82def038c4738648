/*
 * Lists the second-level shop categories, one TwoTypeItem title per row. Unlike the first-level
 * list, it shows no chosen state. A tap only passes the row position to the listener held on the
 * adapter, which the static Holder reaches by casting its adapter field.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.TwoTypeItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 商城二级分类的适配器
 */
public class TwoTypeAdapter extends AppRecyclerAdapter {

    private Context context;
    /**
     * Null until setOnItemClickListener, and taps are ignored meanwhile.
     */
    OnItemClickListener onItemClickListener;

    public TwoTypeAdapter(Context context) {
        super(context);
        addItemHolder(TwoTypeItem.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<TwoTypeItem> {

        @BoundView(R.id.item_shop_two_type_tv)
        private TextView itemShopTwoTypeTv;
        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int i, TwoTypeItem t) {
            itemShopTwoTypeTv.setText(t.title);
            // Set anew on each load so a tap reports the position this row now holds.
            itemShopTwoTypeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != ((TwoTypeAdapter) adapter).onItemClickListener) {
                        ((TwoTypeAdapter) adapter).onItemClickListener.onItemClick(i);
                    }
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_two_type;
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
