/*
 * Resets a password with two requests: one sends a verification code to the entered mobile number,
 * the other submits the mobile, the code and the new password entered twice. Tapping the code
 * button checks the number with checkPhone and sends VerificationPost. The button's countdown
 * starts only after the send succeeds. Tapping confirm checks the number again, requires a code
 * and checks both passwords with checkPassWord, then fills ForgetPassPost and sends it; success
 * closes the screen. Both callbacks show the server's message when their request ends.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.ForgetPassPost;
import com.lc.bererjiankang.conn.VerificationPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;

/**
 * 忘记密码
 */
public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;

    @BoundView(R.id.register_mobile_et)
    EditText register_mobile_et;
    @BoundView(R.id.register_code_et)
    EditText register_code_et;
    @BoundView(R.id.register_pwd_et)
    EditText register_pwd_et;
    @BoundView(R.id.register_rpwd_et)
    EditText register_rpwd_et;
    @BoundView(isClick = true, value = R.id.register_sure)
    TextView register_sure;
    @BoundView(isClick = true, value = R.id.register_getcode)
    AppGetVerification register_getcode;
    /**
     * The countdown starts only in onSuccess, so after a failed send the button stays ready for
     * another try.
     */
    private VerificationPost verificationPost = new VerificationPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String info) throws Exception {
            super.onSuccess(toast, type, info);
            register_getcode.startCountDown();
        }

        // Adds nothing beyond super; the failure message reaches the user through onEnd.
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * Submits the reset; on success the activity finishes, and onEnd shows the server's message in
     * either case.
     */
    private ForgetPassPost registerPost=new ForgetPassPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String info) throws Exception {
            super.onSuccess(toast, type, info);
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    @BoundView(isClick = true,value = R.id.register_xieyi_ll)
    private LinearLayout register_xieyi_ll;
    @BoundView(R.id.register_xieyi_iv)
    private ImageView register_xieyi_iv;
    @BoundView(isClick = true,value = R.id.register_xieyi_tv)
    private TextView register_xieyi_tv;
    @BoundView(isClick = true,value = R.id.register_xieyi_agreen_tv)
    private TextView register_xieyi_agreen_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        initView();
    }
    private void initView() {
        titleTv.setText("忘记密码");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.register_getcode:

                // checkPhone returns false to stop here; the number is read and trimmed again for
                // the request.
                if (!checkPhone(register_mobile_et.getText().toString().trim()))
                    return;
                verificationPost.mobile = register_mobile_et.getText().toString().trim();
                verificationPost.execute();

                break;
            case R.id.register_sure:

                // The number is checked again on confirm because the field may have been edited
                // after the code was sent.
                if (!checkPhone(register_mobile_et.getText().toString().trim()))
                    return;
                if (TextUtils.isEmpty(register_code_et.getText().toString().trim())) {
                    UtilToast.show("请输入验证码");
                    return;
                }
                // Both password entries go to checkPassWord, and nothing is sent when it returns
                // false.
                if (!checkPassWord(register_pwd_et.getText().toString().trim(), register_rpwd_et.getText().toString().trim()))
                    return;
                // Values are read with the same trim used in the checks, so the request carries
                // exactly what passed them.
                registerPost.mobile=register_mobile_et.getText().toString().trim();
                registerPost.code=register_code_et.getText().toString().trim();
                registerPost.password=register_pwd_et.getText().toString().trim();
                registerPost.rpassword=register_rpwd_et.getText().toString().trim();
                registerPost.execute();

                break;
        }
    }
}
