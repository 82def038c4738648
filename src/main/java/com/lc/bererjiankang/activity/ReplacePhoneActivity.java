/*
 * Runs the change-phone-number screen. Get code requires a non-empty, well-formed number and sends
 * VerificationPost, and a successful reply starts the button's countdown. Confirm repeats those
 * checks, requires a non-empty code, and sends UpDataPhonePost with the number and code. On
 * success it saves the new number to preferences, opens ReplacePhoneSuccessActivity with the
 * number, and closes.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.UpDataPhonePost;
import com.lc.bererjiankang.conn.VerificationPost;
import com.lc.bererjiankang.view.AppGetVerification;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ReplacePhoneActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(value = R.id.phone_et)
    private EditText phoneEt;
    @BoundView(value = R.id.replace_phone_code_et)
    private EditText replacePhoneCodeEt;
    @BoundView(isClick = true, value = R.id.replace_phone_get_code)
    private AppGetVerification replacePhoneGetCode;
    @BoundView(isClick = true, value = R.id.replace_phone_confirm_tv)
    private TextView replacePhoneConfirmTv;

    /**
     * Trimmed phone text captured on the last click. The success callback passes it on as the
     * "mobile" extra.
     */
    private String mobile = "";

    private VerificationPost verificationPost = new VerificationPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String data) throws Exception {
            super.onSuccess(toast, what, data);
            // The countdown starts only after the server accepts the code request.
            replacePhoneGetCode.startCountDown();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            UtilToast.show(toast);
        }
    });

    private UpDataPhonePost upDataPhonePost = new UpDataPhonePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String data) throws Exception {
            super.onSuccess(toast, what, data);
            // Reads the field again when the response arrives, while the extra uses the value
            // captured at the click. The two match unless the field was edited while the request
            // was running.
            BaseApplication.BasePreferences.saveMobile(phoneEt.getText().toString().trim());
            startActivity(new Intent(ReplacePhoneActivity.this,ReplacePhoneSuccessActivity.class).putExtra("mobile",mobile));
            finish();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            // On failure the server's message is shown and the user stays on the screen.
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_phone);
        initView();
    }

    private void initView() {
        titleTv.setText("更换手机号");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.replace_phone_get_code:
                mobile = phoneEt.getText().toString().trim();
                // Each failed check breaks out of the switch, so no request is sent.
                if (mobile.equals("")) {
                    UtilToast.show("请输入手机号");
                    break;
                }
                // The format check lives in BaseApplication; an empty string is caught just above
                // it.
                if(!BaseApplication.isMobile(mobile)){
                    UtilToast.show("请输入格式正确的手机号");
                    break;
                }
                verificationPost.mobile=mobile;
                verificationPost.execute();
                break;
            case R.id.replace_phone_confirm_tv:
                mobile = phoneEt.getText().toString().trim();
                if (mobile.equals("")) {
                    UtilToast.show("请输入手机号");
                    break;
                }
                if(!BaseApplication.isMobile(mobile)){
                    UtilToast.show("请输入格式正确的手机号");
                    break;
                }
                // The code is only checked for being non-empty here; the request carries it with
                // the number.
                if(TextUtils.isEmpty(replacePhoneCodeEt.getText().toString().trim())){
                    UtilToast.show("请输入验证码");
                    break;
                }
                upDataPhonePost.mobile=mobile;
                upDataPhonePost.code=replacePhoneCodeEt.getText().toString().trim();
                upDataPhonePost.execute();
                break;
        }
    }
}
