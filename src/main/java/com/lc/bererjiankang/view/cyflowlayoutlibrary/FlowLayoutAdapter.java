/*
 * Lets a FlowLayout show a list as inflated item views. The adapter holds the caller's list by
 * reference, and the subclass supplies each item's layout, binding and tap handling. Nothing is
 * drawn until the layout's reference is set and notifyDataSetChanged runs. Each run discards the
 * old views and inflates, binds and adds one view per list entry in list order.
 */
package com.lc.bererjiankang.view.cyflowlayoutlibrary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Items of a FlowLayout: each is inflated from getItemLayoutID, bound in bindDataToView and reports taps to
 * onItemClick. notifyDataSetChanged rebuilds all items.
 */
public abstract class FlowLayoutAdapter<T> {
    private final List<T> list;
    /**
     * Stays null until code in this package sets it, and until then notifyDataSetChanged returns
     * at once.
     */
    FlowLayout flowLayout;

    public FlowLayoutAdapter(List<T> list) {
        // The list is kept as given, not copied, so later changes to it show only after the next
        // notifyDataSetChanged.
        this.list = list;
    }

    public abstract void bindDataToView(ViewHolder holder, int position, T bean);

    public abstract void onItemClick(int position, T bean);

    public abstract int getItemLayoutID(int position, T bean);

    public void notifyDataSetChanged() {
        if (flowLayout == null) {
            return;
        }
        // Old item views go first; otherwise each call would append a second copy of every item.
        flowLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Final copies let each click listener report its own item rather than the loop's last
            // one.
            final int position = i;
            final T bean = list.get(i);
            // Inflating with the parent but without attaching gives the view FlowLayout's layout
            // params, and it is added once, at the end of the loop.
            View view = LayoutInflater.from(flowLayout.getContext()).inflate(getItemLayoutID(i, bean), flowLayout, false);
            // The cast needs every item layout's root to be a ViewGroup; a single-view root throws
            // ClassCastException here.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            bindDataToView(new ViewHolder(view), i, bean);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, bean);
                }
            });
            flowLayout.addView(view);
        }
    }

    public static class ViewHolder {
        private final View itemView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public void setText(int viewId, CharSequence text) {
            ((TextView) itemView.findViewById(viewId)).setText(text);
        }

        public void setBackgroundResource(int viewId, int resId) {
            itemView.findViewById(viewId).setBackgroundResource(resId);
        }
    }
}
