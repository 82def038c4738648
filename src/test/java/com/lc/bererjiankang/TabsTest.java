/*
 * Exercises MainActivity's other tabs on a 3000dp-tall screen. It checks the interaction and
 * consultation lists, and the Mine tab sending a logged-out user to LoginActivity while showing
 * the profile and counts once logged in. It also checks which activity and extras each Mine entry
 * starts, the online-consultation link the server returns, and the double-back exit. openMain
 * discards the permission-request intent MainActivity starts on open. That way, each later
 * getNextStartedActivity or next call sees only what the test's own clicks started.
 */
package com.lc.bererjiankang;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.activity.LoginActivity;
import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other tabs (interaction, consultation, mine), online consultation from Mine, leaving the app. */
@Config(qualifiers = "h3000dp")
public class TabsTest extends AppTest {

    private static MainActivity openMain() {
        MainActivity main = open(MainActivity.class);
        shadowOf(main).getNextStartedActivity(); // the runtime permission request
        return main;
    }

    /**
     * Reads the number shown in a Mine entry from the first child of its LinearLayout. The layout
     * must keep that TextView first, or the cast fails or another text is read.
     */
    private static String count(MainActivity main, int id) {
        return ((TextView) ((LinearLayout) main.findViewById(id)).getChildAt(0)).getText().toString();
    }

    @Test
    public void interactionTabShowsClassroomVideosAndConsultationTabShowsLectures() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.main_hudong_ll);
        waitFor(() -> shownTexts(main.findViewById(R.id.hudong_xr)).containsAll(Arrays.asList("家庭急救常识（15分钟讲解）", "办公室护颈操（6分钟讲解）")));
        // The shared navigation_content title switches with the tab, so it is checked after each
        // tab click.
        assertTrue(shownTexts(main.findViewById(R.id.navigation_content)).contains("健康互动"));
        click(main, R.id.main_zixun_ll);
        waitFor(() -> shownTexts(main.findViewById(R.id.zixun_xr)).containsAll(Arrays.asList("慢病管理公开课", "夏季养生直播", "春季过敏防护", "中医体质辨识")));
        assertTrue(shownTexts(main.findViewById(R.id.navigation_content)).contains("健康咨询"));
    }

    @Test
    public void mineTabShowsMyIndexWhenLoggedInAndLeadsToLoginWhenNot() throws Exception {
        MainActivity main = openMain();
        // Logged out, both main_my_ll and right_ll lead to LoginActivity; each next call takes its
        // intent, so the two checks don't see each other's.
        click(main, R.id.main_my_ll);
        next(main, LoginActivity.class);
        click(main, R.id.right_ll);
        next(main, LoginActivity.class);

        // Logging in while MainActivity stays open; the second Mine click then loads the profile,
        // name, points and counts.
        login();
        click(main, R.id.main_my_ll);
        waitFor(() -> "张三".equals(text(main, R.id.mine_name_tv)));
        assertEquals("200", text(main, R.id.mine_jifen_tv));
        // Counts in the order mine_video_ll, mine_huati_ll, mine_guanzhu_ll, mine_hei_ll.
        assertEquals(Arrays.asList("2", "4", "1", "1"), Arrays.asList(count(main, R.id.mine_video_ll),
                count(main, R.id.mine_huati_ll), count(main, R.id.mine_guanzhu_ll), count(main, R.id.mine_hei_ll)));
    }

    @Test
    public void eachMineEntryOpensItsScreenWithItsExtras() throws Exception {
        login();
        MainActivity main = openMain();
        click(main, R.id.main_my_ll);
        waitFor(() -> "张三".equals(text(main, R.id.mine_name_tv)));
        // This array and the expected list below are parallel: the n-th id must match the n-th
        // string, so adding an entry means adding to both.
        int[] entries = {R.id.mine_icon_iv, R.id.mine_name_tv, R.id.mine_ll_my, R.id.mine_ll_my_info, R.id.mine_right_ll,
                R.id.mine_jifen_duihuan_tv, R.id.mine_jifen_tv, R.id.mine_daifukuan_ll, R.id.mine_daifahuo_ll,
                R.id.mine_daishouhuo_ll, R.id.mine_tuikuan_ll, R.id.mine_video_ll, R.id.mine_huati_ll, R.id.mine_guanzhu_ll,
                R.id.mine_personal_tv, R.id.mine_hei_ll, R.id.mine_huifu_ll, R.id.mine_dianzan_ll, R.id.mine_zhibo_ll,
                R.id.mine_dingyue_ll, R.id.mine_pinglun_ll, R.id.mine_qiandao_ll, R.id.mine_set_ll};
        List<String> opened = new ArrayList<>();
        for (int id : entries) {
            click(main, id);
            // Each click's intent is popped right after it, so intents can't pile up and shift the
            // pairing; a click that starts nothing records "nothing".
            Intent i = shadowOf(main).getNextStartedActivity();
            String s = i == null ? "nothing" : i.getComponent().getClassName().replace("com.lc.bererjiankang.activity.", "");
            // Keys are sorted through a TreeSet so extras always print in one order, e.g.
            // "PersonalHomePageActivity pos=0". mine_personal_tv starts the same screen with no
            // extras at all.
            if (i != null && i.getExtras() != null) for (String k : new TreeSet<>(i.getExtras().keySet())) s += " " + k + "=" + i.getExtras().get(k);
            opened.add(s);
        }
        assertEquals(Arrays.asList("UserInfoActivity", "UserInfoActivity", "UserInfoActivity", "UserInfoActivity",
                "UserInfoActivity", "JiFenGuanLiActivity", "JiFenMingXiActivity", "MyOrderActivity", "MyOrderActivity",
                "MyOrderActivity", "MyOrderActivity", "PersonalHomePageActivity pos=0", "PersonalHomePageActivity pos=1",
                "PersonalHomePageActivity pos=2", "PersonalHomePageActivity", "HeiMingDanActivity", "MyReplyActivity",
                "MyZanActivity", "DingYueZhiBoActivity", "MyDingYueActivity", "MyPingLunActivity", "SingInActivity",
                "SettingActivity hotline=400-800-1234"), opened);
    }

    @Test
    public void onlineConsultationFromMineOpensTheLinkTheServerGives() throws Exception {
        login();
        MainActivity main = openMain();
        click(main, R.id.main_my_ll);
        // The link comes from a server reply, so the start is asynchronous;
        // peekNextStartedActivity waits without taking the intent, leaving it for next.
        click(main, R.id.mine_wenzhen_rl);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        WebViewActivity page = next(main, WebViewActivity.class);
        assertEquals("在线问诊", text(page, R.id.title_tv));
        // The WebView must load exactly the url the server returned, uid query included.
        assertEquals("http://zixun.example/online?uid=1", shadowOf((WebView) page.findViewById(R.id.web_view_wv)).getLastLoadedUrl());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesOnceOnlyWarns() throws Exception {
        MainActivity main = openMain();
        // The first back press only shows the toast and keeps the activity open.
        main.onBackPressed();
        assertEquals(main.getString(R.string.zaianyicituichuchengxu), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // isExit is read by reflection: waiting until it turns false again lets the two-second
        // window lapse without a fixed sleep.
        Field exit = MainActivity.class.getDeclaredField("isExit");
        exit.setAccessible(true);
        waitFor(() -> !exit.getBoolean(main));
        // Once the window has lapsed, this press counts as a first press again and only warns; the
        // next press falls within two seconds and finishes.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
