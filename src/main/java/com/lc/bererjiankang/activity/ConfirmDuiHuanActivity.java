/*
 * Shows a confirmation screen for redeeming one item with points. onCreate reads the item id from
 * the "id" extra and sends it through IntegralExchangePost, whose result is kept in infoItem and
 * drawn by setView. The user can replace the delivery address through AddressListActivity, and
 * that result lands in onActivityResult. Submitting sends the address, item id, quantity and total
 * through IntegralOrderPost, then opens JiFenDetailActivity and closes this screen. addressID and
 * infoItem are the state shared by the load callback, the picker result and the click handler.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.IntegralExchangePost;
import com.lc.bererjiankang.conn.IntegralOrderPost;
import com.lc.bererjiankang.model.AddressItem;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ConfirmDuiHuanActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.duihuan_name_tv)
    private TextView duihuanNameTv;
    @BoundView(R.id.duihuan_phone_tv)
    private TextView duihuanPhoneTv;
    @BoundView(R.id.duihuan_address_tv)
    private TextView duihuanAddressTv;
    @BoundView(R.id.duihuan_good_iv)
    private ImageView duihuanGoodIv;
    @BoundView(R.id.duihuan_good_title_tv)
    private TextView duihuanGoodTitleTv;
    @BoundView(R.id.duihuan_good_jifen_tv)
    private TextView duihuanGoodJifenTv;
    @BoundView(R.id.duihuan_goodnum_tv)
    private TextView duihuanGoodnumTv;
    @BoundView(R.id.duihuan_jifen_tv)
    private TextView duihuanJifenTv;
    @BoundView(R.id.duihuan_peisong_tv)
    private TextView duihuanPeisongTv;
    @BoundView(R.id.confirm_heji_tv)
    private TextView confirmHejiTv;
    @BoundView(isClick = true, value = R.id.confirm_submit_tv)
    private TextView confirmSubmitTv;
    /**
     * Filled either from the default address in the loaded info or from the picker result; while
     * it is null or empty, submit is refused with a toast.
     */
    private String addressID;
    /**
     * Replaced in onCreate by the "id" extra, which is null if the caller did not put one.
     */
    private String inte_id = "";
    @BoundView(isClick = true, value = R.id.duihuan_address_rl)
    private RelativeLayout duihuanAddressRl;
    @BoundView(isClick = true, value = R.id.duihuan_address_add_rl)
    RelativeLayout duihuan_address_add_rl;

    /**
     * Null until the load succeeds; setView and the submit branch both return early on null.
     */
    IntegralExchangePost.Info infoItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_duihuan);
        inte_id = getIntent().getStringExtra("id");
        initView();
        // The id must be set on the request object before execute, because the request reads its
        // fields rather than taking arguments.
        integralExchangePost.inte_id=inte_id;
        integralExchangePost.execute();
    }

    /**
     * Built as a field initializer, so one request object is reused. On success, the result is
     * stored before setView runs because setView reads only the field.
     */
    private IntegralExchangePost integralExchangePost=new IntegralExchangePost(new AsyCallBack<IntegralExchangePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IntegralExchangePost.Info item) throws Exception {
            super.onSuccess(toast, type, item);
            infoItem=item;
            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * The string returned on success is treated as the new order's id and passed on as the "id"
     * extra. The server message is toasted from onEnd rather than onFail.
     */
    private IntegralOrderPost integralOrderPost=new IntegralOrderPost(new AsyCallBack<String>(){
        @Override
        public void onSuccess(String toast, int type, String t) throws Exception {
            super.onSuccess(toast, type, t);
            startActivity(new Intent(ConfirmDuiHuanActivity.this,JiFenDetailActivity.class).putExtra("id",t));
            // finish removes this screen from the back stack, so going back from the detail screen
            // does not land on a confirmed order.
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    private void initView() {
        titleTv.setText("确认订单");
    }

    private void setView(){
        if(infoItem==null) return;
        // With no default address, the add prompt is shown and addressID is left untouched. With a
        // default address, it overwrites any address picked before the load returned.
        if(infoItem.getAddressItem()==null) {
            duihuan_address_add_rl.setVisibility(View.VISIBLE);
            duihuanAddressRl.setVisibility(View.GONE);
        }else{
            duihuan_address_add_rl.setVisibility(View.GONE);
            duihuanAddressRl.setVisibility(View.VISIBLE);
            addressID=infoItem.getAddressItem().id;
            duihuanNameTv.setText(infoItem.getAddressItem().receiver_name);
            duihuanPhoneTv.setText(infoItem.getAddressItem().receiver_mobile);
            duihuanAddressTv.setText(infoItem.getAddressItem().address);
        }

        Glide.with(context).load(infoItem.goodItem.picurl)
                .error(context.getResources().getDrawable(R.mipmap.zhanweitu))
                .placeholder(R.mipmap.zhanweitu)
                .transform(new GlideRoundTransform(context, 5))
                .into(duihuanGoodIv);

        duihuanGoodTitleTv.setText(infoItem.goodItem.title);
        // Labels are built by concatenation, e.g. nums 2, subtotal 200, total 200 give "共计2件商品",
        // "200积分" and "合计：200积分".
        duihuanGoodJifenTv.setText("积分 "+infoItem.goodItem.integral);
        duihuanGoodnumTv.setText("共计" +infoItem.nums + "件商品");
        duihuanJifenTv.setText(infoItem.subtotal+"积分");
        confirmHejiTv.setText("合计：" + infoItem.total +"积分");
        duihuanPeisongTv.setText("快递包邮");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.duihuan_address_add_rl:
            case R.id.duihuan_address_rl://选择收货地址
                // The same picker serves both the add prompt and the existing address block.
                // Request code 3456 is the one onActivityResult checks for.
                startActivityForResult(new Intent(this, AddressListActivity.class).putExtra("type",1), 3456);
                break;
            case R.id.confirm_submit_tv://提交订单
                // The address check runs before the loaded check, so a tap before loading with no
                // address still shows the toast.
                if(TextUtils.isEmpty(addressID)){
                    UtilToast.show("请选择地址");
                    return;
                }
                // Ignores the tap until the item has loaded, as quantity and total come from it.
                if(infoItem==null) return;
                integralOrderPost.address_id=addressID;
                integralOrderPost.inte_id=inte_id;
                // Quantity and total are copied from the server's info, not computed here.
                integralOrderPost.nums=infoItem.nums;
                integralOrderPost.total=infoItem.total;
                integralOrderPost.execute();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the current address as it is. The
        // "address" extra is cast to AddressItem and read without a null check.
        if (requestCode == 3456 && resultCode == RESULT_OK) {
            AddressItem addressItem = (AddressItem) data.getSerializableExtra("address");
            addressID = addressItem.id;
            duihuan_address_add_rl.setVisibility(View.GONE);
            duihuanAddressRl.setVisibility(View.VISIBLE);
            duihuanNameTv.setText(addressItem.receiver_name);
            duihuanPhoneTv.setText(addressItem.receiver_mobile);
            duihuanAddressTv.setText(addressItem.address);
        }
    }

}
