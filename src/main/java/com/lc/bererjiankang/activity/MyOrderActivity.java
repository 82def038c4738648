/*
 * Shows the user's orders as a paged list with five status tabs. checkinfo holds the status filter
 * that clearColor sets, and current_page and last_page track paging. initData sends OrderListPost
 * with both values; on success a reload replaces the rows and a load-more appends them. Pull to
 * refresh, a tab click or a REFRESH_ORDER_LIST event posted on EventBus restarts at page 1, and
 * scrolling to the end asks for the next page until last_page is reached. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.MyOrderAdapter;
import com.lc.bererjiankang.conn.OrderListPost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.lc.bererjiankang.model.MyOrderItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的订单
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.order_quanbu_ll, isClick = true)
    private LinearLayout orderQuanbuLl;
    @BoundView(value = R.id.order_daifukuan_ll, isClick = true)
    private LinearLayout orderDaifukuanLl;
    @BoundView(value = R.id.order_daifahuo_ll, isClick = true)
    private LinearLayout orderDaifahuoLl;
    @BoundView(value = R.id.order_daishouhuo_ll, isClick = true)
    private LinearLayout orderDaishouhuoLl;
    @BoundView(value = R.id.order_tuikuan_shouhou_ll, isClick = true)
    private LinearLayout orderTuikuanShouhouLl;

    @BoundView(R.id.order_quanbu_line)
    private TextView orderQuanbuLine;
    @BoundView(R.id.order_daifukuan_line)
    private TextView orderDaifukuanLine;
    @BoundView(R.id.order_daifahuo_line)
    private TextView orderDaifahuoLine;
    @BoundView(R.id.order_daishouhuo_line)
    private TextView orderDaishouhuoLine;
    @BoundView(R.id.order_tuikuan_shouhou_line)
    private TextView orderTuikuanShouhouLine;
    @BoundView(R.id.order_xr)
    private XRecyclerView orderXr;

    private MyOrderAdapter adapter;
    @BoundView(value = R.id.left_ll, isClick = true)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView title_tv;

    private List<MyOrderItem> list = new ArrayList<>();
    private String checkinfo = "";//状态 空：全部 0 待付款 1 待发货 2 待收货 3 退款


    /**
     * Page most recently requested; onLoadMore raises it before asking, and onFail lowers it
     * again.
     */
    private int current_page = 1;
    /**
     * Highest page, taken from info.total on each success; it starts at 1, so load-more sends
     * nothing before the first answer.
     */
    private int last_page = 1;

    private OrderListPost orderListPost = new OrderListPost(new AsyCallBack<OrderListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, OrderListPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            // A type of 0, the value initData uses for a reload, replaces the rows; any other
            // value appends the new page to both list and adapter.
            if (type == 0) {
                list.clear();
                list.addAll(info.list);
                adapter.setList(info.list);
            } else {
                list.addAll(info.list);
                adapter.addList(info.list);
            }
            adapter.notifyDataSetChanged();
            // Refreshed on every success so the load-more limit follows the latest count from the
            // server.
            last_page = info.total;
            orderXr.refreshComplete();
            orderXr.loadMoreComplete();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            orderXr.refreshComplete();
            orderXr.loadMoreComplete();
            UtilToast.show(toast);
            // Undoes the increment made by onLoadMore so the failed page is asked for again; for
            // example, a failed request for page 3 leaves current_page at 2. A failed page-1
            // reload changes nothing.
            if (current_page > 1) {
                current_page--;
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Registration here is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData(0);
    }

    /**
     * type == 0 restarts at page 1; any other value requests current_page as already advanced by
     * onLoadMore.
     */
    private void initData(int type) {

        // A reload starts again from page 1; otherwise current_page is used as onLoadMore left it.
        if (type == 0)
            current_page = 1;
        orderListPost.page = current_page;
        // Sends the selected tab's status filter with every page, so paging stays within the same
        // tab.
        orderListPost.checkinfo = checkinfo;
        orderListPost.execute(type);
    }


    private void initView() {
        title_tv.setText("我的订单");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        orderXr.setLayoutManager(linearLayoutManager);
        orderXr.setPullRefreshEnabled(true);
        orderXr.setLoadingMoreEnabled(true);
        orderXr.setRefreshProgressStyle(22);
        orderXr.setLoadingMoreProgressStyle(7);
        orderXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // Example: with last_page 3, two pulls ask for pages 2 and 3; a third pull shows
                // the toast instead.
                if (current_page < last_page) {
                    current_page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    // No request is sent on this path, so the footer has to be closed here.
                    orderXr.loadMoreComplete();
                }
            }
        });
        adapter = new MyOrderAdapter(this);
        orderXr.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_quanbu_ll:
                clearColor(0);
                break;
            case R.id.order_daifukuan_ll:
                clearColor(1);
                break;
            case R.id.order_daifahuo_ll:
                clearColor(2);
                break;
            case R.id.order_daishouhuo_ll:
                clearColor(3);
                initData(0);
                break;
            case R.id.order_tuikuan_shouhou_ll:
                clearColor(4);
                break;
            case R.id.left_ll:
                finish();
                break;
        }
    }

    /**
     * Hides all five underlines and shows the chosen one. It maps the tab index to a status code
     * one lower than the index (index 2 gives "1", index 0 gives the empty all-orders filter) and
     * then reloads from page 1.
     */
    private void clearColor(int index) {
        orderQuanbuLine.setVisibility(View.INVISIBLE);
        orderDaifukuanLine.setVisibility(View.INVISIBLE);
        orderDaifahuoLine.setVisibility(View.INVISIBLE);
        orderDaishouhuoLine.setVisibility(View.INVISIBLE);
        orderTuikuanShouhouLine.setVisibility(View.INVISIBLE);
        switch (index) {
            case 0:
                checkinfo = "";
                orderQuanbuLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                checkinfo = "0";
                orderDaifukuanLine.setVisibility(View.VISIBLE);
                break;
            case 2:
                checkinfo = "1";
                orderDaifahuoLine.setVisibility(View.VISIBLE);
                break;
            case 3:
                checkinfo = "2";
                orderDaishouhuoLine.setVisibility(View.VISIBLE);
                break;
            case 4:
                checkinfo = "3";
                orderTuikuanShouhouLine.setVisibility(View.VISIBLE);
                break;
        }
        initData(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Elsewhere in the app, posting REFRESH_ORDER_LIST makes this list reload from page 1 with
        // the current filter.
        if (event.getCode() == EventCode.REFRESH_ORDER_LIST) {
            initData(0);

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
