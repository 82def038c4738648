/*
 * Lets a user sign in by phone number with either a password or a verification code, or through
 * WeChat authorization, then opens MainActivity. onClick switches between the two phone panels,
 * toggles the agreement flag and fires one of three request objects; the login callbacks save the
 * account and finish the screen. WeChat login takes two steps: wxLogin sends an authorization
 * request through the SDK, and the result comes back later as an EventBus event, which
 * onEventMainThread passes to wxobtain for a backend call. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, so the result is delivered only while this screen exists.
 */
package com.lc.bererjiankang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.LoginCodePost;
import com.lc.bererjiankang.conn.LoginPost;
import com.lc.bererjiankang.conn.VerificationPost;
import com.lc.bererjiankang.conn.WXLoginPost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.lc.bererjiankang.model.PersonInfoItem;
import com.lc.bererjiankang.view.AppGetVerification;
import com.lc.bererjiankang.wxapi.WXLoginBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each field below marked isClick = true has its view id handled as a case in onClick.
     */
    @BoundView(isClick = true, value = R.id.left_ll)//返回
    private LinearLayout leftLl;

    @BoundView(isClick = true, value = R.id.login_weixin_ll)//微信按钮
    private LinearLayout loginWeixinLl;

    @BoundView(R.id.login_phone_et)//手机号码
    private EditText loginPhoneEt;

    @BoundView(R.id.login_pwd_et)//输入密码
    private EditText loginPwdEt;

    @BoundView(R.id.mima_ll)//密码登录面板
    private LinearLayout mimaLl;
    @BoundView(R.id.yanzhengma_rl)//验证码面板
    private RelativeLayout yanzhengmaRl;
    @BoundView(R.id.login_yanzhengma_et)//验证码
    private EditText loginYanzhengmaEt;


    @BoundView(isClick = true, value = R.id.login_get_code)//获取验证码
    private AppGetVerification loginGetCode;


    @BoundView(isClick = true, value = R.id.login_xieyi_ll)//选择协议按钮
    private LinearLayout loginXieyiLl;
    @BoundView(R.id.login_xieyi_iv)//是否选中协议
    private ImageView loginXieyiIv;

    @BoundView(isClick = true, value = R.id.login_xieyi_tv)//协议
    private TextView loginXieyiTv;
    @BoundView(isClick = true, value = R.id.login_xieyi_agree_tv)//阅读并同意
            TextView login_xieyi_agree_tv;
    @BoundView(isClick = true, value = R.id.login_register_tv)//立即注册
    private TextView loginRegisterTv;

    @BoundView(isClick = true, value = R.id.mima_login_tv)//密码登录
    private TextView mimaLoginTv;
    @BoundView(isClick = true, value = R.id.yanzhengma_login_tv)//验证码登录
    private TextView yanzhengmaLoginTv;
    @BoundView(isClick = true, value = R.id.login_tv)//登录按钮
    private TextView loginTv;

    @BoundView(isClick = true, value = R.id.login_foget_tv)//忘记密码
    private TextView loginFogetTv;

    /**
     * Agreement tick state. It starts false and is flipped by both the tick row and its "read and
     * agree" text. Both phone login paths refuse to send while it is false.
     */
    private boolean isChooice = false;
    /**
     * Chooses which request the login button sends. It starts at 0, so a first tap on login goes
     * to loginByCode unless the password tab was clicked first.
     */
    private int loginType = 0;//1密码登录 0 验证码登录


    /**
     * On success the returned profile is stored before MainActivity starts and this screen
     * finishes, so the next screen can read it; onEnd shows the server's message text.
     */
    private LoginCodePost loginCodePost = new LoginCodePost(new AsyCallBack<PersonInfoItem>() {
        @Override
        public void onSuccess(String toast, int type, PersonInfoItem personInfoItem) throws Exception {
            super.onSuccess(toast, type, personInfoItem);
            BaseApplication.BasePreferences.savePersonInfo(personInfoItem);
            startVerifyActivity(MainActivity.class);
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * Same flow as the code login above, but for mobile plus password; the success path stores the
     * whole profile, not just an id.
     */
    private LoginPost loginPost = new LoginPost(new AsyCallBack<PersonInfoItem>() {
        @Override
        public void onSuccess(String toast, int type, PersonInfoItem personInfoItem) throws Exception {
            super.onSuccess(toast, type, personInfoItem);
            BaseApplication.BasePreferences.savePersonInfo(personInfoItem);
            startVerifyActivity(MainActivity.class);
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * The countdown on the get-code view starts only after the server accepts the send request.
     */
    private VerificationPost verificationPost = new VerificationPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            loginGetCode.startCountDown();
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
        setContentView(R.layout.activity_login);
        // Registration is needed before wxLogin runs, because the WeChat result only reaches this
        // screen as an EventBus event.
        EventBus.getDefault().register(this);
        // On Android 6.0 and later, all seven permissions are requested in one batch if any single
        // one is missing. This happens again on each creation while any of them is still denied; 3
        // is the request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 3);
            }
        }
        initView();
    }

    private void initView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.login_weixin_ll:
                //微信登录
                wxLogin();
                break;
            case R.id.login_foget_tv:
                //忘记密码
                startVerifyActivity(ForgetPassWordActivity.class);
                break;
            case R.id.login_get_code:
                //验证码
                if (!checkPhone(loginPhoneEt.getText().toString().trim())) {
                    return;
                }
                verificationPost.mobile = loginPhoneEt.getText().toString().trim();
                verificationPost.execute();
                break;
            // Both the tick row and the agreement text share one toggle, so the icon and isChooice
            // always change together.
            case R.id.login_xieyi_agree_tv:
            case R.id.login_xieyi_ll:
                if (isChooice) {
                    isChooice = false;
                    loginXieyiIv.setImageResource(R.mipmap.normal);
                } else {
                    isChooice = true;
                    loginXieyiIv.setImageResource(R.mipmap.select);
                }
                break;
            case R.id.login_xieyi_tv:
                //协议
                startActivity(new Intent(context, WebViewActivity.class).putExtra("title", "用户协议").putExtra("url", "http://app.service.example/api/h5_index?type=2&id=1"));
                break;
            case R.id.login_register_tv:
                //立即注册
                startVerifyActivity(RegisterActivity.class);
                break;
            case R.id.mima_login_tv:
                //密码登录
                loginType = 1;
                // Selects password mode. The scale helper sizes the chosen label at 27 and the
                // other at 24, the chosen one gets green bold text, and only the password panel
                // stays visible; the code-mode case below mirrors this exactly.
                ScaleScreenHelperFactory.getInstance().loadViewSize(mimaLoginTv, 27);
                ScaleScreenHelperFactory.getInstance().loadViewSize(yanzhengmaLoginTv, 24);
                mimaLoginTv.setTextColor(getResources().getColor(R.color.green_40be3e));
                mimaLoginTv.getPaint().setFakeBoldText(true);//加粗
                yanzhengmaLoginTv.setTextColor(getResources().getColor(R.color.gray_666));
                yanzhengmaLoginTv.getPaint().setFakeBoldText(false);//正常
                mimaLl.setVisibility(View.VISIBLE);
                yanzhengmaRl.setVisibility(View.GONE);
                break;
            case R.id.yanzhengma_login_tv:
                //验证码登录
                loginType = 0;
                ScaleScreenHelperFactory.getInstance().loadViewSize(mimaLoginTv, 24);
                ScaleScreenHelperFactory.getInstance().loadViewSize(yanzhengmaLoginTv, 27);
                mimaLoginTv.setTextColor(getResources().getColor(R.color.gray_666));
                mimaLoginTv.getPaint().setFakeBoldText(false);//正常
                yanzhengmaLoginTv.setTextColor(getResources().getColor(R.color.green_40be3e));
                yanzhengmaLoginTv.getPaint().setFakeBoldText(true);//加粗
                mimaLl.setVisibility(View.GONE);
                yanzhengmaRl.setVisibility(View.VISIBLE);

                break;

            case R.id.login_tv:
                //登录
                if (loginType == 0) {
                    //验证码登录
                    loginByCode();
                }else{
                    login();
                }
                break;

        }
    }

    //微信授权登录
    public void wxLogin() {
        // Without the WeChat client installed, no request is sent and the user only sees a notice.
        if (!BaseApplication.mWxApi.isWXAppInstalled()) {
            UtilToast.show("您还未安装微信客户端");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access, which supplies the nickname and avatar that
        // wxobtain later forwards. state is a fixed tag sent with the request.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        BaseApplication.mWxApi.sendReq(req);
    }

    //密码登录
    private void login() {
        // Checks run in order: phone, then non-empty password, then agreement. The first failure
        // shows its message and stops, so only one message appears per tap.
        if (!checkPhone(loginPhoneEt.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(loginPwdEt.getText().toString().trim())) {
            UtilToast.show("请输入验密码");
            return;
        }
        if (!isChooice) {
            UtilToast.show("请阅读并同意用户协议");
            return;
        }
        // The request fields must be filled before execute, since the request object is shared and
        // reused on every tap.
        loginPost.mobile = loginPhoneEt.getText().toString().trim();
        loginPost.password = loginPwdEt.getText().toString().trim();
        loginPost.execute();
    }

    //验证码登录。
    private void loginByCode() {
        if (!checkPhone(loginPhoneEt.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(loginYanzhengmaEt.getText().toString().trim())) {
            UtilToast.show("请输入验证码");
            return;
        }
        if (!isChooice) {
            UtilToast.show("请阅读并同意用户协议");
            return;
        }
        loginCodePost.mobile = loginPhoneEt.getText().toString().trim();
        loginCodePost.code = loginYanzhengmaEt.getText().toString().trim();
        loginCodePost.execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Only LOGIN_SUCCESS is handled and other codes are ignored. Its data is cast to
        // WXLoginBean, so any sender of that code must attach that type.
        switch (event.getCode()) {
            case EventCode.LOGIN_SUCCESS://微信授权返回
                WXLoginBean wxLoginBean = (WXLoginBean) event.getData();
                Log.e("aaaaaaaaaa", wxLoginBean.getOpenId());
                UtilToast.show("微信登录中");
                wxobtain(wxLoginBean);//返回数据给后台。
                break;
        }
    }
    //把微信返回的资料返回给自己后台。进行登录或者绑定手机号。
    private void wxobtain(WXLoginBean wxLoginBean) {
        // When is_mobile is 0, the account has no bound phone. BandPhoneActivity then opens with
        // the openid, and this screen stays open. Otherwise only the id and openid are stored, not
        // a full profile as in phone login, before moving to MainActivity.
        WXLoginPost wxLoginPost = new WXLoginPost(new AsyCallBack<WXLoginPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, WXLoginPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                if (info.is_mobile == 0) {
                    //绑定手机号
                    startVerifyActivity(BandPhoneActivity.class, new Intent().putExtra("openid", info.openid));

                } else {
                    //登录
                    Log.e("LoginAcrtiyt",""+" id:"+info.id+"  openid :"+info.openid);
                    BaseApplication.BasePreferences.saveUID(info.id);
                    BaseApplication.BasePreferences.saveOpenID(info.openid);
                    startVerifyActivity(MainActivity.class);
                    finish();
                }
            }

            @Override
            public void onFail(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                UtilToast.show(toast);
            }
        });
        // A new request object is built for every authorization result, carrying the WeChat avatar
        // URL, nickname and openid.
        wxLoginPost.avatar = wxLoginBean.getHeadimgurl();
        wxLoginPost.cnname = wxLoginBean.getNickname();
        wxLoginPost.openid = wxLoginBean.getOpenId();
        wxLoginPost.execute();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register call in onCreate, so EventBus keeps no
        // reference to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
