/*
 * Lists goods matching a search term, with pull-to-refresh and page-by-page loading. The term
 * comes from the intent's "search" extra, or later from the title search box. initData writes the
 * page and term into one shared request object and runs it with a type that the callback gets
 * back: 0 means start over and 1 means the next page. current_page and last_page are kept in step
 * with results, because the callback records the page count and onLoadMore checks it before asking
 * for more.
 */
package com.lc.bererjiankang.activity;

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
import com.lc.bererjiankang.conn.SearchListPost;
import com.lc.bererjiankang.model.GoodItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.search_goods_xr)
    private XRecyclerView search_goods_xr;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_search_et)
    private EditText titleSearchEt;
    @BoundView(isClick = true, value = R.id.title_search_tv)
    private TextView titleSearchTv;
    private GoodListAdapter goodListAdapter;
    private List<GoodItem> list = new ArrayList<>();
    private String search = "";
    /**
     * Page last requested; any type 0 load resets it to 1.
     */
    private int current_page = 1;
    /**
     * Taken from info.total after each successful load and used as the highest page number
     * onLoadMore may request.
     */
    private int last_page = 1;
    private SearchListPost searchListPost = new SearchListPost(new AsyCallBack<SearchListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object data, SearchListPost.Info info) throws Exception {
            super.onSuccess(toast, type, data, info);
            // A type of 0 replaces the whole list. Any other type appends this page to what is
            // already shown.
            if (type == 0) {
                list.clear();
                list.addAll(info.list);
                goodListAdapter.setList(info.list);
            } else {
                list.addAll(info.list);
                goodListAdapter.addList(info.list);
            }
            goodListAdapter.notifyDataSetChanged();
            last_page = info.total;
            // Both indicators are stopped whatever the request was, so whichever one is spinning
            // ends.
            search_goods_xr.refreshComplete();
            search_goods_xr.loadMoreComplete();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            search_goods_xr.refreshComplete();
            search_goods_xr.loadMoreComplete();

            UtilToast.show(toast);
            // Rolls back the increment made in onLoadMore so a failed next page is retried. For
            // example, at page 2 of 3 a load-more asks for page 3; if that fails, current_page
            // returns to 2 and the next pull asks for 3 again. A failed refresh stays at 1.
            if (current_page > 1) {
                current_page--;
            }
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
                // With current_page 3 and last_page 3 no request is sent, but loadMoreComplete
                // still has to be called to stop the footer indicator.
                if (current_page < last_page) {
                    current_page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    search_goods_xr.loadMoreComplete();
                }
            }
        });

        goodListAdapter = new GoodListAdapter(this);
        search_goods_xr.setAdapter(goodListAdapter);

        // First load; the adapter must already be attached because the callback writes to it.
        initData(0);
    }

    private void initData(int type) {
        if (type == 0) {
            current_page = 1;
        }

        searchListPost.page = current_page;
        searchListPost.search = search;
        searchListPost.execute(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.title_search_tv:
                // An empty or blank box keeps the previous term and does not reload.
                if (TextUtils.isEmpty(titleSearchEt.getText().toString().trim())) {
                    UtilToast.show("请输入搜索关键字");
                    return;
                }
                search = titleSearchEt.getText().toString().trim();
                // A new term always starts again from page 1.
                initData(0);
                break;
        }
    }
}
