/*
 * Tests the login screen's SMS code and password logins, the WeChat login that must bind a phone
 * before it lands in MainActivity, and the agreement and privacy links. The WeChat tests do not
 * call the WeChat app; weChatAnswers builds the authorization response the SDK would deliver, and
 * afterWeChat starts WXEntryActivity with it and waits for the login screen to start the next
 * screen. Each login is checked through the values BasePreferences saves and through the screen
 * started next.
 */
package com.lc.bererjiankang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lc.bererjiankang.activity.AboutUsActivity;
import com.lc.bererjiankang.activity.BandPhoneActivity;
import com.lc.bererjiankang.activity.LoginActivity;
import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.RegisterActivity;
import com.lc.bererjiankang.activity.WebViewActivity;
import com.lc.bererjiankang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.lc.bererjiankang.BaseApplication.BasePreferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** SMS-code login, password login, WeChat login, agreements. */
public class LoginTest extends AppTest {

    @Test
    public void smsCodeLoginFromTheMineTabSavesTheProfileAndOpensMain() throws Exception {
        MainActivity main = open(MainActivity.class);
        // Tapping the Mine tab while logged out opens the login screen.
        click(main, R.id.main_my_ll);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.login_phone_et, "13800000001");
        click(login, R.id.login_get_code);
        waitForToast("验证码已发送");
        // After the code is sent, the button starts a countdown at 60s.
        assertEquals("60s", text(login, R.id.login_get_code));
        // The test server keeps the last code issued per phone number, so the test types the real
        // one.
        type(login, R.id.login_yanzhengma_et, server.store.lastCode("13800000001"));
        // The agreement row is tapped before each login in these tests.
        click(login, R.id.login_xieyi_ll);
        click(login, R.id.login_tv);
        waitForToast("登录成功");
        assertEquals("1", BasePreferences.readUID());
        assertEquals("张三", BasePreferences.readUserName());
        assertEquals("13800000001", BasePreferences.readMobile());
        // A successful login finishes the login screen and starts MainActivity.
        assertEquals(true, login.isFinishing());
        next(login, MainActivity.class);
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndAcceptsTheRightOne() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Switches the screen to password mode, where login_pwd_et is used.
        click(login, R.id.mima_login_tv);
        type(login, R.id.login_phone_et, "13800000003");
        type(login, R.id.login_pwd_et, "654321");
        click(login, R.id.login_xieyi_ll);
        click(login, R.id.login_tv);
        waitForToast("密码错误");
        // A wrong password saves nothing and keeps the screen open for a retry.
        assertEquals("", BasePreferences.readUID());
        assertFalse(login.isFinishing());

        // Retyped on the same screen; the phone number and agreement tick from the first try are
        // still set.
        type(login, R.id.login_pwd_et, "123456");
        click(login, R.id.login_tv);
        waitForToast("登录成功");
        assertEquals("3", BasePreferences.readUID());
        assertEquals("李四", BasePreferences.readUserName());
        next(login, MainActivity.class);
    }

    /** What the WeChat app sends back to the app's wxapi.WXEntryActivity after the user allowed the sign-in. */
    private static Intent weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "diandi_wx_login";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The SDK starts an activity in the target package, which this test captures from the
        // application's queue.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // The token extra is added to the captured intent before it is delivered to
        // WXEntryActivity.
        return intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    private static <T extends Activity> T afterWeChat(Activity login, String code, Class<T> cls) throws Exception {
        // Cleared so the wait below sees only what the login screen starts after the WeChat
        // answer.
        shadowOf(login).clearNextStartedActivities();
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswers(code)).setup();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, cls);
    }

    @Test
    public void weChatLoginBindsAPhoneFirstThenLandsInMain() throws Exception {
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        click(first.get(), R.id.login_weixin_ll);
        // No WeChat app is installed in the test, so the button only shows this toast; the answer
        // is delivered by hand below.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        BandPhoneActivity band = afterWeChat(first.get(), "abc", BandPhoneActivity.class);
        // A first WeChat login creates user 4 with openid and name built from the code "abc", an
        // avatar file on the server and no mobile, which sends the user to phone binding.
        JSONObject wx = server.store.find("users", 4);
        assertEquals("wx-abc", wx.getString("openid"));
        assertEquals("微信用户abc", wx.getString("cnname"));
        assertEquals(server.store.baseUrl + "files/wx-abc.png", wx.getString("avatar"));
        assertEquals("", wx.getString("mobile"));

        type(band, R.id.phone_et, "13900000004");
        click(band, R.id.replace_phone_get_code);
        waitForToast("验证码已发送");
        type(band, R.id.replace_phone_code_et, server.store.lastCode("13900000004"));
        click(band, R.id.replace_phone_confirm_tv);
        // Binding finishes asynchronously, so the test waits until UID 4 is saved.
        waitFor(() -> "4".equals(BasePreferences.readUID()));
        assertEquals("wx-abc", BasePreferences.readOpenID());
        assertEquals("13900000004", wx.getString("mobile"));
        // The original login screen is finished once the phone is bound.
        assertEquals(true, first.get().isFinishing());
        next(band, MainActivity.class);
        first.destroy();

        // Logged out and back on a new login screen; the same code now finds user 4 with a mobile,
        // so WeChat login goes straight to MainActivity.
        BasePreferences.exit();
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class).setup();
        afterWeChat(again.get(), "abc", MainActivity.class);
        assertEquals("4", BasePreferences.readUID());
        assertEquals(true, again.get().isFinishing());
        again.destroy();
    }

    /**
     * Checks that the next screen is the web page with the given title and last loaded URL.
     */
    private static void assertPage(Activity from, String title, String url) throws Exception {
        WebViewActivity page = next(from, WebViewActivity.class);
        assertEquals(title, text(page, R.id.title_tv));
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view_wv)).getLastLoadedUrl());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_xieyi_tv);
        assertPage(login, "用户协议", "http://app.service.example/api/h5_index?type=2&id=1");

        click(login, R.id.login_register_tv);
        RegisterActivity register = next(login, RegisterActivity.class);
        click(register, R.id.register_xieyi_tv);
        // The register screen's link uses a different host from the login screen's one, so each
        // screen's link is checked on its own.
        assertPage(register, "用户协议", "http://app.sample-host.example/api/h5_index?type=2&id=1");

        AboutUsActivity about = open(AboutUsActivity.class);
        click(about, R.id.yinsi_rl);
        assertPage(about, "隐私政策", "http://app.server.example/api/h5_index?type=2&id=2");
    }
}
