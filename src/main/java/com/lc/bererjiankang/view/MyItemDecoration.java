package com.lc.bererjiankang.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for grid items: out puts the left, top, right and bottom space around every item; in puts space
 * only between items (left of all but the first column, top of all but the first row).
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    public enum SHOW_TYPE {in, out}

    private final int left, top, right, bottom, spanCount;
    private final SHOW_TYPE type;

    public MyItemDecoration(int left, int top, int right, int bottom, int spanCount, SHOW_TYPE type) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.spanCount = spanCount;
        this.type = type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == SHOW_TYPE.out) {
            outRect.set(left, top, right, bottom);
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        outRect.set(position % spanCount == 0 ? 0 : left, position < spanCount ? 0 : top, 0, 0);
    }
}
