/*
 * Runs the account screens against the fake server, which seeds three users and records each code
 * it sends. fill() reads that recorded code back and types it. The success paths register a fourth
 * user, and reset user 1's password and then log in with the new one. The failure paths check that
 * the server refuses a wrong code or a taken mobile. They also check that input mistakes are told
 * with an immediate toast, before any code is sent or any user is stored.
 */
package com.lc.bererjiankang;

import android.app.Activity;
import android.os.Looper;

import com.lc.bererjiankang.activity.ForgetPassWordActivity;
import com.lc.bererjiankang.activity.LoginActivity;
import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.RegisterActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, reset a forgotten password, and the mistakes the account screens point out. */
public class RegisterTest extends AppTest {

    /** Fills the register / forgotten-password form: mobile, the code the server sent, the password twice. */
    private void fill(Activity a, String mobile, String password) throws Exception {
        // The register and forgotten-password screens share these view ids, so one filler serves
        // both. The code is requested from the server and read back from the store once the sent
        // toast shows.
        type(a, R.id.register_mobile_et, mobile);
        click(a, R.id.register_getcode);
        waitForToast("验证码已发送");
        type(a, R.id.register_code_et, server.store.lastCode(mobile));
        type(a, R.id.register_pwd_et, password);
        type(a, R.id.register_rpwd_et, password);
    }

    @Test
    public void registerStoresTheUserAndGoesBackToLogin() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_register_tv);
        RegisterActivity register = next(login, RegisterActivity.class);
        fill(register, "13900000001", "abc123");
        // Ticks the user agreement, without which register_sure is refused with a toast.
        click(register, R.id.register_xieyi_ll);
        click(register, R.id.register_sure);
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        // There are three seeded users, so the new user gets id 4.
        JSONObject user = server.store.find("users", 4);
        assertEquals("13900000001", user.getString("mobile"));
        assertEquals("abc123", user.getString("password"));
    }

    @Test
    public void registerRefusesAWrongCodeOrATakenMobile() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        fill(register, "13900000001", "abc123");
        // Overwrites the real code just filled with a wrong one.
        type(register, R.id.register_code_et, "000000");
        click(register, R.id.register_xieyi_ll);
        click(register, R.id.register_sure);
        waitForToast("验证码错误");

        // Moves the main looper on by 60 seconds before fill taps the code button again, so that
        // work the first request posted for later has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        fill(register, "13800000001", "abc123");
        // The agreement stays ticked from the earlier tap, so it is not tapped again.
        click(register, R.id.register_sure);
        waitForToast("该手机号已注册");
        assertFalse(register.isFinishing());
        // Neither refusal added a user, and user 1's password is untouched.
        assertEquals(3, server.store.table("users").length());
        assertEquals("123456", server.store.find("users", 1).getString("password"));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_foget_tv);
        ForgetPassWordActivity forget = next(login, ForgetPassWordActivity.class);
        fill(forget, "13800000001", "newpass1");
        click(forget, R.id.register_sure);
        waitForToast("密码已重置");
        assertTrue(forget.isFinishing());
        assertEquals("newpass1", server.store.find("users", 1).getString("password"));

        // Logs in on the same login screen that the finished forgotten-password screen returns to.
        click(login, R.id.mima_login_tv);
        type(login, R.id.login_phone_et, "13800000001");
        type(login, R.id.login_pwd_et, "newpass1");
        click(login, R.id.login_xieyi_ll);
        click(login, R.id.login_tv);
        waitForToast("登录成功");
        assertEquals("1", BaseApplication.BasePreferences.readUID());
        next(login, MainActivity.class);
    }

    private static void assertToast(String text) {
        // Reads the newest toast at once, with no wait, since these checks are expected to be
        // shown by the click itself.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mistakesAreToldAndNothingIsSent() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Each tap fixes one more field, so each toast names the next thing missing: the mobile, a
        // valid mobile, the code, then the agreement.
        click(login, R.id.login_get_code);
        assertToast("请输入手机号码");
        type(login, R.id.login_phone_et, "1380000");
        click(login, R.id.login_get_code);
        assertToast("请输入正确的手机号码");
        type(login, R.id.login_phone_et, "13800000001");
        click(login, R.id.login_tv);
        assertToast("请输入验证码");
        type(login, R.id.login_yanzhengma_et, "123456");
        click(login, R.id.login_tv);
        assertToast("请阅读并同意用户协议");

        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.register_mobile_et, "13900000001");
        // The code is typed without requesting one. The mismatch check and then the agreement
        // check stop the form first.
        type(register, R.id.register_code_et, "123456");
        type(register, R.id.register_pwd_et, "abc123");
        type(register, R.id.register_rpwd_et, "abc124");
        click(register, R.id.register_sure);
        assertToast("两次密码输入不一致!");
        type(register, R.id.register_rpwd_et, "abc123");
        click(register, R.id.register_sure);
        assertToast("请阅读并同意用户协议");

        // No code request reached the server for the login mobile, nobody is logged in, and there
        // are still three users.
        assertNull(server.store.lastCode("13800000001"));
        assertEquals("", BaseApplication.BasePreferences.readUID());
        assertEquals(3, server.store.table("users").length());
    }
}
