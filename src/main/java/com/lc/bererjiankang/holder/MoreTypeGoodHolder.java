/*
 * Binds a goods-by-type section. It lists item.list vertically through a GoodListAdapter, and a
 * text opens GoodListActivity when tapped. Each load creates a new layout manager and adapter and
 * replaces the click listener, so rebinding a reused view shows only the current item's goods.
 */
package com.lc.bererjiankang.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.GoodListActivity;
import com.lc.bererjiankang.adapter.GoodListAdapter;
import com.lc.bererjiankang.model.ShopTypeGoodItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 查看更多(商品列表页面)
 */
public class MoreTypeGoodHolder extends AppRecyclerAdapter.ViewHolder<ShopTypeGoodItem> {

    @BoundView(R.id.more_type_good_rv)
    private RecyclerView moreTypeGoodRv;
    @BoundView(R.id.more_typeGood_tv)
    private TextView moreTypeGoodTv;
    private GoodListAdapter adapter;

    public MoreTypeGoodHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, ShopTypeGoodItem item) {
        // A vertical LinearLayoutManager, one product per row.
        moreTypeGoodRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GoodListAdapter(context);
        // Data is set before the adapter is attached, so the list renders filled on its first
        // layout.
        adapter.setList(item.list);
        moreTypeGoodRv.setAdapter(adapter);

        moreTypeGoodTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens GoodListActivity without extras, so the type shown in this section is not
                // passed on.
                context.startActivity(new Intent(context, GoodListActivity.class));
            }
        });
    }

    @Override
    public int resourceId() {
        return R.layout.item_more_type_good;
    }

    @Override
    public boolean reuse() {
        return true;
    }
}
