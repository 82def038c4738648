/*
 * Shows GoodTypeItem titles as tappable category labels through the AppRecyclerAdapter base,
 * marking chosen ones in green. Binding reads isChooice and sets the colour in both cases. A tap
 * on a label passes the row index to the listener kept on the adapter. The listener has to change
 * isChooice and refresh the adapter before the highlight moves.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.GoodTypeItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class GoodListTypeAdapter extends AppRecyclerAdapter {

    private Context context;


    public GoodListTypeAdapter(Context context) {
        super(context);
        addItemHolder(GoodTypeItem.class, Holder.class);
    }

    /**
     * Package-private so the static Holder can read it through a cast of its adapter field.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public static class Holder extends ViewHolder<GoodTypeItem> {
        @BoundView(R.id.item_goodlist_type_tv)
        private TextView itemGoodlistTypeTv;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_goodlist_type;
        }

        @Override
        public void load(int i, GoodTypeItem item) {
            itemGoodlistTypeTv.setText(item.title);
            // Sets a colour in both branches, so a recycled label never keeps the green of an
            // earlier chosen row.
            if (item.isChooice) {
                itemGoodlistTypeTv.setTextColor(context.getResources().getColor(R.color.green_40be3e));
            } else {
                itemGoodlistTypeTv.setTextColor(context.getResources().getColor(R.color.black_333));
            }
            itemGoodlistTypeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Holder is static and reaches the listener by casting its adapter field; if
                    // no listener is set, the tap is ignored.
                    if (((GoodListTypeAdapter) adapter).onItemClickListener != null) {
                        ((GoodListTypeAdapter) adapter).onItemClickListener.onItemClick(i);
                    }
                }
            });
        }

        @Override
        public boolean reuse() {
            return true;
        }
    }
}
