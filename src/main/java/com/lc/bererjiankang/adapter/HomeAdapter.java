/*
 * Builds one mixed list from six model classes, each mapped to its own holder class. Every list
 * entry is drawn by the holder registered for its class. The order of rows comes from the list
 * that callers fill.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;

import com.lc.bererjiankang.holder.HomeTopHolder;
import com.lc.bererjiankang.holder.MoreHuaTiHolder;
import com.lc.bererjiankang.holder.MoreKeChengHolder;
import com.lc.bererjiankang.holder.MoreOnlineJiangZuoHolder;
import com.lc.bererjiankang.holder.MoreShopHolder;
import com.lc.bererjiankang.holder.MoreYangShengHolder;
import com.lc.bererjiankang.model.HomeShopItem;
import com.lc.bererjiankang.model.HomeTopItem;
import com.lc.bererjiankang.model.JianKangHuaTiItem;
import com.lc.bererjiankang.model.JianKangKeChengItem;
import com.lc.bererjiankang.model.OnlineJiangZuoItem;
import com.lc.bererjiankang.model.YangShengZhuanLanItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class HomeAdapter extends AppRecyclerAdapter {
    private Context context;
    public HomeAdapter(Context context) {
        super(context);
        // For example, a HomeTopItem entry is drawn by HomeTopHolder and a HomeShopItem entry by
        // MoreShopHolder.
        addItemHolder(HomeTopItem.class, HomeTopHolder.class);
        addItemHolder(JianKangKeChengItem.class, MoreKeChengHolder.class);
        addItemHolder(JianKangHuaTiItem.class, MoreHuaTiHolder.class);
        addItemHolder(YangShengZhuanLanItem.class, MoreYangShengHolder.class);
        addItemHolder(OnlineJiangZuoItem.class, MoreOnlineJiangZuoHolder.class);
        addItemHolder(HomeShopItem.class, MoreShopHolder.class);
    }
}
