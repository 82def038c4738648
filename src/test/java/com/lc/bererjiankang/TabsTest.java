package com.lc.bererjiankang;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.activity.LoginActivity;
import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.SettingActivity;
import com.lc.bererjiankang.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other tabs (interaction, consultation, mine), J38 online consultation from Mine, J42 leaving the app. */
@Config(qualifiers = "h3000dp")
public class TabsTest extends AppTest {

    private static MainActivity openMain() {
        MainActivity main = open(MainActivity.class);
        shadowOf(main).getNextStartedActivity(); // the runtime permission request
        return main;
    }

    private static String count(MainActivity main, int id) {
        return ((TextView) ((LinearLayout) main.findViewById(id)).getChildAt(0)).getText().toString();
    }

    @Test
    public void interactionTabShowsClassroomVideosAndConsultationTabShowsLectures() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.main_hudong_ll);
        waitFor(() -> Start.texts(main.findViewById(R.id.hudong_xr)).containsAll(Arrays.asList("家庭急救常识（15分钟讲解）", "办公室护颈操（6分钟讲解）")));
        assertTrue(Start.texts(main.findViewById(R.id.navigation_content)).contains("健康互动"));
        click(main, R.id.main_zixun_ll);
        waitFor(() -> Start.texts(main.findViewById(R.id.zixun_xr)).containsAll(Arrays.asList("慢病管理公开课", "夏季养生直播", "春季过敏防护", "中医体质辨识")));
        assertTrue(Start.texts(main.findViewById(R.id.navigation_content)).contains("健康咨询"));
    }

    @Test
    public void mineTabShowsMyIndexWhenLoggedInAndLeadsToLoginWhenNot() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.main_my_ll);
        next(main, LoginActivity.class);
        click(main, R.id.right_ll);
        next(main, LoginActivity.class);

        login();
        click(main, R.id.main_my_ll);
        waitFor(() -> "张三".equals(text(main, R.id.mine_name_tv)));
        assertEquals("200", text(main, R.id.mine_jifen_tv));
        assertEquals(Arrays.asList("2", "4", "1", "1"), Arrays.asList(count(main, R.id.mine_video_ll),
                count(main, R.id.mine_huati_ll), count(main, R.id.mine_guanzhu_ll), count(main, R.id.mine_hei_ll)));
        click(main, R.id.mine_set_ll);
        Intent setting = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("400-800-1234", setting.getStringExtra("hotline"));
    }

    @Test
    public void onlineConsultationFromMineOpensTheLinkTheServerGives() throws Exception {
        login();
        MainActivity main = openMain();
        click(main, R.id.main_my_ll);
        click(main, R.id.mine_wenzhen_rl);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        WebViewActivity page = next(main, WebViewActivity.class);
        assertEquals("在线问诊", text(page, R.id.title_tv));
        assertEquals("http://zixun.example/online?uid=1", shadowOf((WebView) page.findViewById(R.id.web_view_wv)).getLastLoadedUrl());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesOnceOnlyWarns() throws Exception {
        MainActivity main = openMain();
        main.onBackPressed();
        assertEquals(main.getString(R.string.zaianyicituichuchengxu), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
