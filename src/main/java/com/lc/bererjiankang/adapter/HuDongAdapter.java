/*
 * Mixed list of course and topic entries. It shares MoreHuaTiHolder with HomeAdapter but draws
 * JianKangKeChengItem entries with MoreKeChengHuDongHolder instead of MoreKeChengHolder.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;

import com.lc.bererjiankang.holder.MoreHuaTiHolder;
import com.lc.bererjiankang.holder.MoreKeChengHuDongHolder;
import com.lc.bererjiankang.model.JianKangHuaTiItem;
import com.lc.bererjiankang.model.JianKangKeChengItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class HuDongAdapter extends AppRecyclerAdapter {
    private Context context;
    public HuDongAdapter(Context context) {
        super(context);
        addItemHolder(JianKangKeChengItem.class, MoreKeChengHuDongHolder.class);
        addItemHolder(JianKangHuaTiItem.class, MoreHuaTiHolder.class);
    }
}
