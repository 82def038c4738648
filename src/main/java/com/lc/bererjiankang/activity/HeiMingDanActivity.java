/*
 * Lists HeiMingDanBean entries in a pull-to-refresh list. onCreate sets up the XRecyclerView with
 * load-more turned off, so the first load and each refresh gesture both go through initData, which
 * runs the shared HeiMingDanListPost. Each successful reply replaces the whole list in the
 * adapter, and a failure stops the indicators and shows the server message.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.HeiMingDanAdapter;
import com.lc.bererjiankang.conn.HeiMingDanListPost;
import com.lc.bererjiankang.model.HeiMingDanBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class HeiMingDanActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(value = R.id.left_ll, isClick = true)
    private LinearLayout leftLl;
    @BoundView(value = R.id.title_tv, isClick = true)
    private TextView title_tv;
    @BoundView(R.id.heimingdan_xrv)
    private XRecyclerView heimingdan_xrv;
    private HeiMingDanAdapter heiMingDanAdapter;
    private List<HeiMingDanBean> list = new ArrayList<>();
    /**
     * Paging counters read by the load-more listener; refresh resets current_page to 1 and a
     * failure steps it back.
     */
    private int current_page = 1;
    private int last_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heimingdan);
        title_tv.setText("我的黑名单");
        heimingdan_xrv.setLayoutManager(new LinearLayoutManager(this));
        heimingdan_xrv.setPullRefreshEnabled(true);
        // Load-more is switched off here, so the list is filled only by the first load and by
        // refresh.
        heimingdan_xrv.setLoadingMoreEnabled(false);
        heimingdan_xrv.setRefreshProgressStyle(22);
        heimingdan_xrv.setLoadingMoreProgressStyle(7);
        heimingdan_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                if (current_page < last_page) {
                    current_page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    heimingdan_xrv.loadMoreComplete();
                }
            }
        });
        heiMingDanAdapter = new HeiMingDanAdapter(this);
        heimingdan_xrv.setAdapter(heiMingDanAdapter);
        initData(0);
    }

    /**
     * mtype 0 resets current_page to 1; execute is called with no arguments, so neither mtype nor
     * the page is handed to the request.
     */
    private void initData(int mtype) {
        if (mtype == 0) current_page = 1;
        heiMingDanListPost.execute();
    }

    private HeiMingDanListPost heiMingDanListPost = new HeiMingDanListPost(new AsyCallBack<List<HeiMingDanBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<HeiMingDanBean> data) throws Exception {
            super.onSuccess(toast, type, o, data);
            // The reply replaces the list instead of appending, so the screen shows exactly what
            // the last request returned.
            list.clear();
            list.addAll(data);
            heiMingDanAdapter.setList(list);
            heiMingDanAdapter.notifyDataSetChanged();
            // Stopping both indicators covers whichever one started this request.
            heimingdan_xrv.refreshComplete();
            heimingdan_xrv.loadMoreComplete();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            heimingdan_xrv.refreshComplete();
            heimingdan_xrv.loadMoreComplete();
            UtilToast.show(toast);
            // Steps back a load-more increment; at page 1 the counter stays unchanged.
            if (current_page > 1) current_page--;
        }
    });

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_ll:
                finish();
                break;
        }
    }
}
