/*
 * Shows shipment tracking for an order: onCreate reads formJiFen and out_trade_no from the
 * starting intent and sends one of two requests for that order number. Both callbacks pass the
 * returned LogisticsDetailInfo to setView, which fills the carrier header and replaces the
 * tracking list. The tracking number shown there is kept in orderNumb so the copy button can put
 * it on the clipboard.
 */
package com.lc.bererjiankang.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.LogisticsListAdapter;
import com.lc.bererjiankang.conn.JiFenOrderLogisticsPost;
import com.lc.bererjiankang.conn.OrderLogisticsPost;
import com.lc.bererjiankang.model.LogisticsBean;
import com.lc.bererjiankang.model.LogisticsDetailInfo;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class CheckLogisticsActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(value = R.id.left_ll, isClick = true)
    private LinearLayout leftLl;

    @BoundView(R.id.logistics_rv)
    RecyclerView logistics_rv;
    @BoundView(R.id.logistics_iv_logistics)
    ImageView logistics_iv_logistics;
    @BoundView(R.id.logistics_tv_logistics_name)
    TextView logistics_tv_logistics_name;
    @BoundView(R.id.logistics_tv_logistics_phone)
    TextView logistics_tv_logistics_phone;
    @BoundView(R.id.logistics_tv_logistics_numb)
    TextView logistics_tv_logistics_numb;
    @BoundView(value = R.id.logistics_tv_logistics_copy, isClick = true)
    TextView logistics_tv_logistics_copy;

    /**
     * The one list the adapter holds; setView changes its contents in place rather than swapping
     * in a new list.
     */
    private List<LogisticsBean> list = new ArrayList<>();
    private LogisticsListAdapter adapter;
    private String orderNumb;
    @BoundView(R.id.logistics_iv)
    ImageView logistics_iv;
    @BoundView(R.id.logistics_tv_status)
    TextView logistics_tv_status;
    @BoundView(R.id.logistics_tv_title)
    TextView logistics_tv_title;


    /**
     * A value of 1 selects OrderLogisticsPost and any other value selects JiFenOrderLogisticsPost;
     * the starting intent's extra overrides it, with 1 when the extra is absent.
     */
    private int formJiFen = 1;
    private String out_trade_no;


    /**
     * On failure only a toast is shown, so the header and the list stay empty.
     */
    private OrderLogisticsPost orderLogisticsPost = new OrderLogisticsPost(new AsyCallBack<LogisticsDetailInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, LogisticsDetailInfo llOrderLogistics) throws Exception {
            super.onSuccess(toast, type, o, llOrderLogistics);
            setView(llOrderLogistics);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);

        }
    });
    /**
     * Same handling as the regular request; both paths render through setView.
     */
    private JiFenOrderLogisticsPost jiFenOrderLogisticsPost = new JiFenOrderLogisticsPost(new AsyCallBack<LogisticsDetailInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, LogisticsDetailInfo llOrderLogistics) throws Exception {
            super.onSuccess(toast, type, o, llOrderLogistics);
            setView(llOrderLogistics);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);

        }
    });

    private void setView(LogisticsDetailInfo llOrderLogistics) {
        // The same drawable serves as placeholder while loading and as error image, and the loaded
        // picture is cropped to a circle.
        Glide.with(context).load(llOrderLogistics.picurl)
                .error(context.getResources().getDrawable(R.mipmap.zwt_cx))
                .placeholder(R.mipmap.zwt_cx)
                .transform(new CircleCrop())
                .into(logistics_iv_logistics);
        logistics_tv_logistics_name.setText(llOrderLogistics.kdname);
        logistics_tv_logistics_phone.setText("电话：" + llOrderLogistics.kdtel);
        logistics_tv_logistics_numb.setText(llOrderLogistics.kdname + "包裹 ：" + llOrderLogistics.nu);
        // Kept for the copy button; it stays null until a response arrives, so a tap before then
        // copies nothing.
        orderNumb = llOrderLogistics.nu;

        // Clearing and refilling means each response replaces the previous entries while the
        // adapter keeps the same list object.
        list.clear();
        list.addAll(llOrderLogistics.list);
        adapter.setList(list);
        adapter.notifyDataSetChanged();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_logistics);
        titleTv.setText("物流信息");
        logistics_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        logistics_rv.setHasFixedSize(true);
        logistics_rv.setNestedScrollingEnabled(false);
        // The adapter is built and attached before the request is sent, so setView always finds it
        // when the response comes back.
        adapter = new LogisticsListAdapter(this);
        adapter.setList(list);
        logistics_rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        formJiFen = getIntent().getIntExtra("formJiFen", 1);
        out_trade_no = getIntent().getStringExtra("out_trade_no");
        // Only one of the two requests is sent per screen, keyed by formJiFen.
        if (formJiFen == 1) {
            orderLogisticsPost.out_trade_no = out_trade_no;
            orderLogisticsPost.execute();
        } else {
            jiFenOrderLogisticsPost.out_trade_no = out_trade_no;
            jiFenOrderLogisticsPost.execute();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.logistics_tv_logistics_copy:
                // Nothing is copied until a response has set a non-empty tracking number.
                if (TextUtils.isEmpty(orderNumb)) return;
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", orderNumb);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // The toast is shown only after the clip has been placed on the clipboard.
                UtilToast.show("复制成功");
                break;
        }
    }
}
