/*
 * Shows the user's likes in a pull-to-refresh list, filtered by one of four tabs, and lets the
 * user remove a like by tapping it. One MyZanListPost is reused for every load. initData copies
 * the current type filter into it and executes it, and its callback replaces the shared list and
 * hands it to the adapter. Tapping a tab hides every underline, shows that tab's own, changes type
 * and reloads. Tapping an item sends a ZanDeletePost whose success triggers the same reload, so
 * the list is rebuilt from the response rather than edited locally.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.MyZanAdapter;
import com.lc.bererjiankang.conn.MyZanListPost;
import com.lc.bererjiankang.conn.ZanDeletePost;
import com.lc.bererjiankang.model.MyZanItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点赞页面
 */

public class MyZanActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.my_zan_xr)
    private XRecyclerView myZanXr;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;

    @BoundView(value = R.id.my_zan_all_line)
    TextView my_zan_all_line;
    @BoundView(value = R.id.my_zan_ketang_line)
    TextView my_zan_ketang_line;
    @BoundView(value = R.id.my_zan_huati_line)
    TextView my_zan_huati_line;
    @BoundView(value = R.id.my_zan_yagnshen_line)
    TextView my_zan_yagnshen_line;

    @BoundView(value = R.id.my_zan_all_ll, isClick = true)
    LinearLayout my_zan_all_ll;
    @BoundView(value = R.id.my_zan_ketang_ll, isClick = true)
    LinearLayout my_zan_ketang_ll;
    @BoundView(value = R.id.my_zan_huati_ll, isClick = true)
    LinearLayout my_zan_huati_ll;
    @BoundView(value = R.id.my_zan_yagnshen_ll, isClick = true)
    LinearLayout my_zan_yagnshen_ll;
    private MyZanAdapter adapter;
    /**
     * Rows currently shown; item clicks index into it by adapter position, so it must match what
     * the adapter was last given.
     */
    private List<MyZanItem> list = new ArrayList<>();
    /**
     * Filter sent with each list request; it starts empty, which is also the value the first tab
     * restores, and only onClick changes it.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_zan);
        // initView must run first because it creates the adapter that the list callback uses when
        // a response arrives.
        initView();
        initData();
    }

    private void initData() {
        myZanListPost.type = type;
        myZanListPost.execute();
    }

    /**
     * Created once with the activity and reused, so each load overwrites its type before
     * executing.
     */
    private MyZanListPost myZanListPost = new MyZanListPost(new AsyCallBack<List<MyZanItem>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<MyZanItem> myZanItems) throws Exception {
            super.onSuccess(toast, type, o, myZanItems);
            // The spinner is ended on both success and failure, otherwise the header would keep
            // spinning after a pull-to-refresh.
            myZanXr.refreshComplete();
            // The list is replaced rather than appended because load-more is off and each response
            // is the whole result for the current type.
            list.clear();
            list.addAll(myZanItems);
            adapter.setList(list);
            adapter.notifyDataSetChanged();

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            myZanXr.refreshComplete();
        }
    });


    private void initView() {
        titleTv.setText("我的点赞");
        adapter = new MyZanAdapter(this);
        myZanXr.setLayoutManager(new LinearLayoutManager(this));

        myZanXr.setPullRefreshEnabled(true);
        // Only pull-to-refresh is enabled, which is why onLoadMore below is empty.
        myZanXr.setLoadingMoreEnabled(false);


        myZanXr.setRefreshProgressStyle(22);
        myZanXr.setLoadingMoreProgressStyle(7);
        myZanXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        myZanXr.setAdapter(adapter);
        // clicking an item removes that like
        adapter.setOnItemClickListener(new MyZanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // tid and type come from the tapped row and are copied into the shared delete
                // request before it runs.
                zanDeletePost.tid = list.get(position).tid;
                zanDeletePost.type = list.get(position).type;
                zanDeletePost.execute();
            }
        });

    }


    private ZanDeletePost zanDeletePost = new ZanDeletePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object o, String s) throws Exception {
            super.onSuccess(toast, type, o, s);
            // Reloads with the current type filter so the removed like drops out of the list.
            initData();
        }

        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            super.onEnd(toast, type, o);
            UtilToast.show(toast);
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.my_zan_all_ll:
                // Each tab case follows the same order: clear all underlines, set the filter and
                // this tab's underline, then request. For example, the third tab sets type to "2"
                // and shows my_zan_huati_line.
                releaseView();
                type = "";
                my_zan_all_line.setVisibility(View.VISIBLE);
                initData();
                break;
            case R.id.my_zan_ketang_ll:
                releaseView();
                type = "1";
                my_zan_ketang_line.setVisibility(View.VISIBLE);
                initData();
                break;
            case R.id.my_zan_huati_ll:
                releaseView();
                type = "2";
                my_zan_huati_line.setVisibility(View.VISIBLE);
                initData();
                break;
            case R.id.my_zan_yagnshen_ll:
                releaseView();
                type = "3";
                my_zan_yagnshen_line.setVisibility(View.VISIBLE);
                initData();
                break;

        }
    }

    /**
     * INVISIBLE rather than GONE keeps each underline's space, so the tab row does not shift when
     * the selection changes.
     */
    private void releaseView() {
        my_zan_all_line.setVisibility(View.INVISIBLE);
        my_zan_ketang_line.setVisibility(View.INVISIBLE);
        my_zan_huati_line.setVisibility(View.INVISIBLE);
        my_zan_yagnshen_line.setVisibility(View.INVISIBLE);
    }
}
