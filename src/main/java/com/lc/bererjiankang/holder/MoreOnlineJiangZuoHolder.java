/*
 * Binds a lecture section. It shows item.list as a vertical list through a JiangZuoAdapter, and a
 * text opens OnlineJiangZuoActivity when tapped. On every load it creates a fresh layout manager
 * and adapter and replaces the click listener, so reused views carry no state from earlier items.
 */
package com.lc.bererjiankang.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.OnlineJiangZuoActivity;
import com.lc.bererjiankang.adapter.JiangZuoAdapter;
import com.lc.bererjiankang.model.OnlineJiangZuoItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 查看更多在线讲座
 */
public class MoreOnlineJiangZuoHolder extends AppRecyclerAdapter.ViewHolder<OnlineJiangZuoItem> {
    @BoundView(R.id.more_jiangzuo_tv)
    private TextView moreJiangzuoTv;

    @BoundView(R.id.more_jiangzuo_rv)
    private RecyclerView moreJiangzuoRv;


    private JiangZuoAdapter adapter;

    public MoreOnlineJiangZuoHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, OnlineJiangZuoItem item) {
        // A vertical LinearLayoutManager, one lecture per row.
        moreJiangzuoRv.setLayoutManager(new LinearLayoutManager(context));
        // The second argument, 1, is passed to JiangZuoAdapter as is. Its effect is decided inside
        // that adapter.
        adapter = new JiangZuoAdapter(context, 1);
        adapter.setList(item.list);
        moreJiangzuoRv.setAdapter(adapter);

        moreJiangzuoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full lecture screen with no extras.
                context.startActivity(new Intent(context, OnlineJiangZuoActivity.class));
            }
        });
    }

    @Override
    public int resourceId() {
        return R.layout.item_more_online_jiangzuo;
    }

    @Override
    public boolean reuse() {
        return true;
    }
}
