/*
 * Binds a recommended-goods strip. It shows item.list in one horizontally scrolling row through a
 * TuiJianGoodAdapter, and a text opens TuiJianGoodsActivity when tapped. Each load creates a new
 * horizontal layout manager and a new adapter and replaces the listener, so a reused view shows
 * only the current item's goods.
 */
package com.lc.bererjiankang.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.TuiJianGoodsActivity;
import com.lc.bererjiankang.adapter.TuiJianGoodAdapter;
import com.lc.bererjiankang.model.ShopTJGoodItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 微商城商品列表的推荐商品
 */
public class MoreTuiJianGoodHolder extends AppRecyclerAdapter.ViewHolder<ShopTJGoodItem> {

    @BoundView(R.id.more_tjgood_rv)
    private RecyclerView moreTjgoodRv;
    /**
     * Holds the adapter created on the latest load, replaced on each bind.
     */
    private TuiJianGoodAdapter tuiJianGoodAdapter;
    @BoundView(R.id.more_tjGood_tv)
    private TextView moreTjGoodTv;

    public MoreTuiJianGoodHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, ShopTJGoodItem item) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Without this line LinearLayoutManager would lay goods out vertically. HORIZONTAL keeps
        // them in a single sideways row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        moreTjgoodRv.setLayoutManager(manager);
        tuiJianGoodAdapter = new TuiJianGoodAdapter(context);
        // The list is given to the adapter before attaching it, so the first layout pass already
        // has the goods.
        tuiJianGoodAdapter.setList(item.list);
        moreTjgoodRv.setAdapter(tuiJianGoodAdapter);

        moreTjGoodTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts TuiJianGoodsActivity with no extras, so that screen is not told which
                // goods were shown in this row.
                context.startActivity(new Intent(context, TuiJianGoodsActivity.class));
            }
        });
    }

    @Override
    public int resourceId() {
        return R.layout.item_more_tuijian_good;
    }

    @Override
    public boolean reuse() {
        return true;
    }


}
