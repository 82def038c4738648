/*
 * Renders a strip of MyPingLunTypeItem tabs. Each tab shows its title and a line view that is
 * visible only when isChooice is set. A tap reports the tab's position to the listener stored on
 * the adapter. Nothing here changes isChooice, so the caller must update the items and refresh the
 * list before the line can move to another tab.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.MyPingLunTypeItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MyPingLunTypeAdapter extends AppRecyclerAdapter {
    private Context context;
     /**
      * Left package-visible so that the static Holder can read it through its adapter reference.
      */
     OnItemClickListener onItemClickListener;

    public MyPingLunTypeAdapter(Context context) {
        super(context);
        addItemHolder(MyPingLunTypeItem.class, Holder.class);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class Holder extends ViewHolder<MyPingLunTypeItem> {

        @BoundView(R.id.item_my_zan_line)
        private TextView itemMyZanLine;
        @BoundView(R.id.item_my_zan_title_tv)
        private TextView itemMyZanTitleTv;
        @BoundView(R.id.item_my_zan_ll)
        private LinearLayout itemMyZanLl;

        @Override
        public int resourceId() {
            return R.layout.item_my_zan_type;
        }

        @Override
        public boolean reuse() {
            return true;
        }


        public Holder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);

        }


        @Override
        public void load(final int position, MyPingLunTypeItem item) {
            itemMyZanTitleTv.setText(item.title);
            if (item.isChooice) {
                itemMyZanLine.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the line's space, so titles do not shift when
                // the selection changes.
                itemMyZanLine.setVisibility(View.INVISIBLE);
            }
            itemMyZanLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one passed to load and captured when the row was bound.
                    // Unlike MyPingLunAdapter's delete callback, no offset is subtracted.
                    if (((MyPingLunTypeAdapter) adapter).onItemClickListener != null) {
                        ((MyPingLunTypeAdapter) adapter).onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
