/*
 * Shows OneTypeItem titles, colouring each with green_40be3e when its isChooice flag is set and
 * with black_333 otherwise. Row taps are passed by position to a listener kept in a static field,
 * so the listener set last through any instance receives the taps. The adapter never changes
 * isChooice itself: whoever handles the tap updates the flags and refreshes the list.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.OneTypeItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class HomeGoodTypeAdapter extends AppRecyclerAdapter {
    private Context context;
    public HomeGoodTypeAdapter(Context context) {
        super(context);
        addItemHolder(OneTypeItem.class, Holder.class);
    }
    public static class Holder extends ViewHolder<OneTypeItem> {
        @BoundView(R.id.item_home_goodtype_ll)
        private LinearLayout itemHomeGoodtypeLl;
        @BoundView(R.id.item_home_goodtype_tv)
        private TextView itemHomeGoodtypeTv;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_goodtype;
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public void load(final int position, OneTypeItem item) {
            itemHomeGoodtypeTv.setText(item.title);
            // Both branches set the colour, because a reused row would otherwise keep the colour
            // of the item it showed before.
            if (item.isChooice){
                itemHomeGoodtypeTv.setTextColor(context.getResources().getColor(R.color.green_40be3e));
            }else {
                itemHomeGoodtypeTv.setTextColor(context.getResources().getColor(R.color.black_333));
            }
            itemHomeGoodtypeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before any listener is set are dropped.
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }

    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    /**
     * Static, so it is shared by every HomeGoodTypeAdapter and every Holder.
     */
    static OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        HomeGoodTypeAdapter.onItemClickListener = onItemClickListener;
    }
}
