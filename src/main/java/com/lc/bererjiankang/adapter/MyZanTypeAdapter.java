/*
 * Shows a row of selectable type titles: Holder draws each MyZanTypeItem's title, and the line
 * under it is visible only while the item's isChooice flag is set. A tap on a row sends its
 * position to the single listener held on the adapter. Nothing in this adapter changes isChooice,
 * so the listener's owner must update the items and refresh the list for the underline to move.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.MyZanTypeItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 多种事件点击事件的方式
 */
public class MyZanTypeAdapter extends AppRecyclerAdapter {

    private Context context;
    /**
     * Package-private so Holder, a static nested class, can read it through the cast adapter. It
     * stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    OnItemClickListener onItemClickListener;

    public MyZanTypeAdapter(Context context) {
        super(context);
        addItemHolder(MyZanTypeItem.class,Holder.class);
    }

    /**
     * Static, and registered by class in the constructor, so it reaches the listener through its
     * adapter.
     */
    public static class Holder extends AppRecyclerAdapter.ViewHolder<MyZanTypeItem> {

        @BoundView(R.id.item_my_zan_title_tv)
        private TextView itemMyZanTitleTv;
        @BoundView(R.id.item_my_zan_line)
        private TextView itemMyZanLine;
        @BoundView(R.id.item_my_zan_ll)
        private LinearLayout itemMyZanLl;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int i, MyZanTypeItem t) {
            itemMyZanTitleTv.setText(t.title);

            if (t.isChooice) {
                itemMyZanLine.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the line's space, so the row keeps the same
                // height whether or not it is chosen.
                itemMyZanLine.setVisibility(View.INVISIBLE);
            }
            // A new listener is set on every load and replaces the one left from the row's
            // previous item. It captures i, the position passed to this load, and the cast means
            // this holder works only inside a MyZanTypeAdapter.
            itemMyZanLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != ((MyZanTypeAdapter) adapter).onItemClickListener) {
                        ((MyZanTypeAdapter) adapter).onItemClickListener.onItemClick(i);
                    }
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_zan_type;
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
