/*
 * Shows a paged list of online lectures with pull-to-refresh and load-more. Every load goes
 * through one LectureListPost. initData sets its page and executes it with a refresh flag, which
 * returns as the callback's type argument and decides whether the list is replaced (0) or extended
 * (1). current_page and last_page are shared between the loading listener and the callback, and
 * the first page is fetched on every onResume.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.JiangZuoListAdapter;
import com.lc.bererjiankang.conn.LectureListPost;
import com.lc.bererjiankang.model.JiangZuoItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 线上讲座
 */

public class OnlineJiangZuoActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.jiangzuo_xr)
    private XRecyclerView jiangzuoXr;
    private JiangZuoListAdapter adapter;
    private List<JiangZuoItem> list = new ArrayList<>();
    /**
     * Page most recently requested; it starts at 1 and every refresh resets it to 1.
     */
    private int current_page = 1;
    /**
     * Upper bound for load-more, overwritten from info.total on each successful response.
     */
    private int last_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_jiangzuo);

        initView();
    }

    // refresh == 0 reloads from the first page, otherwise appends the current page
    private void initData(int refresh) {
        if (refresh == 0) {
            current_page = 1;
        }
        lectureListPost.page = current_page;
        lectureListPost.execute(refresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the first page each time the screen returns
        // to the foreground.
        initData(0);
    }

    private LectureListPost lectureListPost = new LectureListPost(new AsyCallBack<LectureListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, LectureListPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            jiangzuoXr.refreshComplete();
            jiangzuoXr.loadMoreComplete();
            // Load-more continues while current_page is below this value. With total 3, pages 2
            // and 3 can still be fetched, and after that the "暂无数据" toast appears instead.
            last_page = info.total;
            if (type == 0) {
                list.clear();
                list.addAll(info.list);
                adapter.setList(list);
            } else {
                list.addAll(info.list);
                adapter.addList(info.list);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            jiangzuoXr.refreshComplete();
            jiangzuoXr.loadMoreComplete();
            // Undoes the increment made by onLoadMore so a retry asks for the same page; page 1 is
            // never decremented.
            if (current_page > 1) {
                current_page--;
            }
        }


    });

    private void initView() {
        titleTv.setText("线上讲座");
        jiangzuoXr.setLayoutManager(new LinearLayoutManager(this));
        jiangzuoXr.setPullRefreshEnabled(true);
        jiangzuoXr.setLoadingMoreEnabled(true);
        jiangzuoXr.setRefreshProgressStyle(22);
        jiangzuoXr.setLoadingMoreProgressStyle(7);
        jiangzuoXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // Checked before incrementing so no request is sent past last_page.
                if (current_page < last_page) {
                    current_page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无数据");
                    jiangzuoXr.loadMoreComplete();
                }
            }
        });
        adapter = new JiangZuoListAdapter(this);
        jiangzuoXr.setAdapter(adapter);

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
