/*
 * Binds a course section. It lays item.list out in a two-column grid through a KeChengAdapter, and
 * a text opens JianKangKeTangActivity when tapped. The layout manager, the adapter and the click
 * listener are all recreated on each load, so a reused view shows only the current item's list.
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
import com.lc.bererjiankang.adapter.KeChengAdapter;
import com.lc.bererjiankang.model.JianKangKeChengItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 查看更多健康课程
 */
public class MoreKeChengHolder extends AppRecyclerAdapter.ViewHolder<JianKangKeChengItem> {

    @BoundView(R.id.more_kecheng_tv)
    private TextView moreKechengTv;
    @BoundView(R.id.more_kecheng_rv)
    private RecyclerView moreKechengRv;

    private KeChengAdapter adapter;

    public MoreKeChengHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, JianKangKeChengItem item) {
        // With a span count of 2, entries fill each row left then right. For example, 5 entries
        // take 3 rows, and the last row has one cell.
        moreKechengRv.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new KeChengAdapter(context);
        // The list is given to the adapter before the adapter is attached, so the first layout
        // already sees the data.
        adapter.setList(item.list);
        moreKechengRv.setAdapter(adapter);

        moreKechengTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full course screen without extras, so it is not told which entries
                // were shown here.
                context.startActivity(new Intent(context, JianKangKeTangActivity.class));
            }
        });
    }

    @Override
    public int resourceId() {
        return R.layout.item_more_kecheng;
    }

    @Override
    public boolean reuse() {
        return true;
    }
}
