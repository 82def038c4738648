/*
 * Shows selectable type labels from KeTangTypeItem data and reports taps to an outside listener by
 * position. A label is green when its item's isChooice flag is set and dark otherwise. The adapter
 * never changes that flag itself: the listener's owner must update the items and refresh the list
 * for the highlight to move. Taps are dropped while no listener is set.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.KeTangTypeItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class KeTangTypeAdapter extends AppRecyclerAdapter {
    private Context context;
    /**
     * Package-private so Holder can reach it through its adapter reference. It stays null until
     * setOnItemClickListener is called.
     */
    OnItemClickListener onItemClickListener;

    public KeTangTypeAdapter(Context context) {
        super(context);
        addItemHolder(KeTangTypeItem.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<KeTangTypeItem> {

        @BoundView(R.id.item_kecheng_type_tv)
        private TextView itemKechengTypeTv;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int index, final KeTangTypeItem item) {
            itemKechengTypeTv.setText(item.title);
            // Both branches set a color, so a reused label never keeps the highlight of an item it
            // showed before.
            if (item.isChooice) {
                itemKechengTypeTv.setTextColor(context.getResources().getColor(R.color.green_40be3e));
            } else {
                itemKechengTypeTv.setTextColor(context.getResources().getColor(R.color.black_333));
            }
            itemKechengTypeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is the position passed to this load. If items shift without load
                    // running again, the tap reports that earlier position.
                    if (((KeTangTypeAdapter) adapter).onItemClickListener != null) {
                        ((KeTangTypeAdapter) adapter).onItemClickListener.onItemClick(index);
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

    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener _onItemClickListener) {
        onItemClickListener = _onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
