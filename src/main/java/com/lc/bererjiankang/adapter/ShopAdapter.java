/*
 * Builds the shop page list from three kinds of items, each drawn by its own holder class:
 * ShopTypeItem by ShopTypeHolder, ShopTJGoodItem by MoreTuiJianGoodHolder and ShopTypeGoodItem by
 * MoreTypeGoodHolder. The adapter uses the holder registered for each item's class.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;

import com.lc.bererjiankang.holder.MoreTuiJianGoodHolder;
import com.lc.bererjiankang.holder.MoreTypeGoodHolder;
import com.lc.bererjiankang.holder.ShopTypeHolder;
import com.lc.bererjiankang.model.ShopTJGoodItem;
import com.lc.bererjiankang.model.ShopTypeGoodItem;
import com.lc.bererjiankang.model.ShopTypeItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

/**
 * 商城的适配器
 */
public class ShopAdapter extends AppRecyclerAdapter {

    private Context context;

    public ShopAdapter(Context context) {
        super(context);

        addItemHolder(ShopTypeItem.class,ShopTypeHolder.class);
        addItemHolder(ShopTJGoodItem.class,MoreTuiJianGoodHolder.class);
        addItemHolder(ShopTypeGoodItem.class,MoreTypeGoodHolder.class);
    }

}
