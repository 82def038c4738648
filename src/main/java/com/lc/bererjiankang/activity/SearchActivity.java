/*
 * Builds the search screen: a hot-word view and a history list each get six identical entries in
 * initData, and only the back area is acted on in onClick. initView creates the history adapter
 * around the same list that initData later fills, so initView must run first. The list is then
 * changed in place and the adapter notified, rather than the list being replaced.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.HistoryAdapter;
import com.lc.bererjiankang.model.HistoryItem;
import com.lc.bererjiankang.model.HotWordItem;
import com.lc.bererjiankang.view.HotWordView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.hotWord_view)
    private HotWordView hotWordView;
    @BoundView(R.id.history_listview)
    private AppAdaptList historyListview;
    @BoundView(R.id.delete_history_ll)
    private LinearLayout deleteHistoryLl;
    @BoundView(R.id.title_search_et)
    private EditText titleSearchEt;
    @BoundView(isClick = true, value = R.id.title_search_tv)
    private TextView titleSearchTv;
    private List<HotWordItem> wordItems = new ArrayList<>();
    /**
     * Shared with the adapter, so keep changing this instance instead of assigning a new list.
     */
    private List<HistoryItem> list = new ArrayList<>();
    private HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initData();
    }

    private void initData() {
        for (int i = 0; i < 6; i++) {
            HotWordItem item = new HotWordItem();
            item.title = "保健";
            wordItems.add(item);
        }
        // The hot-word view is handed its list directly, so no notify call is made for it.
        hotWordView.setItemlist(wordItems);


        for (int i = 0; i < 6; i++) {
            HistoryItem item = new HistoryItem();
            item.title = "维生素C";
            list.add(item);
        }
        // Needed because items were added to the adapter's backing list after it was attached.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        adapter = new HistoryAdapter(SearchActivity.this, list);
        historyListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
        }
    }
}
