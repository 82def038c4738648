/*
 * Lists the user's subscribed live streams in a pull-to-refresh XRecyclerView. onCreate sets up
 * the view and makes the first MyZhiBoListPost call, and each pull repeats that same call. A
 * successful response replaces the whole list and hands it to the adapter. Both success and
 * failure end the refresh indicator. Loading more is disabled, so there is no paging.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.DingYueZhiBoAdapter;
import com.lc.bererjiankang.conn.MyZhiBoListPost;
import com.lc.bererjiankang.model.ZhiBoItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class DingYueZhiBoActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.zhibo_xr)
    private XRecyclerView zhiboXr;

    private DingYueZhiBoAdapter adapter;
    private List<ZhiBoItem> list = new ArrayList<>();

    /**
     * One request object serves both the first load and every pull-to-refresh.
     */
    private MyZhiBoListPost myZhiBoListPost = new MyZhiBoListPost(new AsyCallBack<List<ZhiBoItem>>() {
        @Override
        public void onSuccess(String toast, int type, Object object, List<ZhiBoItem> item) throws Exception {
            super.onSuccess(toast, type, object, item);
            // refreshComplete is called on both success and failure so the pull spinner never
            // stays on.
            zhiboXr.refreshComplete();
            // Clearing before addAll makes each response replace the list rather than append to
            // it.
            list.clear();
            list.addAll(item);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            zhiboXr.refreshComplete();
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dingyue_zhibo);
        initView();
        initData();
        // The first request is sent after initView so the adapter already exists when the callback
        // uses it.
        myZhiBoListPost.execute();
    }

    private void initView() {
        titleTv.setText("订阅直播");
        zhiboXr.setLayoutManager(new LinearLayoutManager(this));
        zhiboXr.setPullRefreshEnabled(true);
        // With loading more disabled, onLoadMore below is left empty.
        zhiboXr.setLoadingMoreEnabled(false);

        zhiboXr.setRefreshProgressStyle(22);
        zhiboXr.setLoadingMoreProgressStyle(7);
        zhiboXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                myZhiBoListPost.execute();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new DingYueZhiBoAdapter(this);
        zhiboXr.setAdapter(adapter);
    }

    private void initData(){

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
