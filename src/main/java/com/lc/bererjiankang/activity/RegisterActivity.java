/*
 * Runs the registration form. Get code checks the phone number and sends VerificationPost, and a
 * successful reply starts the button's countdown. Register checks, in order, the phone, a
 * non-empty code, the two passwords and the agreement flag, then sends RegisterPost with all four
 * fields. A successful reply closes the screen. The agreement flag is toggled by its row or its
 * text, and a separate link opens the agreement page.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.RegisterPost;
import com.lc.bererjiankang.conn.VerificationPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(value = R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true,value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(value = R.id.register_mobile_et)
    EditText register_mobile_et;
    @BoundView(value = R.id.register_code_et)
    EditText register_code_et;
    @BoundView(value = R.id.register_pwd_et)
    EditText register_pwd_et;
    @BoundView(value = R.id.register_rpwd_et)
    EditText register_rpwd_et;
    @BoundView(isClick = true,value = R.id.register_sure)
    TextView register_sure;
    @BoundView(isClick = true,value = R.id.register_getcode)
    AppGetVerification register_getcode;
    @BoundView(isClick = true,value = R.id.register_xieyi_ll)
    private LinearLayout register_xieyi_ll;
    @BoundView(isClick = true,value = R.id.register_xieyi_agreen_tv)
    private TextView register_xieyi_agreen_tv;
    @BoundView(isClick = true,value = R.id.register_xieyi_tv)
    private TextView register_xieyi_tv;
    @BoundView(value = R.id.register_xieyi_iv)
    private ImageView register_xieyi_iv;

    /**
     * Starts false, so registration is blocked until the user has tapped the agreement row or text
     * an odd number of times.
     */
    private boolean isAgreen=false;

    private VerificationPost verificationPost=new VerificationPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String data) throws Exception {
            super.onSuccess(toast, what, data);
            // The countdown starts only on success, so the button stays usable after a failed
            // request.
            register_getcode.startCountDown();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            // Shows the server's message for the request, whatever its outcome.
            UtilToast.show(toast);
        }

    });

    private RegisterPost registerPost=new RegisterPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String data) throws Exception {
            super.onSuccess(toast, what, data);
            // Closes the screen on success; nothing is saved locally here.
            finish();
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            UtilToast.show(toast);
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();

    }

    private void initView(){
        titleTv.setText("注册");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_getcode://获取验证码
                // checkPhone is inherited. When it returns false, no request is sent.
                if(!checkPhone(register_mobile_et.getText().toString().trim())){
                    return;
                }
                verificationPost.mobile=register_mobile_et.getText().toString().trim();
                verificationPost.execute();
                break;
            case R.id.register_sure://注册
                if(!checkPhone(register_mobile_et.getText().toString().trim())){
                    return;
                }
                // The first failed check shows a toast or returns early, so at most one problem is
                // reported per tap.
                if(TextUtils.isEmpty(register_code_et.getText().toString().trim())){
                    UtilToast.show("请输入验证码");
                    return;
                }
                // Both trimmed passwords go to the inherited checkPassWord, and the confirmation
                // is also sent to the server as rpassword.
                if(!checkPassWord(register_pwd_et.getText().toString().trim(),register_rpwd_et.getText().toString().trim())){
                    return;
                }
                if(!isAgreen){
                    UtilToast.show("请阅读并同意用户协议");
                    return;
                }
                registerPost.mobile=register_mobile_et.getText().toString().trim();
                registerPost.code=register_code_et.getText().toString().trim();
                registerPost.password=register_pwd_et.getText().toString().trim();
                registerPost.rpassword=register_rpwd_et.getText().toString().trim();
                registerPost.execute();
                break;
            case R.id.left_ll://返回
                finish();
                break;
            // No break here, so tapping the agreement text falls through and toggles the flag
            // exactly like the row.
            case R.id.register_xieyi_agreen_tv:

            case R.id.register_xieyi_ll://协议
                // Each tap flips the flag and swaps the check icon, keeping the image in step with
                // isAgreen.
                if (isAgreen) {
                    isAgreen = false;
                    register_xieyi_iv.setImageResource(R.mipmap.normal);
                } else {
                    isAgreen = true;
                    register_xieyi_iv.setImageResource(R.mipmap.select);
                }

                break;

            case R.id.register_xieyi_tv:
                // Opens the user agreement in WebViewActivity, passing a title and a url extra.
                startVerifyActivity(WebViewActivity.class, new Intent().putExtra("title", "用户协议").putExtra("url", "http://app.sample-host.example/api/h5_index?type=2&id=1"));
                break;
        }
    }
}
