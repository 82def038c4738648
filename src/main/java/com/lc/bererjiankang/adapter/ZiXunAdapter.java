/*
 * Shows OnlineZiXunItem and OnlineJiangZuoItem entries in one list, picking each row's holder from
 * the item's class: OnlineZiXunHolder for the first and MoreOnlineJiangZuoHolder for the second.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;

import com.lc.bererjiankang.holder.MoreOnlineJiangZuoHolder;
import com.lc.bererjiankang.holder.OnlineZiXunHolder;
import com.lc.bererjiankang.model.OnlineJiangZuoItem;
import com.lc.bererjiankang.model.OnlineZiXunItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class ZiXunAdapter extends AppRecyclerAdapter {

    private Context context;

    public ZiXunAdapter(Context context) {
        super(context);
        addItemHolder(OnlineZiXunItem.class, OnlineZiXunHolder.class);
        addItemHolder(OnlineJiangZuoItem.class, MoreOnlineJiangZuoHolder.class);
    }
}
