/*
 * Shows the user's point history as a single list, with the total points above it. onCreate builds
 * the list and loads it once. Pull-to-refresh reloads the whole list through the same request, and
 * each success replaces the list rather than appending to it. Loading more is switched off, so the
 * list is never paged.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.JiFenMingXiAdapter;
import com.lc.bererjiankang.conn.IntegralDetailListPost;
import com.lc.bererjiankang.model.JiFenItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细
 */
public class JiFenMingXiActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.jifen_num_tv)
    private TextView jifenNumTv;
    @BoundView(R.id.jifen_xr)
    private XRecyclerView jifenXr;

    private JiFenMingXiAdapter adapter;
    private List<JiFenItem> list = new ArrayList<>();

    private IntegralDetailListPost integralDetailListPost = new IntegralDetailListPost(new AsyCallBack<IntegralDetailListPost.Info>() {
        // Each response replaces the whole list, ends the refresh indicator and puts
        // total_integral into the header text.
        @Override
        public void onSuccess(String toast, int type, Object o, IntegralDetailListPost.Info t) throws Exception {
            super.onSuccess(toast, type, o, t);
            list.clear();
            list.addAll(t.list);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            jifenXr.refreshComplete();

            jifenNumTv.setText(t.total_integral);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            // The refresh indicator is ended on failure too, so the pull gesture stops spinning;
            // the previous list stays on screen.
            jifenXr.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_mingxi);
        initView();
        initData();
    }

    private void initData() {
        integralDetailListPost.execute();
    }

    private void initView() {
        titleTv.setText("积分明细");
        jifenXr.setLayoutManager(new LinearLayoutManager(this));
        jifenXr.setPullRefreshEnabled(true);//刷新
        // With load more off, the onLoadMore listener below is never needed and stays empty; every
        // request fetches the full list.
        jifenXr.setLoadingMoreEnabled(false);//加载更多
        jifenXr.setRefreshProgressStyle(22);
        jifenXr.setLoadingMoreProgressStyle(7);

        jifenXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            // Left empty because loading more is disabled in initView.
            @Override
            public void onLoadMore() {
            }
        });

        adapter = new JiFenMingXiAdapter(this);
        jifenXr.setAdapter(adapter);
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
