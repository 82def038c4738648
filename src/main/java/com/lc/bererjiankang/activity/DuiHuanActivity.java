/*
 * Shows the user's redemption orders in a paged list with pull-to-refresh, filtered by one of
 * three status tabs. Every load goes through initData, which copies the current page and status
 * into the one shared InteOrderListPost request and runs it with a type flag. The callback uses
 * that flag to either replace or append rows. Tab clicks, pull-to-refresh and a
 * REFRESH_DUI_HUAN_LIST event all reload from page 1, while load-more moves forward only while
 * current_page is below last_page. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.MyDuiHuanAdapter;
import com.lc.bererjiankang.conn.InteOrderListPost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.lc.bererjiankang.model.MyDuiHuanItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的兑换
 */
public class DuiHuanActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;

    @BoundView(isClick = true, value = R.id.duihuan_ll_all)
    LinearLayout duihuan_ll_all;
    @BoundView(isClick = true, value = R.id.duihuan_ll_wait_send)
    LinearLayout duihuan_ll_wait_send;
    @BoundView(isClick = true, value = R.id.duihuan_ll_wait_pick)
    LinearLayout duihuan_ll_wait_pick;
    @BoundView(R.id.duihuan_tv_all_line)
    TextView duihuan_tv_all_line;
    @BoundView(R.id.duihuan_tv_wait_send_line)
    TextView duihuan_tv_wait_send_line;
    @BoundView(R.id.duihuan_tv_wait_pick_line)
    TextView duihuan_tv_wait_pick_line;
    @BoundView(R.id.duihuan_xr)
    XRecyclerView duihuan_xr;
    private MyDuiHuanAdapter adapter;
    /**
     * Copy of the rows on screen, kept in step with the adapter by the request callback.
     */
    private List<MyDuiHuanItem> list=new ArrayList<>();
    /**
     * Status filter sent with every request; the three tab clicks set it to 0, 1 or 2.
     */
    private int status=0;
    /**
     * Page most recently requested; onLoadMore raises it before asking, and a type 0 load resets
     * it to 1.
     */
    private int current_page=1;
    /**
     * Upper bound for load-more, taken from info.total on each successful response.
     */
    private int last_page=1;
    /**
     * A single request object serves every load, so its page and status fields are overwritten
     * right before each execute.
     */
    private InteOrderListPost inteOrderListPost=new InteOrderListPost(new AsyCallBack<InteOrderListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, InteOrderListPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            infoItem=info;
            // type 0 replaces the whole list. Any other value appends the new page to both the
            // backing list and the adapter.
            if (type==0){
                list.clear();
                list.addAll(info.list);
                adapter.setList(list);
            }else {
                list.addAll(info.list);
                adapter.addList(info.list);
            }
            adapter.notifyDataSetChanged();
            // Refreshed on every success, so a tab change or refresh sets the paging bound for the
            // new filter.
            last_page=info.total;
            // Both spinners are stopped whatever started the load, so neither the refresh header
            // nor the load-more footer is left spinning.
            duihuan_xr.refreshComplete();
            duihuan_xr.loadMoreComplete();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            duihuan_xr.refreshComplete();
            duihuan_xr.loadMoreComplete();
            // Steps back the page onLoadMore advanced, so the next load-more asks for it again.
            if (current_page > 1) {
                current_page--;
            }
        }
    });
    InteOrderListPost.Info infoItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duihuan);
        EventBus.getDefault().register(this);
        titleTv.setText("我的兑换");
        duihuan_xr.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        duihuan_xr.setRefreshProgressStyle(22);
        duihuan_xr.setLoadingMoreProgressStyle(7);
        duihuan_xr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // Example: with last_page 3, loads from page 1 fetch pages 2 and 3; one more pull
                // only shows the toast and closes the footer.
                if (current_page<last_page){
                    current_page++;
                    initData(1);
                }else {
                    UtilToast.show("暂无数据");
                    duihuan_xr.loadMoreComplete();
                }

            }
        });
        // The adapter must exist before the first initData, because the callback writes into it.
        adapter=new MyDuiHuanAdapter(this);
        duihuan_xr.setAdapter(adapter);
        initData(0);
    }

    /**
     * Type 0 goes back to page 1 and the callback replaces the list; type 1 keeps the page already
     * advanced by onLoadMore and the callback appends. The flag is passed to execute, and the
     * callback branches on its type argument.
     */
    private void initData(int type){
        if (type==0){
            current_page=1;
        }
        inteOrderListPost.page=current_page;
        inteOrderListPost.status=status;
        inteOrderListPost.execute(type);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_ll:
                finish();
                break;
            // Each tab sets its status, shows only its own underline and reloads page 1, so rows
            // from the previous filter are replaced rather than mixed in.
            case R.id.duihuan_ll_all:
                status=0;
                duihuan_tv_all_line.setVisibility(View.VISIBLE);
                duihuan_tv_wait_send_line.setVisibility(View.GONE);
                duihuan_tv_wait_pick_line.setVisibility(View.GONE);
                initData(0);
                break;
            case R.id.duihuan_ll_wait_send:
                status=1;
                duihuan_tv_all_line.setVisibility(View.GONE);
                duihuan_tv_wait_send_line.setVisibility(View.VISIBLE);
                duihuan_tv_wait_pick_line.setVisibility(View.GONE);
                initData(0);
                break;
            case R.id.duihuan_ll_wait_pick:
                status=2;
                duihuan_tv_all_line.setVisibility(View.GONE);
                duihuan_tv_wait_send_line.setVisibility(View.GONE);
                duihuan_tv_wait_pick_line.setVisibility(View.VISIBLE);
                initData(0);
                break;
        }
    }

    /**
     * Lets other screens ask for a reload; ThreadMode.MAIN delivers the event on the UI thread,
     * where starting the request is expected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getCode()) {
            case EventCode.REFRESH_DUI_HUAN_LIST:
                initData(0);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it EventBus keeps a reference to the
        // finished activity and can still deliver events to it.
        EventBus.getDefault().unregister(this);
    }
}
