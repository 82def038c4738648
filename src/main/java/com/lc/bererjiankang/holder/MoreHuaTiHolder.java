/*
 * Binds a "more topics" section. It shows item.list vertically through a HuaTiAdapter, and a text
 * that opens JianKangHuaTiActivity when tapped. item.isShow decides whether the separator line
 * view is displayed. Each load builds a new layout manager and adapter, so nothing from an earlier
 * bind carries over.
 */
package com.lc.bererjiankang.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.JianKangHuaTiActivity;
import com.lc.bererjiankang.adapter.HuaTiAdapter;
import com.lc.bererjiankang.model.JianKangHuaTiItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 查看更多健康话题
 */
public class MoreHuaTiHolder extends AppRecyclerAdapter.ViewHolder<JianKangHuaTiItem> {
    @BoundView(R.id.more_huati_tv)
    private TextView moreHuatiTv;
    @BoundView(R.id.more_huati_rv)
    private RecyclerView moreHuatiRv;
    @BoundView(R.id.item_huati_line_tv)
    private TextView itemHuatiLineTv;

    private HuaTiAdapter adapter;

    public MoreHuaTiHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, JianKangHuaTiItem item) {
        // Both branches set visibility explicitly because a reused view may still hold the state
        // of an earlier item. GONE also gives up the line's space.
        if (item.isShow) {
            itemHuatiLineTv.setVisibility(View.VISIBLE);
        } else {
            itemHuatiLineTv.setVisibility(View.GONE);
        }
        // Each load gets its own LinearLayoutManager, which gives a vertical list.
        moreHuatiRv.setLayoutManager(new LinearLayoutManager(context));
        // The field only keeps the latest adapter. Each load creates a new one and fills it before
        // attaching it.
        adapter = new HuaTiAdapter(context);
        adapter.setList(item.list);
        moreHuatiRv.setAdapter(adapter);

        // The listener is replaced on every load. It opens JianKangHuaTiActivity without extras.
        moreHuatiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, JianKangHuaTiActivity.class));
            }
        });
    }

    @Override
    public int resourceId() {
        return R.layout.item_more_huati;
    }

    @Override
    public boolean reuse() {
        return true;
    }
}
