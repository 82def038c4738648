/*
 * Creates or edits a delivery address. The intent's type extra picks the mode: 0 (the default)
 * creates, and any other value shows the delete action and loads the address for the id extra,
 * filling the form through setView. The region picker returns names for display and ids kept in
 * provinceID, cityID and areaID. Save validates the form, copies everything into one
 * AddressCreatPost and finishes with RESULT_OK. Delete instead posts a refresh event over EventBus
 * and finishes.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.AddressCreatPost;
import com.lc.bererjiankang.conn.AddressDeletePost;
import com.lc.bererjiankang.conn.AddressDetailPost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.lc.bererjiankang.model.AddressItem;
import com.lc.bererjiankang.util.PopupUtil;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.right_tv)
    private TextView rightTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.add_address_shouhuoren_et)
    private EditText addAddressShouhuorensEt;
    @BoundView(R.id.add_address_phone_et)
    private EditText addAddressPhoneEt;
    @BoundView(R.id.add_address_city_tv)
    private TextView addAddressCityTv;
    @BoundView(isClick = true, value = R.id.add_address_city_rl)
    private RelativeLayout addAddressCityRl;
    @BoundView(R.id.add_address_xx_et)
    private EditText addAddressXxEt;
    @BoundView(R.id.add_address_moren_iv)
    private ImageView addAddressMorenIv;
    @BoundView(isClick = true, value = R.id.add_address_moren_rl)
    private RelativeLayout addAddressMorenRl;
    @BoundView(isClick = true, value = R.id.add_save_tv)
    private TextView addSaveTv;

    /**
     * Starts true, so a new address is the default unless toggled off. It is sent as 2 when true
     * and 1 when false, matching the is_default == 2 test in setView.
     */
    private boolean isMoRen = true;
    private String id;

    /**
     * 0 means create; it is set from the type extra in onCreate.
     */
    private int inType = 0;
    /**
     * Region ids come from the loaded item or the picker; on a new address they stay null until a
     * region is picked.
     */
    private String provinceID;
    private String cityID;
    private String areaID;
    /**
     * One request object serves both create and edit; its id field is assigned only in edit mode.
     */
    private AddressCreatPost addressCreatPost = new AddressCreatPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String info) throws Exception {
            super.onSuccess(toast, type, info);
            // RESULT_OK tells a caller that started this screen for a result that the save went
            // through.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    private AddressDetailPost addressDetailPost = new AddressDetailPost(new AsyCallBack<AddressItem>() {
        @Override
        public void onSuccess(String toast, int type, AddressItem addressItem) throws Exception {
            super.onSuccess(toast, type, addressItem);

            // The loaded item refills every field, including the hidden region ids, so saving
            // without touching the picker keeps the original region.
            setView(addressItem);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });
    private AddressDeletePost addressDeletePost = new AddressDeletePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            // Deletion notifies listeners through an event rather than a result; the event code
            // posted is REFRESH_CONFIRM_GOODS.
            EventBus.getDefault().post(new Event<>(EventCode.REFRESH_CONFIRM_GOODS));
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    private void setView(AddressItem addressItem) {
        addAddressShouhuorensEt.setText(addressItem.receiver_name);
        addAddressPhoneEt.setText(addressItem.receiver_mobile);
        // The names are joined with single spaces, the same format the picker callback uses; save
        // checks this text for emptiness.
        addAddressCityTv.setText(addressItem.province_name + " " + addressItem.city_name + " " + addressItem.area_name);
        addAddressXxEt.setText(addressItem.address);

        provinceID = addressItem.province;
        cityID = addressItem.city;
        areaID = addressItem.area;
        // 2 marks the default; any other value, such as 1 or 0, shows the unselected icon.
        if (addressItem.is_default == 2) {
            isMoRen = true;
            addAddressMorenIv.setImageResource(R.mipmap.select_yuan);
        } else {
            isMoRen = false;
            addAddressMorenIv.setImageResource(R.mipmap.normal_yuan);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        inType = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {
        // Only type 0 counts as create; every other type fetches the details for the id extra.
        if (inType == 0) {
            titleTv.setText("新增收货地址");
            rightTv.setVisibility(View.GONE);
        } else {
            titleTv.setText("编辑收货地址");
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText("删除");

            addressDetailPost.id = id;
            addressDetailPost.execute();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ll:
                finish();
                break;
            // The delete action is visible only in edit mode, so id here is the one received from
            // the intent.
            case R.id.right_tv:
                //删除
                addressDeletePost.id = id;

                addressDeletePost.execute();
                break;
            // Tapping the row flips the flag and swaps the icon; the flag reaches the server only
            // when save runs.
            case R.id.add_address_moren_rl:
                //默认地址
                if (isMoRen) {
                    isMoRen = false;
                    addAddressMorenIv.setImageResource(R.mipmap.normal_yuan);
                } else {
                    isMoRen = true;
                    addAddressMorenIv.setImageResource(R.mipmap.select_yuan);
                }
                break;
            case R.id.add_save_tv:
                // The checks run in order: name, phone, region text, detail. The first failure
                // shows its own toast and stops, so one tap shows at most one message.
                String name=addAddressShouhuorensEt.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    UtilToast.show("请输入收货人姓名");
                    return;
                }
                String phone = addAddressPhoneEt.getText().toString().trim();
                // checkPhone shows its own toast, so no extra message is needed here.
                if (!checkPhone(phone)) return;
                // The region is judged by the displayed text, which only setView or the picker
                // fills, and both of those also set the ids.
                if(TextUtils.isEmpty(addAddressCityTv.getText().toString().trim())){
                    UtilToast.show("请选择省市区");
                    return;
                }
                if(TextUtils.isEmpty(addAddressXxEt.getText().toString().trim())){
                    UtilToast.show("请输入详细地址");
                    return;
                }
                addAddress();
                break;
            case R.id.add_address_city_rl:
                // The picker receives the region TextView; the listener stores the ids and the
                // display text together.
                PopupUtil util = new PopupUtil(AddAddressActivity.this, addAddressCityTv);
                util.setOnChooseCityListener(new PopupUtil.OnChooseCityListener() {
                    @Override
                    public void onChooseCity(String province, String provinceId, String cityId, String city, String areaId, String area) {
                        provinceID = provinceId;
                        cityID = cityId;
                        areaID = areaId;

                        addAddressCityTv.setText(province + " " + city + " " + area);
                    }
                });
                util.showProvince();
                break;
            default:
                break;
        }
    }

    private void addAddress() {
        // The address id is attached only when type is 1, the edit launch.
        if (inType == 1) {
            addressCreatPost.id = id;
        }

        // Example: isMoRen true sends 2, false sends 1.
        addressCreatPost.is_default = isMoRen ? 2 : 1;
        addressCreatPost.area = areaID;
        addressCreatPost.city = cityID;
        addressCreatPost.province = provinceID;
        addressCreatPost.address = addAddressXxEt.getText().toString().trim();
        addressCreatPost.receiver_mobile = addAddressPhoneEt.getText().toString().trim();
        addressCreatPost.receiver_name = addAddressShouhuorensEt.getText().toString().trim();

        addressCreatPost.execute();
    }
}
