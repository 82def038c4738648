/*
 * Renders a strip of MyReplyTypeItem tabs, built like MyPingLunTypeAdapter and using the same
 * item_my_zan_type layout. Each tab shows its title and marks the selected one through isChooice.
 * A tap reports the bound position to the adapter's optional listener, and that listener is
 * responsible for changing the selection and refreshing.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.MyReplyTypeItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MyReplyTypeAdapter extends AppRecyclerAdapter {
    private Context context;
     /**
      * Package-visible so that the static Holder can reach it by casting its adapter.
      */
     OnItemClickListener onItemClickListener;

    public MyReplyTypeAdapter(Context context) {
        super(context);
        addItemHolder(MyReplyTypeItem.class, Holder.class);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class Holder extends ViewHolder<MyReplyTypeItem> {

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
        public void load(final int position, MyReplyTypeItem item) {
            itemMyZanTitleTv.setText(item.title);
            if (item.isChooice) {
                itemMyZanLine.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the line's space, so tab widths stay the same whether or not a
                // tab is selected.
                itemMyZanLine.setVisibility(View.INVISIBLE);
            }
            itemMyZanLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time with no offset. If nothing has been
                    // set, the tap is ignored.
                    if (((MyReplyTypeAdapter) adapter).onItemClickListener != null) {
                        ((MyReplyTypeAdapter) adapter).onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
