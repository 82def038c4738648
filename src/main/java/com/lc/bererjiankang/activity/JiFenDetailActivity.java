/*
 * Shows one points-exchange order and lets the user act on it according to its status. onCreate
 * reads the "id" extra and runs JiFenDetailPost. Its success callback stores the result in bean
 * and calls setView, which writes the status text and field values and picks the bottom buttons
 * for checkinfo. onClick reads the same bean, so the buttons do nothing until a detail has
 * arrived. Confirming receipt and deleting both post a list-refresh event on the default EventBus
 * and then close the page.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.JiFenDeletePost;
import com.lc.bererjiankang.conn.JiFenDetailPost;
import com.lc.bererjiankang.conn.JiFenOrderSurePost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.lc.bererjiankang.model.JifenBean;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;

public class JiFenDetailActivity extends BaseActivity implements View.OnClickListener {
    //返回按钮
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;


    @BoundView(R.id.jifeng_order_detail_tv)
    TextView jifeng_order_detail_tv;
    @BoundView(R.id.detail_name_tv)
    TextView detail_name_tv;
    @BoundView(R.id.detail_phone_tv)
    TextView detail_phone_tv;
    @BoundView(R.id.detail_address_tv)
    TextView detail_address_tv;

    @BoundView(R.id.duihuan_good_iv)
    ImageView duihuan_good_iv;
    @BoundView(R.id.duihuan_good_title_tv)
    TextView duihuan_good_title_tv;
    @BoundView(R.id.duihuan_good_jifen_tv)
    TextView duihuan_good_jifen_tv;
    @BoundView(R.id.duihuan_peisong_tv)
    TextView duihuan_peisong_tv;
    @BoundView(R.id.duihuan_goodnum_tv)
    TextView duihuan_goodnum_tv;
    @BoundView(R.id.duihuan_jifen_tv)
    TextView duihuan_jifen_tv;
    @BoundView(R.id.detail_ordernum_tv)
    TextView detail_ordernum_tv;
    @BoundView(R.id.detail_order_time_tv)
    TextView detail_order_time_tv;

    @BoundView(R.id.jifen_order_detail_bottom)
    LinearLayout jifen_order_detail_bottom;
    @BoundView(isClick = true, value = R.id.detail_delete_tv)
    TextView detail_delete_tv;
    @BoundView(isClick = true, value = R.id.detail_wuliu_tv)
    TextView detail_wuliu_tv;


    /**
     * Stays null until the detail request succeeds; setView, onClick, delete and makeSure all
     * return early while it is null.
     */
    private JifenBean bean;

    private JiFenDetailPost jiFenDetailPost = new JiFenDetailPost(new AsyCallBack<JifenBean>() {
        @Override
        public void onSuccess(String toast, int type, JifenBean detail) throws Exception {
            super.onSuccess(toast, type, detail);
            // The field must be assigned before setView runs, because setView reads bean rather
            // than its argument.
            bean = detail;
            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed detail load only shows the server toast, so the page stays on its empty
            // layout with the bottom bar still visible.
            UtilToast.show(toast);
        }
    });

    private void setView() {
        if (bean == null) {
            return;
        }
        // Only 1, 3, 4 and 5 have their own label. Status 2 and any unlisted value, such as 0 or
        // 7, fall through to the final else label.
        if (bean.checkinfo == 1) {
            jifeng_order_detail_tv.setText("待发货");
        } else if (bean.checkinfo == 3) {
            jifeng_order_detail_tv.setText("已完成");
        } else if (bean.checkinfo == 4) {
            jifeng_order_detail_tv.setText("申请售后");
        } else if (bean.checkinfo == 5) {
            jifeng_order_detail_tv.setText("售后完成");
        } else {
            jifeng_order_detail_tv.setText("待收货");
        }
        detail_name_tv.setText(bean.receiver_name);
        detail_phone_tv.setText(bean.receiver_mobile);
        detail_address_tv.setText(bean.address);
        Glide.with(context).load(bean.inte_picurl)
                .error(context.getResources().getDrawable(R.mipmap.zhanweitu))
                .placeholder(R.mipmap.zhanweitu)
                .transform(new GlideRoundTransform(context, 5))
                .into(duihuan_good_iv);
        duihuan_good_title_tv.setText(bean.inte_title);
        duihuan_good_jifen_tv.setText(bean.inte_integral);
        duihuan_peisong_tv.setText("快递包邮");
        duihuan_goodnum_tv.setText("共计" + bean.nums + "件商品");
        duihuan_jifen_tv.setText(bean.total_fee);
        detail_ordernum_tv.setText("订单编号：" + bean.out_trade_no);
        detail_order_time_tv.setText("下单时间：" + bean.paytime);


        // Both buttons and the bar are hidden first, so after the switch only the views for the
        // current status are visible.
        detail_delete_tv.setVisibility(View.GONE);
        detail_wuliu_tv.setVisibility(View.GONE);
        jifen_order_detail_bottom.setVisibility(View.GONE);

        // Cases 1 and 4 and any value without a case leave the bar hidden, because the switch has
        // no default.
        switch (bean.checkinfo) {
            case 1:
                break;
            // In status 2, detail_delete_tv shows the logistics label and detail_wuliu_tv the
            // confirm-receipt label. The view ids keep their names while their meaning changes
            // with status, and onClick branches on checkinfo the same way.
            case 2:
                detail_delete_tv.setText("查看物流");
                detail_wuliu_tv.setText("确认收货");
                detail_delete_tv.setVisibility(View.VISIBLE);
                detail_wuliu_tv.setVisibility(View.VISIBLE);
                jifen_order_detail_bottom.setVisibility(View.VISIBLE);
                break;
            case 3:
                detail_wuliu_tv.setText("申请售后");
                detail_wuliu_tv.setVisibility(View.VISIBLE);
                jifen_order_detail_bottom.setVisibility(View.VISIBLE);
                break;
            case 4:
                break;
            case 5:
                detail_wuliu_tv.setText("删除订单");
                detail_wuliu_tv.setVisibility(View.VISIBLE);
                jifen_order_detail_bottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_detail);
        titleTv.setText("订单详情");
        // The same "id" extra is read again in delete, so the order is deleted by this id and not
        // by a field of bean.
        jiFenDetailPost.id = getIntent().getStringExtra("id");
        jiFenDetailPost.execute();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll://返回
                finish();
                break;
            case R.id.detail_delete_tv://查看物流
                if (bean == null) {
                    return;
                }
                // detail_delete_tv is only visible in status 2, and this check keeps the click in
                // line with that state.
                if (bean.checkinfo == 2) {
                    startActivity(new Intent(this, CheckLogisticsActivity.class)
                            .putExtra("out_trade_no", bean.out_trade_no)
                            .putExtra("formJiFen", 2));
                }
                break;
            case R.id.detail_wuliu_tv://确认收货、申请售后、删除订单
                if (bean == null) {
                    return;
                }
                // These branches mirror the labels set in setView. Status 2 confirms receipt, 3
                // opens after-sale with the order number and formJiFen 2, and 5 deletes. Status 4
                // or any other value does nothing.
                if (bean.checkinfo == 2) {
                    makeSure();
                } else if (bean.checkinfo == 3) {
                    context.startActivity(new Intent(context, ShenQingShouHouActivity.class)
                            .putExtra("formJiFen", 2).putExtra("out_trade_no", bean.out_trade_no));
                } else if (bean.checkinfo == 5) {
                    delete();
                }
                break;
        }
    }

    /**
     * Deletes by the intent id. On success it posts event code REFRESH_DUI_HUAN_LIST, the same code
     * makeSure posts, then closes the page.
     */
    private void delete() {
        if (bean == null) {
            return;
        }
        JiFenDeletePost post = new JiFenDeletePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, String info) throws Exception {
                super.onSuccess(toast, type, info);
                Event event = new Event();
                event.setCode(EventCode.REFRESH_DUI_HUAN_LIST);
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // The toast is shown from onEnd, not from onFail as in the detail callback.
                UtilToast.show(toast);
            }
        });
        post.id = getIntent().getStringExtra("id");
        post.execute();
    }


    /**
     * Confirms receipt by bean.out_trade_no rather than by the intent id. On success it posts the
     * refresh event and finishes, like delete.
     */
    private void makeSure() {
        if (bean == null) {
            return;
        }
        JiFenOrderSurePost post = new JiFenOrderSurePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String data) throws Exception {
                super.onSuccess(toast, type, o, data);
                Event event = new Event();
                event.setCode(EventCode.REFRESH_DUI_HUAN_LIST);
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        post.out_trade_no = bean.out_trade_no;
        post.execute();
    }

}
