/*
 * Confirms a paid goods order before payment. startAct packs state, a goods id list, specs id,
 * nums and add_id into the intent, and onCreate reads them back and sends them through
 * ConfirmGoodsPost. The returned info fills the address block, the goods list, the item count, the
 * price and the delivery text. The user can swap the address through AddressListActivity.
 * Submitting hands the chosen address and the server total to PayActivity. The activity is
 * registered on EventBus from onCreate to onDestroy, so a REFRESH_CONFIRM_GOODS event repeats the
 * same load.
 */
package com.lc.bererjiankang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.OrderGoodAdapter;
import com.lc.bererjiankang.conn.ConfirmGoodsPost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.lc.bererjiankang.model.AddressItem;
import com.lc.bererjiankang.model.OrderGood;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmGoodsActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.confirm_good_name_tv)
    private TextView confirm_goodNameTv;
    @BoundView(R.id.confirm_good_phone_tv)
    private TextView confirm_goodPhoneTv;
    @BoundView(R.id.confirm_good_address_tv)
    private TextView confirm_goodAddressTv;
    @BoundView(R.id.confirm_good_goodnum_tv)
    private TextView confirm_goodGoodnumTv;
    @BoundView(R.id.confirm_good_jifen_tv)
    private TextView confirm_goodJifenTv;
    @BoundView(R.id.confirm_good_peisong_tv)
    private TextView confirm_goodPeisongTv;
    @BoundView(R.id.confirm_heji_tv)
    private TextView confirmHejiTv;
    @BoundView(isClick = true, value = R.id.confirm_submit_tv)
    private TextView confirmSubmitTv;

    /**
     * Set from the loaded default address or from the picker; submit refuses to go on while it is
     * null or empty.
     */
    private String addressID;
    @BoundView(isClick = true, value = R.id.confirm_good_address_rl)
    private RelativeLayout confirm_goodAddressRl;
    @BoundView(isClick = true, value = R.id.confirm_good_address_add_rl)
    RelativeLayout confirm_good_address_add_rl;
    private OrderGoodAdapter goodAdapter;
    @BoundView(R.id.confirm_good_lv)
    private AppAdaptList orderDetailLv;
    /**
     * This same list instance is given to the adapter in onCreate. setView refills it in place so
     * the adapter sees the change.
     */
    private List<OrderGood> list = new ArrayList<>();
    /**
     * These defaults are overwritten in onCreate and become null for any extra the caller left
     * out.
     */
    private String state = "";
    private String specs_id = "";
    private String nums = "";
    private String add_id = "";
    private List<String> goods_id = new ArrayList<>();

    /**
     * A single request object is reused by initData for the first load and every refresh.
     */
    private ConfirmGoodsPost confirmGoodsPost = new ConfirmGoodsPost(new AsyCallBack<ConfirmGoodsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object object, ConfirmGoodsPost.Info item) throws Exception {
            super.onSuccess(toast, type, object, item);
            infoItem = item;
            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * Stays null until a load succeeds; the submit branch checks it before reading total.
     */
    ConfirmGoodsPost.Info infoItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_goods);
        // Registration comes before the first load so refresh events are received from the start,
        // and it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        state = getIntent().getStringExtra("state");
        // Unchecked cast that relies on the caller storing a List as a Serializable extra, as
        // startAct does.
        goods_id = (List<String>) getIntent().getSerializableExtra("goods_id");
        specs_id = getIntent().getStringExtra("specs_id");
        nums = getIntent().getStringExtra("nums");
        add_id = getIntent().getStringExtra("add_id");


        titleTv.setText("确认订单");
        goodAdapter = new OrderGoodAdapter(this, list);
        orderDetailLv.setAdapter(goodAdapter);
        initData();

    }

    /**
     * Copies the intent values into the request each time, so a refresh resends exactly the
     * original parameters.
     */
    private void initData() {
        confirmGoodsPost.goods_id = goods_id;
        confirmGoodsPost.state = state;
        confirmGoodsPost.add_id = add_id;
        confirmGoodsPost.nums = nums;
        confirmGoodsPost.specs_id = specs_id;
        confirmGoodsPost.execute();
    }

    private void setView() {
        if (infoItem == null) return;
        // If a load returns no default address, only the views change and a previously picked
        // addressID is kept. A default address replaces it.
        if (infoItem.getAddressItem() == null) {
            confirm_good_address_add_rl.setVisibility(View.VISIBLE);
            confirm_goodAddressRl.setVisibility(View.GONE);
        } else {
            confirm_good_address_add_rl.setVisibility(View.GONE);
            confirm_goodAddressRl.setVisibility(View.VISIBLE);
            addressID = infoItem.getAddressItem().id;
            confirm_goodNameTv.setText(infoItem.getAddressItem().receiver_name);
            confirm_goodPhoneTv.setText(infoItem.getAddressItem().receiver_mobile);
            confirm_goodAddressTv.setText(infoItem.getAddressItem().address);
        }

        list.clear();
        list.addAll(infoItem.list);
        goodAdapter.notifyDataSetChanged();
        confirm_goodGoodnumTv.setText("共计" + infoItem.totalnums + "件商品");
        // The same server total feeds both price labels, e.g. total "59.00" shows "￥ 59.00" and
        // "合计：￥ 59.00".
        confirm_goodJifenTv.setText("￥ " + infoItem.total);
        confirmHejiTv.setText("合计：￥ " + infoItem.total);
        confirm_goodPeisongTv.setText(infoItem.delivery_method);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.confirm_good_address_add_rl:
            case R.id.confirm_good_address_rl://选择收货地址
                startActivityForResult(new Intent(this, AddressListActivity.class).putExtra("type", 1), 3456);
                break;
            case R.id.confirm_submit_tv://提交订单
                if (TextUtils.isEmpty(addressID)) {
                    UtilToast.show("请选择地址");
                    return;
                }
                if (infoItem == null) return;
                // No order request is sent here. PayActivity receives the intent values, the
                // chosen address and the loaded total.
                PayActivity.startAct(this, state, goods_id, specs_id, "" + nums, addressID, infoItem.total);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 3456 is handled, and a cancelled picker keeps the current
        // address. data is used without a null check.
        if (requestCode == 3456 && resultCode == RESULT_OK) {
            AddressItem addressItem = (AddressItem) data.getSerializableExtra("address");
            addressID = addressItem.id;
            confirm_good_address_add_rl.setVisibility(View.GONE);
            confirm_goodAddressRl.setVisibility(View.VISIBLE);
            confirm_goodNameTv.setText(addressItem.receiver_name);
            confirm_goodPhoneTv.setText(addressItem.receiver_mobile);
            confirm_goodAddressTv.setText(addressItem.address);
        }
    }

    /**
     * goods_id is cast to Serializable for putExtra, so the list passed in must be a serializable
     * implementation such as ArrayList, or the cast throws at runtime.
     */
    public static void startAct(Context context, String state, List<String> goods_id, String
            specs_id, String nums, String add_id) {
        context.startActivity(new Intent(context, ConfirmGoodsActivity.class)
                .putExtra("state", state).putExtra("goods_id", (Serializable) goods_id)
                .putExtra("specs_id", specs_id).putExtra("nums", nums).putExtra("add_id", add_id));
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so initData and the later view updates
     * run there. Other event codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getCode()) {
            case EventCode.REFRESH_CONFIRM_GOODS://reload order data
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this instance once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
