/*
 * Binds a course section in a two-column grid from item.list, using KeChengListAdapter, with a
 * text that opens JianKangKeTangActivity when tapped. It inflates the same layout as
 * MoreKeChengHolder and binds the same view ids. The only difference is the adapter class that
 * renders each cell. The manager, the adapter and the listener are rebuilt on each load.
 */
package com.lc.bererjiankang.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.JianKangKeTangActivity;
import com.lc.bererjiankang.adapter.KeChengListAdapter;
import com.lc.bererjiankang.model.JianKangKeChengItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 最新回顾与互动
 */
public class MoreKeChengHuDongHolder extends AppRecyclerAdapter.ViewHolder<JianKangKeChengItem> {
    @BoundView(R.id.more_kecheng_tv)
    private TextView moreKechengTv;
    @BoundView(R.id.more_kecheng_rv)
    private RecyclerView moreKechengRv;

    private KeChengListAdapter adapter;

    public MoreKeChengHuDongHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, JianKangKeChengItem item) {
        moreKechengRv.setLayoutManager(new GridLayoutManager(context, 2));
        // This adapter class is the only thing that sets this holder apart from MoreKeChengHolder,
        // so cell appearance is decided there.
        adapter = new KeChengListAdapter(context);
        adapter.setList(item.list);
        moreKechengRv.setAdapter(adapter);

        moreKechengTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leads to the same screen as MoreKeChengHolder's link, with no extras.
                context.startActivity(new Intent(context, JianKangKeTangActivity.class));
            }
        });
    }

    @Override
    public int resourceId() {
        // The layout is shared with MoreKeChengHolder. Both holders depend on more_kecheng_tv and
        // more_kecheng_rv existing in it, so renaming either id breaks both.
        return R.layout.item_more_kecheng;
    }

    @Override
    public boolean reuse() {
        return true;
    }
}
