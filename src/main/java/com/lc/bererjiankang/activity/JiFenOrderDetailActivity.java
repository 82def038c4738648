/*
 * Shows a points order detail: the goods image, title and point cost, item count, the receiver's
 * name, phone and address, the delivery method, the order number and the order time. Every value
 * is fixed text set in initView, and no request is made, so the screen always shows the same
 * order. The back button closes the screen.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.R;
import com.fenrilio.helper.bound.BoundView;

/**
 * 积分订单详情
 */
public class JiFenOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.detail_good_iv)
    private ImageView detailGoodIv;
    @BoundView(R.id.detail_good_title_tv)
    private TextView detailGoodTitleTv;
    @BoundView(R.id.detail_good_jifen_tv)
    private TextView detailGoodJifenTv;
    @BoundView(R.id.detail_goodnum_tv)
    private TextView detailGoodnumTv;
    @BoundView(R.id.detail_jifen_tv)
    private TextView detailJifenTv;
    @BoundView(R.id.detail_name_tv)
    private TextView detailNameTv;
    @BoundView(R.id.detail_phone_tv)
    private TextView detailPhoneTv;
    @BoundView(R.id.detail_address_tv)
    private TextView detailAddressTv;
    @BoundView(R.id.detail_peisong_tv)
    private TextView detailPeisongTv;
    @BoundView(R.id.detail_ordernum_tv)
    private TextView detailOrdernumTv;
    @BoundView(R.id.detail_order_time_tv)
    private TextView detailOrderTimeTv;
    @BoundView(isClick = true, value = R.id.detail_delete_tv)
    private TextView detailDeleteTv;
    @BoundView(isClick = true, value = R.id.detail_wuliu_tv)
    private TextView detailWuliuTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_order_detail);
        // initView writes into views from this layout, so it has to follow setContentView.
        initView();
    }

    private void initView() {
        titleTv.setText("订单详情");

        // The image is cropped to a circle and falls back to the touxiang resource if loading
        // fails; unlike the points page, no placeholder is set while it loads.
        Glide.with(context).load("http://img4.imgtn.bdimg.com/it/u=1154616622,2531591562&fm=11&gp=0.jpg")
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(detailGoodIv);
        detailGoodTitleTv.setText("标题标题标题标题标题标题标题标题标题标题标题标题");
        detailGoodJifenTv.setText("积分 80");
        detailGoodnumTv.setText("共计1件商品");

        detailJifenTv.setText("80积分");
        detailNameTv.setText("消毒剂都是");
        detailPhoneTv.setText("13000000000");
        detailAddressTv.setText("示例省示例市示例区示例路1号示例路1号");
        detailPeisongTv.setText("快递包邮");

        detailOrdernumTv.setText("订单编号: 121312131");
        detailOrderTimeTv.setText("下单时间: 2020-12-21 18:12");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.detail_wuliu_tv:

                break;
        }
    }
}
