/*
 * Shows a horizontal strip of health-article categories above a paged, pull-to-refresh article
 * list. onCreate fetches the categories and the first page together. Tapping a category marks it
 * chosen, stores its id in cid and reloads page one. The list requests share cid, current_page and
 * last_page. initData copies cid and the page onto the reused healthIndexPost, and the request
 * type (0 reload, 1 next page) comes back in the callbacks to choose between replacing and
 * appending.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.YangShengAdapter;
import com.lc.bererjiankang.adapter.YangShengTypeAdapter;
import com.lc.bererjiankang.conn.HealthIndexClassPost;
import com.lc.bererjiankang.conn.HealthIndexPost;
import com.lc.bererjiankang.model.YangShengItem;
import com.lc.bererjiankang.model.YangShengTypeItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 养生专栏: the column's categories on top, the articles of the chosen one below. Rows open
 * YangShengDetailActivity through YangShengAdapter.
 */
public class YangShengActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.yangsheng_type_rv)
    private RecyclerView yangshengTypeRv;
    @BoundView(R.id.yangsheng_xr)
    private XRecyclerView yangshengXr;

    private YangShengTypeAdapter typeAdapter;
    private List<YangShengTypeItem> typeItems = new ArrayList<>();
    private YangShengAdapter adapter;
    private List<YangShengItem> list = new ArrayList<>();
    /**
     * Category id sent with every list request, replaced on each category tap.
     */
    private String cid = "";
    /**
     * current_page is the page last requested, and last_page comes from the latest successful
     * response and caps onLoadMore. Both start at 1, so load-more is refused until the first page
     * answers.
     */
    private int current_page = 1;
    private int last_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yangsheng);
        initView();
        healthIndexClassPost.execute();
        // cid "" is the preselected "全部" entry, so the list can load beside the types.
        initData(0);
    }

    private HealthIndexClassPost healthIndexClassPost = new HealthIndexClassPost(new AsyCallBack<List<YangShengTypeItem>>() {
        @Override
        public void onSuccess(String toast, int type, List<YangShengTypeItem> info) throws Exception {
            super.onSuccess(toast, type, info);
            typeItems.clear();
            typeItems.addAll(info);
            // The adapter gets the same list instance that the item click handler indexes into, so
            // positions match.
            typeAdapter.setList(typeItems);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    private HealthIndexPost healthIndexPost = new HealthIndexPost(new AsyCallBack<HealthIndexPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, HealthIndexPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // Updated on every success, so onLoadMore compares against the server's latest page
            // count.
            last_page = info.last_page;
            // type 0 replaces the list with the first page; any other value appends the next page.
            if (type == 0) {
                list.clear();
            }
            list.addAll(info.list);
            adapter.setList(list);
            // Both completion calls run whichever gesture started the request, so neither the
            // refresh header nor the load-more footer keeps spinning.
            yangshengXr.refreshComplete();
            yangshengXr.loadMoreComplete();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            yangshengXr.refreshComplete();
            yangshengXr.loadMoreComplete();
            // Undo the increment from onLoadMore so the next load-more retries the same page.
            if (current_page > 1) {
                current_page--;
            }
        }
    });

    /**
     * Type 0 resets to page 1, while type 1 sends the current_page already incremented by
     * onLoadMore.
     */
    private void initData(int type) {
        if (type == 0) {
            current_page = 1;
        }
        healthIndexPost.cid = cid;
        healthIndexPost.page = current_page;
        healthIndexPost.execute(false, type);
    }

    private void initView() {
        titleTv.setText("养生专栏");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal orientation makes the categories a single scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        yangshengTypeRv.setLayoutManager(manager);
        typeAdapter = new YangShengTypeAdapter(this);
        yangshengTypeRv.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new YangShengTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Exactly one entry ends up chosen. For example, tapping pos 2 of 4 sets indices
                // 0, 1 and 3 false and index 2 true.
                for (int i = 0; i < typeItems.size(); i++) {
                    typeItems.get(i).isChooice = i == pos;
                }
                cid = typeItems.get(pos).id;
                typeAdapter.notifyDataSetChanged();
                initData(0);
            }
        });

        yangshengXr.setLayoutManager(new LinearLayoutManager(this));
        yangshengXr.setPullRefreshEnabled(true);
        yangshengXr.setLoadingMoreEnabled(true);
        yangshengXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // Example: with last_page 3, load-more on page 2 requests page 3. On page 3 it
                // only toasts and stops the footer.
                if (current_page < last_page) {
                    current_page++;
                    initData(1);
                } else {
                    UtilToast.show("已经到底了");
                    // No request runs on this path, so the footer has to be stopped here.
                    yangshengXr.loadMoreComplete();
                }
            }
        });
        adapter = new YangShengAdapter(this);
        yangshengXr.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_ll) {
            finish();
        }
    }
}
