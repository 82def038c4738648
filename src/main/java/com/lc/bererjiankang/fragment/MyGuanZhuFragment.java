/*
 * Shows a pull-to-refresh list that one network request fills in full, with no paging.
 * onActivityCreated builds the view first and then fires the request. Each pull-to-refresh fires
 * the same request object again. The success callback replaces the contents of the shared list and
 * hands it to the adapter. Both callbacks stop the refresh spinner.
 */
package com.lc.bererjiankang.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.MyGuanZhuAdapter;
import com.lc.bererjiankang.conn.MyHomeGuanZhuListPost;
import com.lc.bererjiankang.model.MyGuanZhuItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyGuanZhuFragment extends AppV4Fragment {

    @BoundView(R.id.myguanzhu_xr)
    private XRecyclerView myguanzhuXr;

    private MyGuanZhuAdapter adapter;

    /**
     * This list is handed to the adapter and refilled in place on each successful load, so the
     * fragment and the adapter keep pointing at the same object.
     */
    private List<MyGuanZhuItem> list = new ArrayList<>();


    /**
     * Built together with the fragment, so one request object serves the first load and every
     * refresh. Its callbacks use adapter and myguanzhuXr, so initView must have run before a
     * response comes back.
     */
    private MyHomeGuanZhuListPost myHomeGuanZhuListPost = new MyHomeGuanZhuListPost(new AsyCallBack<List<MyGuanZhuItem>>() {

        @Override
        public void onSuccess(String toast, int type, List<MyGuanZhuItem> info) throws Exception {
            super.onSuccess(toast, type, info);
            // Clearing before addAll makes each load a replacement rather than an append, so
            // repeated refreshes never duplicate rows.
            list.clear();
            list.addAll(info);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            myguanzhuXr.refreshComplete();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            myguanzhuXr.refreshComplete();
        }
    });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to come first because it creates the adapter that onSuccess dereferences.
        initView();
        initData();
    }

    private void initData() {
        myHomeGuanZhuListPost.execute();
    }

    private void initView() {
        myguanzhuXr.setLayoutManager(new LinearLayoutManager(getActivity()));
        myguanzhuXr.setPullRefreshEnabled(true);
        // With load-more turned off, the onLoadMore handler below stays idle and only onRefresh
        // reloads the list.
        myguanzhuXr.setLoadingMoreEnabled(false);
        myguanzhuXr.setRefreshProgressStyle(22);
        myguanzhuXr.setLoadingMoreProgressStyle(7);
        myguanzhuXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new MyGuanZhuAdapter(getActivity());
        myguanzhuXr.setAdapter(adapter);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_my_guanzhu;
    }
}
