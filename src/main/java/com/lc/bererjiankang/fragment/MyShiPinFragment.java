/*
 * Lists the videos of the user whose id is passed in the arguments under "id". It reloads on
 * pull-to-refresh and whenever a REFRESH_MY_VIDEO_LIST event is posted on EventBus.
 * onActivityCreated registers the subscriber, reads the id, sets up the list and adapter, and then
 * fires the first request. onDestroy removes the registration. Every load writes id into the
 * reused request's uid. The response replaces the contents of the list shared with the adapter.
 * The adapter type follows from whether id matches the stored UID.
 */
package com.lc.bererjiankang.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.MyShiPinAdapter;
import com.lc.bererjiankang.conn.MyHomeListPost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.lc.bererjiankang.model.MyShiPinItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyShiPinFragment extends AppV4Fragment {

    @BoundView(R.id.myshipin_xr)
    private XRecyclerView myshipinXr;

    private MyShiPinAdapter adapter;

    /**
     * One list object shared with the adapter and cleared and refilled on each successful
     * response.
     */
    private List<MyShiPinItem> list = new ArrayList<>();

    /**
     * null when no arguments or no "id" entry is supplied. The request then carries a null uid and
     * the adapter is set to false.
     */
    private String id = null;

    private MyHomeListPost myHomeListPost = new MyHomeListPost(new AsyCallBack<List<MyShiPinItem>>() {

        @Override
        public void onSuccess(String toast, int type, List<MyShiPinItem> info) throws Exception {
            super.onSuccess(toast, type, info);
            // Replacing rather than appending keeps repeated loads from stacking duplicate videos.
            list.clear();
            list.addAll(info);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            myshipinXr.refreshComplete();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // The server's message is shown, and the spinner is still stopped so a failed
            // pull-to-refresh does not keep spinning.
            UtilToast.show(toast);
            myshipinXr.refreshComplete();
        }
    });


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard avoids a double registration, which EventBus refuses with an exception, if
        // onActivityCreated runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read before initView, which needs id to choose the adapter type.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        initView();
        initData();
    }

    private void initData() {
        // The same request object handles the first load, refreshes and events, so uid is
        // refreshed from id each time.
        myHomeListPost.uid = id;
        myHomeListPost.execute();
    }

    private void initView() {
        myshipinXr.setLayoutManager(new LinearLayoutManager(getActivity()));
        myshipinXr.setPullRefreshEnabled(true);
        myshipinXr.setLoadingMoreEnabled(false);
        myshipinXr.setRefreshProgressStyle(22);
        myshipinXr.setLoadingMoreProgressStyle(7);
        myshipinXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new MyShiPinAdapter(getActivity());
        // The owner's own videos get the editable layout
        if(id != null && id.equals(BaseApplication.BasePreferences.readUID())){
            adapter.setType(true);
        }else{
            adapter.setType(false);
        }
        myshipinXr.setAdapter(adapter);
    }


    /**
     * Called on the main thread. Codes other than REFRESH_MY_VIDEO_LIST match no case and are
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getCode()) {
            // Reload when the user's videos changed
            case EventCode.REFRESH_MY_VIDEO_LIST:
                initData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Removing the subscriber before teardown keeps events from reloading data into a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_my_shipin;
    }
}
