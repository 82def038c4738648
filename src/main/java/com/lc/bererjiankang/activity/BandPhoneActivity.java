/*
 * Binds a phone number to the account identified by the openid extra. The user first requests a
 * code, and a successful send starts the countdown on the code button. The user then confirms with
 * phone and code. On success the returned info is saved as the UID together with the openid, every
 * open activity is finished and MainActivity starts. Both buttons re-read and re-validate the
 * phone field, so editing it between the two steps changes the number used.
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
import com.lc.bererjiankang.conn.BandPhonePost;
import com.lc.bererjiankang.conn.VerificationPost;
import com.lc.bererjiankang.view.AppGetVerification;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class BandPhoneActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.phone_et)
    private EditText phoneEt;
    @BoundView(R.id.replace_phone_code_et)
    private EditText replacePhoneCodeEt;
    @BoundView(isClick = true, value = R.id.replace_phone_get_code)
    private AppGetVerification replacePhoneGetCode;
    @BoundView(isClick = true, value = R.id.replace_phone_confirm_tv)
    private TextView replacePhoneConfirmTv;

    /**
     * The last phone number read from the field, refreshed on each button tap.
     */
    private String mobile = "";

    private VerificationPost verificationPost = new VerificationPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String info) throws Exception {
            super.onSuccess(toast, type, info);
            // The countdown starts only after the request succeeds, so a failed send leaves the
            // button usable.
            replacePhoneGetCode.startCountDown();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The toast is shown in onEnd, once per request whatever the outcome.
            UtilToast.show(toast);
        }
    });

    private BandPhonePost upDataPhonePost = new BandPhonePost(new AsyCallBack<String>() {

        @Override
        public void onSuccess(String toast, int type, String info) throws Exception {
            super.onSuccess(toast, type, info);

            // The returned info string is stored as the user id.
            BaseApplication.BasePreferences.saveUID(info);
            BaseApplication.BasePreferences.saveOpenID(openid);

            // The open activities are finished first, so MainActivity is left as the visible
            // screen.
            BaseApplication.INSTANCE.finishAllActivity();
            startVerifyActivity(MainActivity.class);

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * This field is declared after upDataPhonePost but read only when its callback runs, so the
     * order of the field initialisers does not matter.
     */
    private String openid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_phone);

        // This is null if the extra is missing; it is sent as-is and saved on success.
        openid = getIntent().getStringExtra("openid");

        initView();
    }

    private void initView() {
        titleTv.setText("绑定手机号");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.replace_phone_get_code:
                mobile = phoneEt.getText().toString().trim();
                // Uses BaseApplication.isMobile rather than BaseActivity.checkPhone; both take the
                // same 11-digit numbers.
                if (mobile.equals("")){
                    UtilToast.show("请输入手机号");
                    break;
                }
                // isMobile is used here instead of checkPhone, so the empty case needs its own
                // check just above.
                if (!BaseApplication.isMobile(mobile)) {
                    UtilToast.show("请输入格式正确的手机号");
                    break;
                }
                verificationPost.mobile = mobile;
                verificationPost.execute();
                break;
            case R.id.replace_phone_confirm_tv:
                mobile = phoneEt.getText().toString().trim();
                if (mobile.equals("")){
                    UtilToast.show("请输入手机号");
                    break;
                }
                if (!BaseApplication.isMobile(mobile)) {
                    UtilToast.show("请输入格式正确的手机号");
                    break;
                }
                // The code is only checked for being non-empty; whether it is correct is left to
                // the request.
                if(TextUtils.isEmpty(replacePhoneCodeEt.getText().toString().trim())){
                    UtilToast.show("请输入验证码");
                    break;
                }
                upDataPhonePost.mobile = mobile;
                upDataPhonePost.openid = openid;
                upDataPhonePost.code = replacePhoneCodeEt.getText().toString().trim();
                upDataPhonePost.execute();
                break;
            default:
                break;
        }
    }
}
