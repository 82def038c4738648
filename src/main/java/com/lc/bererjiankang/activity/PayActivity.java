/*
 * Runs the order payment screen. It takes the order fields from the launching Intent, shows the
 * amount, and lets the user pick one of two payment channels. On confirm it sends either
 * GoodspayPost (WeChat Pay) or Goodspay2Post (Alipay), and passes the server's answer to the
 * matching SDK helper. It keeps the returned out_trade_no for later. The payment result comes back
 * as an EventBus Event, so the activity registers in onCreate and unregisters in onDestroy. On
 * success it closes ConfirmGoodsActivity and opens the order detail for that out_trade_no.
 */
package com.lc.bererjiankang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.Goodspay2Post;
import com.lc.bererjiankang.conn.GoodspayPost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.lc.bererjiankang.util.pay.MyALipayUtils;
import com.lc.bererjiankang.util.pay.WXPayUtils;
import com.lc.bererjiankang.wxapi.Constants;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The views marked isClick are left_ll, pay_confirm_tv, pay_weixin_rl and pay_zhifubao_rl,
     * which are exactly the ids handled in onClick.
     */
    @BoundView(value = R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(value = R.id.pay_price_tv)
    private TextView payPriceTv;
    @BoundView(isClick = true, value = R.id.pay_confirm_tv)
    private TextView payConfirmTv;
    @BoundView(isClick = true, value = R.id.pay_weixin_rl)
    private RelativeLayout payWeixinRl;
    @BoundView(isClick = true, value = R.id.pay_zhifubao_rl)
    private RelativeLayout payZhifubaoRl;
    @BoundView(value = R.id.pay_weixin_check_iv)
    private ImageView payWeixinCheckIv;
    @BoundView(value = R.id.pay_zhifubao_check_iv)
    private ImageView payZhifubaoCheckIv;

    /**
     * Order fields copied from the Intent in onCreate and sent unchanged by both requests.
     * getStringExtra returns null for a missing extra, so these "" defaults are replaced by null
     * when the launcher omits a key.
     */
    private String state = "";
    private String specs_id = "";
    private String nums = "";
    private String add_id = "";
    private String money = "";
    private List<String> goods_id = new ArrayList<>();
    /**
     * Matches the WeChat row being the initial choice. onClick only ever sets "wxpay" or "alipay",
     * and confirm treats anything other than "wxpay" as Alipay.
     */
    private String pay_type = "wxpay";
    /**
     * Starts as the Intent value. startAct never puts this extra, so it is null until a payment
     * response sets it.
     */
    private String out_trade_no = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Registered before any payment starts, so a result event posted while this screen exists
        // reaches onEventMainThread.
        EventBus.getDefault().register(this);

        state = getIntent().getStringExtra("state");
        // Unchecked cast; startAct stores the list as a Serializable extra under the same key.
        goods_id = (List<String>) getIntent().getSerializableExtra("goods_id");
        specs_id = getIntent().getStringExtra("specs_id");
        nums = getIntent().getStringExtra("nums");
        add_id = getIntent().getStringExtra("add_id");
        money = getIntent().getStringExtra("money");
        out_trade_no = getIntent().getStringExtra("out_trade_no");
        initView();
    }

    private void initView() {
        titleTv.setText("支付订单");
        payPriceTv.setText(money);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_confirm_tv:
                // Example: after a tap on the Alipay row, pay_type is "alipay", so confirm calls
                // pay2 instead of pay.
                if (pay_type.equals("wxpay")) {
                    pay();
                } else {
                    pay2();
                }
                break;
            case R.id.pay_weixin_rl:
                pay_type = "wxpay";
                // Both icons are reset on every selection, so exactly one of them shows as
                // selected.
                payWeixinCheckIv.setImageResource(R.mipmap.select_huang);
                payZhifubaoCheckIv.setImageResource(R.mipmap.normal_huang);
                break;
            case R.id.pay_zhifubao_rl:
                pay_type = "alipay";
                payWeixinCheckIv.setImageResource(R.mipmap.normal_huang);
                payZhifubaoCheckIv.setImageResource(R.mipmap.select_huang);
                break;
            case R.id.left_ll:
                finish();
                break;
        }
    }

    /**
     * Sends the order with pay_type "wxpay". The success callback feeds partnerid, prepayid,
     * noncestr, timestamp and sign from the response, plus the app id constant, into the WeChat
     * Pay builder and launches it.
     */
    private void pay() {
        GoodspayPost goodspayPost = new GoodspayPost(new AsyCallBack<GoodspayPost.Info>() {
            @Override
            public void onSuccess(String toast, int what, Object rawData, GoodspayPost.Info data) throws Exception {
                super.onSuccess(toast, what, rawData, data);
                new WXPayUtils.WXPayBuilder()
                        .setAppId(Constants.APP_ID)
                        .setPartnerId(data.partnerid)
                        .setPrepayId(data.prepayid)
                        .setNonceStr(data.noncestr)
                        .setTimeStamp(data.timestamp)
                        .setSign(data.sign)
                        .build()
                        .toWXPayNotSign(PayActivity.this, Constants.APP_ID);
                // Stored so that a later PAY_SUCCESS event opens the right order, and so that the
                // next attempt sends this trade number back.
                out_trade_no=data.out_trade_no;
            }

            @Override
            public void onEnd(String toast, int what, Object rawData) throws Exception {
                super.onEnd(toast, what, rawData);
                // Shows the server's message for this request, whatever its outcome.
                UtilToast.show(toast);
            }
        });
        goodspayPost.add_id = add_id;
        goodspayPost.goods_id = goods_id;
        goodspayPost.nums = nums;
        goodspayPost.pay_type = pay_type;
        goodspayPost.specs_id = specs_id;
        goodspayPost.state = state;
        goodspayPost.out_trade_no = out_trade_no;
        goodspayPost.execute();
    }

    /**
     * Same order fields as pay, but a different request. The response's row value is handed whole
     * to the Alipay helper, and its out_trade_no is kept as in pay.
     */
    private void pay2() {
        Goodspay2Post goodspay2Post = new Goodspay2Post(new AsyCallBack<Goodspay2Post.Info>() {
            @Override
            public void onSuccess(String toast, int what, Object rawData, Goodspay2Post.Info data) throws Exception {
                super.onSuccess(toast, what, rawData, data);
                new MyALipayUtils.ALiPayBuilder()
                        .build()
                        .toALiPay(PayActivity.this, data.row);
                out_trade_no=data.out_trade_no;
            }

            @Override
            public void onEnd(String toast, int what, Object rawData) throws Exception {
                super.onEnd(toast, what, rawData);
                UtilToast.show(toast);
            }
        });
        goodspay2Post.add_id = add_id;
        goodspay2Post.goods_id = goods_id;
        goodspay2Post.nums = nums;
        goodspay2Post.pay_type = pay_type;
        goodspay2Post.specs_id = specs_id;
        goodspay2Post.state = state;
        goodspay2Post.out_trade_no = out_trade_no;
        goodspay2Post.execute();
    }

    /**
     * Launch helper that puts six of the seven extras onCreate reads; out_trade_no is left for the
     * server response to supply.
     */
    public static void startAct(Context context, String state, List<String> goods_id, String specs_id, String nums, String add_id, String money) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("state", state);
        intent.putExtra("goods_id", (Serializable) goods_id);
        intent.putExtra("specs_id", specs_id);
        intent.putExtra("nums", nums);
        intent.putExtra("add_id", add_id);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down, so no later events are delivered to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // payment result codes posted by the payment callbacks
        if (event.getCode() == EventCode.PAY_SUCCESS) {
            // On success the confirmation screen is closed and the order detail is opened with the
            // saved out_trade_no, then this screen finishes. On failure only a toast is shown and
            // the user can pick again and retry.
            UtilToast.show("支付成功");
            BaseApplication.INSTANCE.finishActivity(ConfirmGoodsActivity.class);
            startActivity(new Intent(context,OrderDetailActivity.class).putExtra("out_trade_no",out_trade_no));
            finish();
        } else if (event.getCode() == EventCode.PAY_FAILD) {
            UtilToast.show("支付失败");
        }
    }
}
