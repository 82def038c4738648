/*
 * Lists recommended goods in a pull-to-refresh, load-more list, with a search box that opens
 * SearchGoodsActivity. initData(0) restarts at page 1, and initData(1) requests current_page. The
 * type given to execute comes back in the callback to choose between replacing and appending
 * items. last_page comes from the response's total and bounds load-more, and a failed load steps
 * current_page back so the same page is asked for again. The "search" extra prefills the search
 * box.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.GoodListAdapter;
import com.lc.bererjiankang.conn.RecommendListPost;
import com.lc.bererjiankang.model.GoodItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品界面
 */

public class TuiJianGoodsActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_search_et)
    private EditText titleSearchEt;
    @BoundView(isClick = true, value = R.id.title_search_tv)
    private TextView titleSearchTv;
    @BoundView(R.id.search_goods_xr)
    private XRecyclerView search_goods_xr;

    private GoodListAdapter goodListAdapter;

    /**
     * Local copy of the items given to the adapter, kept in step in both success branches.
     */
    private List<GoodItem> list = new ArrayList<>();
    private String search = "";
    /**
     * current_page is the page last requested. last_page starts at 1, so load-more is refused
     * until the first response sets it.
     */
    private int current_page = 1;
    private int last_page = 1;

    private RecommendListPost recommendListPost = new RecommendListPost(new AsyCallBack<RecommendListPost.Info>() {

        @Override
        public void onSuccess(String toast, int type, Object o, RecommendListPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            // Type 0, a refresh, replaces the items; any other type appends the new page.
            if (type == 0) {
                list.clear();
                list.addAll(info.list);
                goodListAdapter.setList(info.list);
            } else {
                list.addAll(info.list);
                goodListAdapter.addList(info.list);
            }
            goodListAdapter.notifyDataSetChanged();
            // The response total is treated as the last page number. For example, a total of 3
            // lets load-more go from page 1 to 2 to 3 and then refuses.
            last_page = info.total;
            // Both stop calls are made because one callback serves refresh and load-more alike,
            // and either indicator may be running.
            search_goods_xr.refreshComplete();
            search_goods_xr.loadMoreComplete();

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            search_goods_xr.refreshComplete();
            search_goods_xr.loadMoreComplete();
            UtilToast.show(toast);
            // Undoes the increment made in onLoadMore. For example, a failed request for page 3
            // leaves current_page at 2, so the next load-more asks for page 3 again. Page 1 is
            // never lowered.
            if (current_page > 1)
                current_page -= 1;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_goods);
        search = getIntent().getStringExtra("search");
        titleSearchEt.setText(search);
        search_goods_xr.setLayoutManager(new LinearLayoutManager(this));
        search_goods_xr.setPullRefreshEnabled(true);
        search_goods_xr.setLoadingMoreEnabled(true);
        search_goods_xr.setRefreshProgressStyle(22);
        search_goods_xr.setLoadingMoreProgressStyle(7);
        search_goods_xr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent; the failure callback rolls it
                // back.
                if (current_page < last_page) {
                    current_page += 1;
                    initData(1);
                } else {
                    // No request runs on this path, so no callback will end the footer spinner; it
                    // has to be ended here.
                    UtilToast.show("暂无更多数据");
                    search_goods_xr.loadMoreComplete();
                }
            }
        });

        goodListAdapter = new GoodListAdapter(this);
        search_goods_xr.setAdapter(goodListAdapter);
        initData(0);
    }

    private void initData(int type) {
        // A refresh always restarts from page 1; a load-more keeps the page onLoadMore already
        // advanced.
        if (type == 0) {
            current_page = 1;
        }
        recommendListPost.page = current_page;
        recommendListPost.execute(type);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.title_search_tv:
                search = titleSearchEt.getText().toString().trim();
                // Input that is empty or only whitespace shows a prompt and stays on this screen.
                // Otherwise the trimmed text opens a new search screen.
                if (TextUtils.isEmpty(titleSearchEt.getText().toString().trim())) {
                    UtilToast.show("请输入搜索关键字");
                    return;
                } else {
                    startVerifyActivity(SearchGoodsActivity.class, new Intent().putExtra("search", titleSearchEt.getText().toString().trim()));
                }
                break;
        }
    }


}
