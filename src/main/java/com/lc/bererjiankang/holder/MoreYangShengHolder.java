/*
 * Binds a column section. It shows item.list as a vertical list through a HomeYangShengAdapter,
 * and a text opens YangShengActivity when tapped. Each load creates a fresh layout manager and
 * adapter and replaces the click listener, so a reused row carries nothing over from an earlier
 * item.
 */
package com.lc.bererjiankang.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.YangShengActivity;
import com.lc.bererjiankang.adapter.HomeYangShengAdapter;
import com.lc.bererjiankang.model.YangShengZhuanLanItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 查看更多养生专栏
 */
public class MoreYangShengHolder extends AppRecyclerAdapter.ViewHolder<YangShengZhuanLanItem> {
    @BoundView(R.id.more_yangsheng_tv)
    private TextView moreYangshengTv;

    @BoundView(R.id.more_yangsheng_rv)
    private RecyclerView moreYangshengRv;


    private HomeYangShengAdapter adapter;


    public MoreYangShengHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, YangShengZhuanLanItem item) {
        // A vertical LinearLayoutManager, one entry per row.
        moreYangshengRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeYangShengAdapter(context);
        // Data goes in before the adapter is attached, so the first layout already has the
        // entries.
        adapter.setList(item.list);
        moreYangshengRv.setAdapter(adapter);

        moreYangshengTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full column screen without extras.
                context.startActivity(new Intent(context, YangShengActivity.class));
            }
        });
    }

    @Override
    public int resourceId() {
        return R.layout.item_more_yangsheng;
    }

    @Override
    public boolean reuse() {
        return true;
    }
}
