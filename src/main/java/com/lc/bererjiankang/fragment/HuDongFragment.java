/*
 * Shows the interaction tab as a single section: the keChengItem of each HuDongPost response
 * becomes the only row in HuDongAdapter. The request runs on every onResume and on
 * pull-to-refresh. Load-more is turned off and its callback does nothing. initData builds, without
 * calling the server, a local list of ten empty KeChengItem rows and ten empty HuaTiItem rows.
 */
package com.lc.bererjiankang.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.HuDongAdapter;
import com.lc.bererjiankang.conn.HuDongPost;
import com.lc.bererjiankang.model.HuaTiItem;
import com.lc.bererjiankang.model.JianKangHuaTiItem;
import com.lc.bererjiankang.model.JianKangKeChengItem;
import com.lc.bererjiankang.model.KeChengItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class HuDongFragment extends AppV4Fragment {
    @BoundView(R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;

    @BoundView(R.id.hudong_xr)
    private XRecyclerView hudongXr;

    private HuDongAdapter adapter;
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    private HuDongPost huDongPost = new HuDongPost(new AsyCallBack<HuDongPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, HuDongPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            hudongXr.refreshComplete();
            // Clearing before adding makes every refresh replace the row instead of stacking
            // another copy.
            list.clear();
            list.add(info.keChengItem);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // On failure the previous rows stay on screen; only the refresh header is stopped.
            super.onFail(toast, type);
            UtilToast.show(toast);
            hudongXr.refreshComplete();
        }
    });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Runs on every return to the tab, so the data reloads each time the fragment resumes, not
     * only when it is first shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        huDongPost.execute();
    }

    /**
     * Appends to list without clearing it, adding two sections of ten blank items each.
     */
    private void initData() {
        JianKangKeChengItem keChengItem = new JianKangKeChengItem();
        for (int i = 0; i < 10; i++) {
            KeChengItem item = new KeChengItem();
            keChengItem.list.add(item);
        }
        list.add(keChengItem);

        JianKangHuaTiItem keHuaTiItem = new JianKangHuaTiItem();
        for (int i = 0; i < 10; i++) {
            HuaTiItem item = new HuaTiItem();
            keHuaTiItem.list.add(item);
        }
        list.add(keHuaTiItem);


        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        // Hides the left header item and sets a fixed title.
        leftLl.setVisibility(View.GONE);
        titleTv.setText("健康互动");
        hudongXr.setLayoutManager(new LinearLayoutManager(getActivity()));
        hudongXr.setPullRefreshEnabled(true);
        // Only pull-to-refresh is active; the empty onLoadMore below matches this.
        hudongXr.setLoadingMoreEnabled(false);
        hudongXr.setRefreshProgressStyle(22);
        hudongXr.setLoadingMoreProgressStyle(7);
        hudongXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                huDongPost.execute();
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter = new HuDongAdapter(getActivity());
        hudongXr.setAdapter(adapter);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_hudong;
    }
}
