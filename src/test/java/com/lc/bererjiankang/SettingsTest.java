/*
 * Opens settings from the Mine tab as user 1 and checks each entry. These are cache size and
 * clearing, the service number's dialog and call permission, feedback stored on the fake server,
 * the update check against the server's edition setting, and log out. settings() keeps the main
 * screen in a field so the log-out test can check that it finishes as well. Intents the screens
 * start are read from Robolectric's record of started activities, so no real app opens.
 */
package com.lc.bererjiankang;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lc.bererjiankang.activity.AboutUsActivity;
import com.lc.bererjiankang.activity.FanKuiActivity;
import com.lc.bererjiankang.activity.LoginActivity;
import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.SettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

import static com.lc.bererjiankang.BaseApplication.BasePreferences;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (cache, service number, feedback, about) and log out. */
public class SettingsTest extends AppTest {
    /**
     * Set by settings() and read by the log-out test to see that the main screen finishes.
     */
    private MainActivity main;

    /** Logs in as user 1, opens the Mine tab and taps the settings entry. */
    private SettingActivity settings() throws Exception {
        login();
        main = open(MainActivity.class);
        click(main, R.id.main_my_ll);
        waitFor(() -> "张三".equals(text(main, R.id.mine_name_tv)));
        click(main, R.id.mine_set_ll);
        SettingActivity settings = next(main, SettingActivity.class);
        // Empties the main screen's record of started activities once the settings screen has been
        // taken from it.
        shadowOf(main).clearNextStartedActivities();
        return settings;
    }

    @Test
    public void showsAndClearsTheCacheAndDialsTheServiceNumber() throws Exception {
        File old = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin");
        // 3 x 1024 x 1024 bytes in the cache directory, shown as 3.0MB before clearing and 0B
        // after.
        Files.write(old.toPath(), new byte[3 * 1024 * 1024]);
        SettingActivity settings = settings();
        assertEquals("3.0MB", text(settings, R.id.set_huancun_tv));
        click(settings, R.id.set_clear_rl);
        waitForToast("清理缓存成功");
        assertEquals("0B", text(settings, R.id.set_huancun_tv));
        assertFalse(old.exists());

        assertEquals("400-800-1234", text(settings, R.id.set_kefu_phone_tv));
        click(settings, R.id.set_kefu_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("400-800-1234", ((android.widget.TextView) dialog.findViewById(R.id.dialog_empty_title)).getText().toString());
        // Without CALL_PHONE, the first confirm only asks for the permission. That request is
        // recorded together with the system activity it starts.
        dialog.findViewById(R.id.dialog_left_tv).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(settings).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(settings).getNextStartedActivity().getAction());
        // Once the permission is granted, the same tap dismisses the dialog and starts a dial
        // intent for the shown number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(settings, R.id.set_kefu_rl);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_left_tv).performClick();
        assertFalse(dialog.isShowing());
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-800-1234"), dial.getData());
    }

    @Test
    public void feedbackIsStoredOnTheServer() throws Exception {
        SettingActivity settings = settings();
        click(settings, R.id.set_fankui_rl);
        FanKuiActivity feedback = next(settings, FanKuiActivity.class);
        type(feedback, R.id.content_et, "视频加载慢");
        type(feedback, R.id.name_et, "张三");
        type(feedback, R.id.phone_et, "13800000001");
        click(feedback, R.id.fankui_submit_tv);
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
        // The feedback table starts empty, so the new row gets id 1.
        JSONObject row = server.store.find("feedback", 1);
        assertEquals("1", row.getString("uid"));
        assertEquals("视频加载慢", row.getString("content"));
        assertEquals("张三", row.getString("contact_person"));
        assertEquals("13800000001", row.getString("contact_mobile"));
    }

    @Test
    public void aboutComparesTheAppVersionWithTheLatestEdition() throws Exception {
        SettingActivity settings = settings();
        click(settings, R.id.set_aboutus_rl);
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        assertEquals("当前版本号：1.0", text(about, R.id.banben_tv));
        click(about, R.id.genxin_rl);
        waitForToast("已是最新版本");
        // The server's edition equals the app's 1.0, so nothing is started.
        assertNull(shadowOf(about).getNextStartedActivity());

        // Raising the server's edition makes the same tap report the new version and open the
        // app's store page through ACTION_VIEW.
        server.store.db.getJSONObject("settings").put("edition", "1.1");
        click(about, R.id.genxin_rl);
        waitForToast("发现新版本 1.1");
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.lc.bererjiankang", market.getDataString());
    }

    @Test
    public void logOutClearsTheProfileClosesEveryScreenAndShowsLogin() throws Exception {
        SettingActivity settings = settings();
        // Logging in set the push alias to user 1's id, and log out clears it to null.
        assertEquals("1", JPushInterface.alias);
        click(settings, R.id.set_exit_tv);
        assertNull(JPushInterface.alias);
        assertEquals("", BasePreferences.readUID());
        assertEquals("", BasePreferences.readUserName());
        assertEquals("", BasePreferences.readMobile());
        assertEquals("", BasePreferences.readAvatar());
        // Both the main screen and settings finish, and a login screen is started from settings.
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        next(settings, LoginActivity.class);
    }
}
