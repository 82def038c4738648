/*
 * Feeds a ListView with history entries, showing each item's title in the platform's single-line
 * row. The caller's list is read directly, so after changing it the caller needs
 * notifyDataSetChanged.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.bererjiankang.model.HistoryItem;

import java.util.List;

/**
 * Search history rows, one title each.
 */
public class HistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<HistoryItem> list;

    public HistoryAdapter(Context context, List<HistoryItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only a missing row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).title);
        return convertView;
    }
}
