/*
 * Rebuilds its children from the hot-word list on each setItemlist call, discarding the previous
 * ones.
 */
package com.lc.bererjiankang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lc.bererjiankang.model.HotWordItem;
import com.lc.bererjiankang.view.cyflowlayoutlibrary.FlowLayout;

import java.util.List;

/**
 * Shows each hot word as a text in wrapping rows.
 */
public class HotWordView extends FlowLayout {

    public HotWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemlist(List<HotWordItem> list) {
        removeAllViews();
        for (HotWordItem item : list) {
            TextView tv = new TextView(getContext());
            tv.setText(item.title);
            // Padding and margins are raw pixels, not dp. FlowLayout reads these
            // MarginLayoutParams when it breaks rows.
            tv.setPadding(20, 10, 20, 10);
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 20, 20);
            addView(tv, lp);
        }
    }
}
