/*
 * Shows topic category labels. Each HuaTiTypeItem's title is green when isChooice is set and dark
 * gray otherwise, and a tap reports the row's position to the listener set on the adapter. The
 * adapter never changes isChooice itself, so the caller has to update the flags and refresh the
 * list to move the highlight.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.HuaTiTypeItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class HuaTiTypeAdapter extends AppRecyclerAdapter {
    private Context context;

    public HuaTiTypeAdapter(Context context) {
        super(context);
        addItemHolder(HuaTiTypeItem.class, Holder.class);
    }

    /**
     * Package-private so the static Holder can read it through its adapter reference. While it is
     * null, taps are ignored.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<HuaTiTypeItem> {
        @BoundView(R.id.item_kecheng_type_tv)
        private TextView itemKechengTypeTv;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, HuaTiTypeItem item) {
            itemKechengTypeTv.setText(item.title);
            // Both colors are set explicitly because rows are reused and a view may still carry
            // the other color.
            if (item.isChooice) {
                itemKechengTypeTv.setTextColor(context.getResources().getColor(R.color.green_40be3e));
            } else {
                itemKechengTypeTv.setTextColor(context.getResources().getColor(R.color.black_333));
            }
            itemKechengTypeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value passed to this bind, captured by the listener, and the
                    // listener is read from the adapter at tap time.
                    if (null != ((HuaTiTypeAdapter) adapter).onItemClickListener) {
                        ((HuaTiTypeAdapter) adapter).onItemClickListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_ketang_type;
        }

        @Override
        public boolean reuse() {
            return true;
        }
    }
}
