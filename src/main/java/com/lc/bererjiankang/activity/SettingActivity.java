/*
 * Shows the account settings: the cache size, the avatar and user name from stored preferences,
 * and the support hotline passed in as the "hotline" extra. Rows open other screens, dial the
 * hotline through a confirm dialog, clear the cache, or log out. Logging out removes the push
 * alias, clears preferences, finishes all activities and opens the login screen.
 */
package com.lc.bererjiankang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.dialog.EmptyDialog;
import com.lc.bererjiankang.util.MyDataCleanManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.util.UtilToast;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;


    @BoundView(isClick = true, value = R.id.set_user_rl)
    private RelativeLayout setUserRl;
    @BoundView(isClick = true, value = R.id.set_address_rl)
    private RelativeLayout setAddressRl;
    @BoundView(isClick = true, value = R.id.set_kefu_rl)
    private RelativeLayout setKefuRl;
    @BoundView(R.id.set_kefu_phone_tv)
    private TextView setKefuPhoneTv;
    @BoundView(isClick = true, value = R.id.set_fankui_rl)
    private RelativeLayout setFankuiRl;
    @BoundView(isClick = true, value = R.id.set_aboutus_rl)
    private RelativeLayout setAboutusRl;
    @BoundView(isClick = true, value = R.id.set_clear_rl)
    private RelativeLayout setClearRl;
    @BoundView(R.id.set_huancun_tv)
    private TextView setHuancunTv;
    @BoundView(isClick = true, value = R.id.set_exit_tv)
    private TextView setExitTv;
    @BoundView(R.id.set_icon_iv)
    private ImageView setIconIv;
    @BoundView(R.id.set_name_tv)
    private TextView setNameTv;

    /**
     * Hotline number supplied by the caller. When it is an empty string, tapping the support row
     * does nothing.
     */
    private String customer_service = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        customer_service = getIntent().getStringExtra("hotline");
        initView();
    }

    private void initView() {
        titleTv.setText("账户设置");
        try {
            // A failure while measuring the cache is caught, so the screen still opens and the
            // label keeps its layout text.
            setHuancunTv.setText(MyDataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The avatar is cropped to a circle; if loading fails, the default image R.mipmap.touxiang
        // is shown instead.
        Glide.with(this).load(BaseApplication.BasePreferences.readAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(R.mipmap.touxiang).into(setIconIv);
        setKefuPhoneTv.setText(customer_service);
        setNameTv.setText(BaseApplication.BasePreferences.readUserName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_user_rl:
                startVerifyActivity(UserInfoActivity.class);
                break;
            case R.id.set_address_rl:
                startVerifyActivity(AddressListActivity.class);
                break;
            case R.id.set_kefu_rl:
                // The dialog's title shows the number; its left button dials and its right button
                // only closes the dialog.
                if (!customer_service.equals("")) {
                    EmptyDialog emptyDialog = new EmptyDialog(this) {
                        @Override
                        protected void onRight() {
                            dismiss();
                        }

                        @Override
                        protected void onLeft() {
                            // The left button dials, asking for CALL_PHONE first when it is not granted.
                            onCall(customer_service);
                        }
                    };
                    emptyDialog.setTitle(customer_service);
                    emptyDialog.setLeftText("拨打");
                    emptyDialog.setRightText("取消");
                    emptyDialog.show();

                }
                break;
            case R.id.set_fankui_rl:
                startVerifyActivity(FanKuiActivity.class);
                break;
            case R.id.set_aboutus_rl:
                startVerifyActivity(AboutUsActivity.class);
                break;
            case R.id.set_clear_rl:
                // The size is read again after clearing, so the label shows what is left, not the
                // old total.
                MyDataCleanManager.clearAllCache(this);
                try {
                    setHuancunTv.setText(MyDataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UtilToast.show("清理缓存成功");
                break;
            case R.id.set_exit_tv:
                // The UID is read for the alias call before BasePreferences.exit() runs; a UID
                // that is not numeric makes parseInt throw NumberFormatException.
                JPushInterface.deleteAlias(SettingActivity.this,Integer.parseInt(BaseApplication.BasePreferences.readUID())); // 删除别名
                BaseApplication.BasePreferences.exit();
                // Every other activity is finished before the login screen is started.
                BaseApplication.INSTANCE.finishAllActivity();
                startVerifyActivity(LoginActivity.class);
                break;
            case R.id.left_ll:
                finish();
                break;
        }
    }

    /**
     * On API 23 and later without CALL_PHONE, only the permission request is made and nothing is
     * dialled in this call; otherwise callDirectly is invoked with the number.
     */
    public void onCall(String phone) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) //如果 API level 是大于等于 23(Android 6.0) 时
        {
            //判断是否具有权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
            } else {
                //有权限，直接拨打电话
                callDirectly(phone);
            }
        } else {
            //API level 小于23 直接拨打电话
            callDirectly(phone);
        }
    }

    private void callDirectly(String phone) {
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        // ACTION_DIAL opens the dialer with tel: and the number filled in. The intent is started
        // only when CALL_PHONE is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Request code sent with the CALL_PHONE permission request in onCall.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;

}
