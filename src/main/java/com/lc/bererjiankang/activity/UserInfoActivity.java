/*
 * Profile screen that fills avatar, name and region from BaseApplication.BasePreferences on create
 * and the phone on each resume. Row clicks open the name editor for a result, open the phone or
 * password screens, offer an album/camera picker, or show a region popup. A new avatar or region
 * is sent through UpDataAvatarPost or UpAddressPost and shown on success; each request ends by
 * toasting its text.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.UpAddressPost;
import com.lc.bererjiankang.conn.UpDataAvatarPost;
import com.lc.bererjiankang.dialog.AlbumCameraDialog;
import com.lc.bererjiankang.util.PopupUtil;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;

/**
 * 个人资料: avatar, nickname, phone, password and region of the signed-in user.
 */
public class UserInfoActivity extends BasePictureActivity implements View.OnClickListener {

    /**
     * Request code for UpdateNameActivity; onActivityResult reloads the name only for this code
     * with RESULT_OK.
     */
    private static final int REQUEST_NAME = 1;

    /**
     * isClick fields make this activity their click listener, hence View.OnClickListener; binding
     * happens inside setContentView.
     */
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.user_info_icon_rl)
    private RelativeLayout userInfoIconRl;
    @BoundView(R.id.user_info_icon_iv)
    private ImageView userInfoIconIv;
    @BoundView(isClick = true, value = R.id.user_info_name_rl)
    private RelativeLayout userInfoNameRl;
    @BoundView(R.id.user_info_name_tv)
    private TextView userInfoNameTv;
    @BoundView(isClick = true, value = R.id.user_info_phone_rl)
    private RelativeLayout userInfoPhoneRl;
    @BoundView(R.id.user_info_phone_tv)
    private TextView userInfoPhoneTv;
    @BoundView(isClick = true, value = R.id.user_info_pass_rl)
    private RelativeLayout userInfoPassRl;
    @BoundView(isClick = true, value = R.id.user_info_address_rl)
    private RelativeLayout userInfoAddressRl;
    @BoundView(R.id.user_info_address_tv)
    private TextView userInfoAddressTv;

    /**
     * Callbacks read the request's own fields, which still hold what was sent, so success shows
     * the uploaded File rather than anything from the response.
     */
    private UpDataAvatarPost upDataAvatarPost = new UpDataAvatarPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            showAvatar(upDataAvatarPost.avatar);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // UtilToast skips empty text, so a request ending without a message shows nothing.
            UtilToast.show(toast);
        }
    });

    private UpAddressPost upAddressPost = new UpAddressPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            // Saved locally first, then the label is read back so it matches what getAddress
            // returns.
            BaseApplication.BasePreferences.saveAddress(upAddressPost.province, upAddressPost.city, upAddressPost.area);
            userInfoAddressTv.setText(BaseApplication.BasePreferences.getAddress());
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound fields are null until setContentView returns, so it must come before their use
        // below.
        setContentView(R.layout.activity_user_info);
        titleTv.setText("个人资料");
        showAvatar(BaseApplication.BasePreferences.readAvatar());
        userInfoNameTv.setText(BaseApplication.BasePreferences.readUserName());
        userInfoAddressTv.setText(BaseApplication.BasePreferences.getAddress());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ReplacePhoneActivity saves the new number before it closes.
        userInfoPhoneTv.setText(BaseApplication.BasePreferences.readMobile());
    }

    /**
     * Takes Object so it can load the stored avatar or a local File; on error R.mipmap.touxiang is
     * shown, cropped to a circle like the rest.
     */
    private void showAvatar(Object avatar) {
        Glide.with(this).load(avatar).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(R.mipmap.touxiang).into(userInfoIconIv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.user_info_icon_rl:
                new AlbumCameraDialog(this) {
                    @Override
                    public void onCamera() {
                        setCrop();
                        showCamera();
                    }

                    @Override
                    public void onAlbum() {
                        setCrop();
                        showAlbum();
                    }
                }.show();
                break;
            case R.id.user_info_name_rl:
                // The name is reread from preferences in onActivityResult, not taken from the
                // returned intent.
                startActivityForResult(new Intent(this, UpdateNameActivity.class), REQUEST_NAME);
                break;
            case R.id.user_info_phone_rl:
                // No result comes back; onResume rereads the number.
                startVerifyActivity(ReplacePhoneActivity.class);
                break;
            case R.id.user_info_pass_rl:
                startVerifyActivity(ChangePassActivity.class);
                break;
            case R.id.user_info_address_rl:
                PopupUtil popupUtil = new PopupUtil(this, v);
                popupUtil.setOnChooseCityListener(new PopupUtil.OnChooseCityListener() {
                    @Override
                    public void onChooseCity(String provinceName, String provinceId, String cityId, String cityName, String areaId, String areaName) {
                        // Chosen names go onto the request before execute, and the success
                        // callback saves these same fields.
                        upAddressPost.province = provinceName;
                        upAddressPost.city = cityName;
                        upAddressPost.area = areaName;
                        upAddressPost.execute();
                    }
                });
                popupUtil.showProvince();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NAME && resultCode == RESULT_OK) {
            userInfoNameTv.setText(BaseApplication.BasePreferences.readUserName());
        }
    }

    @Override
    public void photoResult(String path) {
        // The cropped square picture is uploaded, and shown once the server accepts it.
        if (!TextUtils.isEmpty(path)) {
            // Kept on the request, where the success callback reads it to show the new avatar.
            upDataAvatarPost.avatar = new File(path);
            upDataAvatarPost.execute();
        }
    }
}
