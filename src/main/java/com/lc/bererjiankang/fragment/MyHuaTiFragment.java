/*
 * Lists the topics of the user whose id comes in the fragment arguments under "id". It reloads on
 * pull-to-refresh and whenever an EventBus event with code REFRESH_MY_HUATI_LIST arrives.
 * onActivityCreated registers with the default EventBus, reads the id, builds the view and
 * adapter, and then starts the first request. onDestroy unregisters. Each load copies id into the
 * reused request's uid and replaces the shared list with the response. Comparing id with the
 * stored UID decides which adapter type is used.
 */
package com.lc.bererjiankang.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.MyHuaTiAdapter;
import com.lc.bererjiankang.conn.MyHomeHuaTiListPost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.lc.bererjiankang.model.MyHuaTiItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyHuaTiFragment extends AppV4Fragment {

    @BoundView(R.id.myhuati_xr)
    private XRecyclerView myhuatiXr;

    private MyHuaTiAdapter huaTiAdapter;
    /**
     * Shared with the adapter through setList and refilled in place on every successful load.
     */
    private List<MyHuaTiItem> huaTiItems = new ArrayList<>();

    /**
     * Stays null when there are no arguments or no "id" key. Then uid is sent as null and the
     * adapter gets setType(false).
     */
    private String id = null;

    private MyHomeHuaTiListPost myHomeHuaTiListPost = new MyHomeHuaTiListPost(new AsyCallBack<List<MyHuaTiItem>>() {

        @Override
        public void onSuccess(String toast, int type, List<MyHuaTiItem> info) throws Exception {
            super.onSuccess(toast, type, info);
            // Clear then addAll, so a refresh or an event reload replaces the rows instead of
            // adding to them.
            huaTiItems.clear();
            huaTiItems.addAll(info);
            huaTiAdapter.setList(huaTiItems);
            huaTiAdapter.notifyDataSetChanged();
            myhuatiXr.refreshComplete();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            myhuatiXr.refreshComplete();
        }
    });


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check keeps a repeated onActivityCreated from registering the same
        // subscriber twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // id must be read before initView, because initView compares it with the stored UID to
        // pick the adapter type.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        initView();
        initData();
    }

    private void initData() {
        // uid is set again on every call because one request object is executed for the first
        // load, for refreshes and for events.
        myHomeHuaTiListPost.uid = id;
        myHomeHuaTiListPost.execute();
    }

    private void initView() {
        myhuatiXr.setLayoutManager(new LinearLayoutManager(getActivity()));
        myhuatiXr.setPullRefreshEnabled(true);
        myhuatiXr.setLoadingMoreEnabled(false);
        myhuatiXr.setRefreshProgressStyle(22);
        myhuatiXr.setLoadingMoreProgressStyle(7);
        myhuatiXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        huaTiAdapter = new MyHuaTiAdapter(getActivity());
        // The owner's own topics get the editable layout
        if(id != null && id.equals(BaseApplication.BasePreferences.readUID())){
            huaTiAdapter.setType(true);
        }else{
            huaTiAdapter.setType(false);
        }
        myhuatiXr.setAdapter(huaTiAdapter);
    }


    /**
     * Runs on the main thread, so the reload and the adapter updates in the callbacks stay there.
     * Any other event code matches no case and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getCode()) {
            // Reload when the user's topics changed
            case EventCode.REFRESH_MY_HUATI_LIST:
                initData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops later events from calling initData on a fragment that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_my_huati;
    }
}
