/*
 * Shows one order, identified by the out_trade_no extra, and offers the actions its state allows.
 * onCreate wires the goods adapter and requests the detail. The callback stores the response in
 * info, refills the goods list and calls initView, which fills the text fields and picks the
 * visible bottom buttons from info.checkinfo. A click on detailPayTv switches on the same
 * checkinfo to start payment, open ShenQingShouHouActivity, or confirm receipt. Deleting or
 * confirming posts REFRESH_ORDER_LIST on the default EventBus, then closes this screen.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.OrderGoodAdapter;
import com.lc.bererjiankang.conn.OrderDeletePost;
import com.lc.bererjiankang.conn.OrderDetailPost;
import com.lc.bererjiankang.conn.OrderSurePost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.lc.bererjiankang.model.OrderGood;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.detail_name_tv)
    private TextView detailNameTv;
    @BoundView(R.id.detail_phone_tv)
    private TextView detailPhoneTv;
    @BoundView(R.id.detail_address_tv)
    private TextView detailAddressTv;
    @BoundView(R.id.detail_goodnum_tv)
    private TextView detailGoodnumTv;
    @BoundView(R.id.order_detail_lv)
    private AppAdaptList orderDetailLv;
    @BoundView(R.id.detail_price_tv)
    private TextView detailPriceTv;
    @BoundView(R.id.detail_peisong_tv)
    private TextView detailPeisongTv;
    @BoundView(R.id.detail_ordernum_tv)
    private TextView detailOrdernumTv;
    @BoundView(R.id.detail_order_time_tv)
    private TextView detailOrderTimeTv;
    @BoundView(R.id.jifen_order_detail_bottom)
    LinearLayout jifen_order_detail_bottom;
    @BoundView(value = R.id.detail_delete_tv, isClick = true)
    private TextView detailDeleteTv;
    @BoundView(value = R.id.detail_pay_tv, isClick = true)
    private TextView detailPayTv;
    @BoundView(value = R.id.detail_wuliu_tv, isClick = true)
    private TextView detailWuliuTv;

    /**
     * Order number from the launching Intent; every request and every screen started from here is
     * keyed by it.
     */
    private String out_trade_no;

    private OrderGoodAdapter goodAdapter;
    private List<OrderGood> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Read before initData so the detail request carries it.
        out_trade_no = getIntent().getStringExtra("out_trade_no");
        titleTv.setText("订单详情");
        // The adapter is bound before any data arrives; the detail callback later refills this
        // same list.
        goodAdapter = new OrderGoodAdapter(this,list);
        orderDetailLv.setAdapter(goodAdapter);
        // On this first call info is still null, so initView returns at once; it runs again with
        // data from the detail callback.
        initView();
        initData();
    }

    private void initData() {
        orderDetailPost.out_trade_no = out_trade_no;
        orderDetailPost.execute();
    }
    /**
     * Last detail response, null until the first successful load; initView and the detailPayTv
     * click both read it.
     */
    private OrderDetailPost.Info info;
    private OrderDetailPost orderDetailPost = new OrderDetailPost(new AsyCallBack<OrderDetailPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, OrderDetailPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            OrderDetailActivity.this.info = info;
            list.clear();
            // Refills in place the list passed to the adapter's constructor, then notifies the
            // adapter.
            list.addAll(OrderDetailActivity.this.info.goodslist);
            goodAdapter.notifyDataSetChanged();
            initView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    private void initView() {
        if (info == null) {
            return;
        }
        detailGoodnumTv.setText("共计" + info.totalnums + "件商品");
        detailPriceTv.setText(info.total_fee);
        detailNameTv.setText(info.receiver_name);
        detailPhoneTv.setText(info.receiver_mobile);
        detailAddressTv.setText(info.address);
        detailPeisongTv.setText(info.kuaidi);
        detailOrdernumTv.setText("订单编号: " + info.out_trade_no);
        detailOrderTimeTv.setText("下单时间: " + info.create_time);
        // Every action view is hidden first so nothing from an earlier call lingers. A checkinfo
        // other than "0" to "3" leaves the whole bottom bar hidden.
        detailDeleteTv.setVisibility(View.GONE);
        detailPayTv.setVisibility(View.GONE);
        detailWuliuTv.setVisibility(View.GONE);
        jifen_order_detail_bottom.setVisibility(View.GONE);
        // the bottom actions depend on the order state
        switch (info.checkinfo) {
            case "0":
                jifen_order_detail_bottom.setVisibility(View.VISIBLE);
                detailDeleteTv.setVisibility(View.VISIBLE);
                detailPayTv.setText("去支付");
                detailPayTv.setVisibility(View.VISIBLE);
                break;
            case "1":
                jifen_order_detail_bottom.setVisibility(View.VISIBLE);
                detailPayTv.setText("申请退款");
                detailPayTv.setVisibility(View.VISIBLE);
                break;
            case "2":
                jifen_order_detail_bottom.setVisibility(View.VISIBLE);
                detailPayTv.setText("确认收货");
                detailWuliuTv.setVisibility(View.VISIBLE);
                detailPayTv.setVisibility(View.VISIBLE);
                break;
            case "3":
                jifen_order_detail_bottom.setVisibility(View.VISIBLE);
                detailPayTv.setText("申请售后");
                detailPayTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.detail_delete_tv:
                delete(out_trade_no);
                break;
            case R.id.detail_pay_tv:
                // Switches on the same checkinfo that chose the label in initView, so the action
                // matches the text shown.
                switch (info.checkinfo) {
                    case "0":
                        detailPayTv.setText("去支付");
                        // The amount sent to PayActivity is the text of detailPriceTv, which
                        // initView filled from info.total_fee.
                        startVerifyActivity(PayActivity.class, new Intent().putExtra("out_trade_no", out_trade_no).putExtra("money", detailPriceTv.getText().toString()));
                        break;

                    case "1":
                        detailPayTv.setText("申请退款");
                        // States "1" and "3" open the same screen and differ only by the type
                        // extra, 1 or 2.
                        context.startActivity(new Intent(context,ShenQingShouHouActivity.class).putExtra("type",1).putExtra("out_trade_no",out_trade_no));
                        break;

                    case "2":
                        detailPayTv.setText("确认收货");
                        sure(out_trade_no);
                        break;

                    case "3":
                        detailPayTv.setText("申请售后");
                        context.startActivity(new Intent(context,ShenQingShouHouActivity.class).putExtra("type",2).putExtra("out_trade_no",out_trade_no));
                        break;
                }
                break;
            case R.id.detail_wuliu_tv:
                startVerifyActivity(CheckLogisticsActivity.class,new Intent().putExtra("out_trade_no",out_trade_no));
                break;
        }
    }


    private void delete(String out_trade_no) {
        // A new request object is built for each delete, unlike the detail request, which is
        // created once with the activity.
        OrderDeletePost post = new OrderDeletePost(new AsyCallBack<String>() {
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                Event<String> event = new Event<>();
                // Only the code is set on the event; subscribers to REFRESH_ORDER_LIST can reload
                // their order lists before this screen finishes.
                event.setCode(EventCode.REFRESH_ORDER_LIST);
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onEnd(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                // Delete shows its toast from onEnd, while confirming receipt shows a toast only
                // from onFail.
                UtilToast.show(toast);
            }
        });
        post.out_trade_no = out_trade_no;
        post.execute();
    }

    /**
     * Confirms receipt the same way delete works: on success it posts the refresh event and
     * finishes.
     */
    private void sure(String out_trade_no) {
        OrderSurePost post = new OrderSurePost(new AsyCallBack<String>() {
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                Event<String> event = new Event<>();
                event.setCode(EventCode.REFRESH_ORDER_LIST);
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        post.out_trade_no = out_trade_no;
        post.execute();
    }


}
