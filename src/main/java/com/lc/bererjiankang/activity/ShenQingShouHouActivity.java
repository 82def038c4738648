/*
 * Lets the user file a refund or after-sales request for one order, for both normal orders and
 * points orders. onCreate reads the request kind, the order source and the order number from the
 * Intent, sets the title and hint, then loads the order detail through one of two requests chosen
 * by formJiFen. The loaded detail fills the number and time labels and supplies the reason list
 * for the picker, and the picker's choice sets typeid. Submitting checks the form and sends it
 * through the matching apply request. On success that request posts a list-refresh event and
 * closes both this screen and the matching detail screen.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.JiFenOrderAppalySalePost;
import com.lc.bererjiankang.conn.JiFenOrderSalePost;
import com.lc.bererjiankang.conn.OrderAppalySalePost;
import com.lc.bererjiankang.conn.OrderSalePost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.lc.bererjiankang.model.OrderSaleItem;
import com.lc.bererjiankang.util.PopupUtil;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请售后
 */
public class ShenQingShouHouActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.left_ll,isClick = true)
    private LinearLayout leftLl;
    @BoundView(value = R.id.title_tv)
    private TextView titleTv;
    @BoundView(value = R.id.shouhou_tv_order_sure,isClick = true)
    TextView shouhou_tv_order_sure;
    @BoundView(value = R.id.shouhou_tv_order_reason,isClick = true)
    TextView shouhou_tv_order_reason;
    @BoundView(R.id.shouhou_tv_order_numb)
    TextView shouhou_tv_order_numb;
    @BoundView(R.id.shouhou_tv_order_time)
    TextView shouhou_tv_order_time;
    @BoundView(R.id.shouhou_et_order_content)
    EditText shouhou_et_order_content;
    @BoundView(R.id.shouhou_et_order_name)
    EditText shouhou_et_order_name;
    @BoundView(R.id.shouhou_et_order_phone)
    EditText shouhou_et_order_phone;

    /**
     * Order number from the Intent, used both to load the detail and to submit the request.
     */
    private String out_trade_no;
    /**
     * Id of the reason picked in the popup; it stays null until a reason is chosen, and submission
     * is refused while it is empty.
     */
    private String typeid;
    private int type=2;//1 退款 2  售后
    private int formJiFen=1;//1 普通订单 2 积分订单

    /**
     * Order detail from the last successful load; it is null until then, so the reason picker
     * ignores taps before the detail arrives.
     */
    OrderSaleItem bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenqing_shouhou);
        // These defaults make a launch without extras an after-sales request on a normal order.
        type = getIntent().getIntExtra("type",2);
        formJiFen = getIntent().getIntExtra("formJiFen",1);
        out_trade_no = getIntent().getStringExtra("out_trade_no");
        // initView must run after type is read, because the title and hint depend on it.
        initView();
        getData();
    }

    /**
     * Picks the detail request by order source; only the normal-order request carries type, so a
     * points order loads the same way for refund and for after-sales.
     */
    private void getData() {
        if(formJiFen==1){
            orderSalePost.type = type;
            orderSalePost.out_trade_no = out_trade_no;
            orderSalePost.execute();
        }else{
            jiFenOrderSalePost.out_trade_no = out_trade_no;
            jiFenOrderSalePost.execute();
        }
    }

    /**
     * Detail request for normal orders; on success it stores the detail and shows its number and
     * creation time, and on failure it shows the server message.
     */
    private OrderSalePost orderSalePost = new OrderSalePost(new AsyCallBack<OrderSaleItem>(){
        @Override
        public void onSuccess(String toast, int what, Object rootData, OrderSaleItem data) throws Exception {
            super.onSuccess(toast, what, rootData, data);
            bean= data;
             shouhou_tv_order_numb.setText("订单编号："+bean.out_trade_no);
             shouhou_tv_order_time.setText("下单时间："+bean.create_time);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }

    });

    /**
     * Submit request for normal orders; after success it also closes OrderDetailActivity, so the
     * user lands back on a list that the posted event refreshes.
     */
    private OrderAppalySalePost orderAppalySalePost =new OrderAppalySalePost(new AsyCallBack<String>(){
        @Override
        public void onSuccess(String toast, int what, Object rootData, String data) throws Exception {
            super.onSuccess(toast, what, rootData, data);
            Event<String> event = new Event<>();
            // Normal orders post code REFRESH_ORDER_LIST; the points-order submit posts
            // REFRESH_DUI_HUAN_LIST.
            event.setCode(EventCode.REFRESH_ORDER_LIST);
            EventBus.getDefault().post(event);
            BaseApplication.INSTANCE.finishActivity(OrderDetailActivity.class);
            finish();
        }

        @Override
        public void onEnd(String toast, int what, Object rootData) throws Exception {
            super.onEnd(toast, what, rootData);
            UtilToast.show(toast);
        }
    });

    private void initView() {
        // A type of 2 gives the after-sales title and hint, and any other value, such as 1, gives
        // the refund wording.
        if(type==2){
            titleTv.setText("申请售后");
            shouhou_tv_order_reason.setHint("请描述申请售后服务的具体原因");
        }else{
            titleTv.setText("申请退款");
            shouhou_tv_order_reason.setHint("请描述申请退款的具体原因");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.shouhou_tv_order_reason:
                 // Without the loaded detail there is no reason list to show.
                 if(bean ==null)return;
                 new PopupUtil(ShenQingShouHouActivity.this,shouhou_tv_order_reason).showReason(bean.list, new PopupUtil.OnChooseReasonListener() {
                     @Override
                     public void onChoose(int position) {
                         // The chosen position indexes bean.list, so the shown title and the
                         // stored typeid come from the same entry.
                         shouhou_tv_order_reason.setText(bean.list.get(position).title);
                         typeid = bean.list.get(position).id;
                     }
                 });
                break;
            case R.id.shouhou_tv_order_sure:
                // Inputs are trimmed, so text made only of spaces counts as empty.
                String content = shouhou_et_order_content.getText().toString().trim();
                String name = shouhou_et_order_name.getText().toString().trim();
                String phone = shouhou_et_order_phone.getText().toString().trim();

                // Checks run in form order, and only the first missing field is reported; for
                // example, with a reason picked but no content, only 请输入具体原因 appears and nothing
                // is sent.
                if(TextUtils.isEmpty(typeid)){
                    UtilToast.show("请选择申请原因");
                }else if(TextUtils.isEmpty(content)){
                    UtilToast.show("请输入具体原因");
                }else if(TextUtils.isEmpty(name)){
                    UtilToast.show("请输入联系人姓名");
                }else if(TextUtils.isEmpty(phone)){
                    UtilToast.show("请输入联系人电话");
                }else{
                    if(formJiFen==1){
                        orderAppalySalePost.content =content;
                        orderAppalySalePost.out_trade_no = out_trade_no;
                        orderAppalySalePost.rname = name;
                        orderAppalySalePost.rtel = phone;
                        orderAppalySalePost.type = type;
                        orderAppalySalePost.typeid = typeid;
                        orderAppalySalePost.execute();
                    }else{
                        // The points-order submit takes no type field, so refund and after-sales
                        // requests go out the same way for points orders.
                        jiFenOrderAppalySalePost.content =content;
                        jiFenOrderAppalySalePost.out_trade_no = out_trade_no;
                        jiFenOrderAppalySalePost.rname = name;
                        jiFenOrderAppalySalePost.rtel = phone;
                        jiFenOrderAppalySalePost.typeid = typeid;
                        jiFenOrderAppalySalePost.execute();
                    }
                }
                break;
        }
    }
    //============  积分订单
    private JiFenOrderSalePost jiFenOrderSalePost = new JiFenOrderSalePost(new AsyCallBack<OrderSaleItem>(){
        // Success for the points-order detail is handled like the normal-order detail: store the
        // bean, then fill the number and time labels.
        @Override
        public void onSuccess(String toast, int what, Object rootData, OrderSaleItem data) throws Exception {
            super.onSuccess(toast, what, rootData, data);
            bean= data;
             shouhou_tv_order_numb.setText("订单编号："+bean.out_trade_no);
             shouhou_tv_order_time.setText("下单时间："+bean.create_time);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }

    });

    /**
     * Points-order submit; on success it closes JiFenDetailActivity instead of
     * OrderDetailActivity.
     */
    private JiFenOrderAppalySalePost jiFenOrderAppalySalePost =new JiFenOrderAppalySalePost(new AsyCallBack<String>(){
        @Override
        public void onSuccess(String toast, int what, Object rootData, String data) throws Exception {
            super.onSuccess(toast, what, rootData, data);
            Event<String> event = new Event<>();
            event.setCode(EventCode.REFRESH_DUI_HUAN_LIST);
            EventBus.getDefault().post(event);
            BaseApplication.INSTANCE.finishActivity(JiFenDetailActivity.class);
            finish();
        }

        @Override
        public void onEnd(String toast, int what, Object rootData) throws Exception {
            super.onEnd(toast, what, rootData);
            UtilToast.show(toast);
        }
    });
}
