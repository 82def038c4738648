/*
 * Covers the online lecture list and its paging, the lecture detail screen with its reminder,
 * follow and enter buttons, and the push notification that opens a lecture. detail logs in, opens
 * the list, finds the row with the wanted title and waits for the detail screen that opens. The
 * XRecyclerView keeps a header at adapter position 0, so list item i sits in row i + 1. The push
 * tests send the notification-opened broadcast and check which screen starts, depending on whether
 * a task rooted at MainActivity is running.
 */
package com.lc.bererjiankang;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.activity.JiangZuoDetailActivity;
import com.lc.bererjiankang.activity.LoginActivity;
import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.OnlineJiangZuoActivity;
import com.lc.bererjiankang.activity.SplashActivity;
import com.lc.bererjiankang.activity.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Lectures, their detail (reminder, follow, live page) and the push notification that opens one. */
public class LectureTest extends AppTest {

    private JiangZuoDetailActivity detail(String title) throws Exception {
        login();
        OnlineJiangZuoActivity list = open(OnlineJiangZuoActivity.class);
        XRecyclerView xr = list.findViewById(R.id.jiangzuo_xr);
        // The list loads asynchronously, so rows are only read once at least one has arrived.
        waitFor(() -> rows(xr) > 0);
        // indexOf gives the item's place in the list, and + 1 skips the header row.
        row(xr, texts(xr, R.id.item_jiangzuo_big_title_tv).indexOf(title) + 1).performClick();
        JiangZuoDetailActivity d = next(list, JiangZuoDetailActivity.class);
        waitFor(() -> text(d, R.id.jz_detail_title_tv).equals(title));
        return d;
    }

    @Test
    public void listPagesAndMarksMyReminders() throws Exception {
        // Eight more lectures on top of the seeded ones make 12 in all, more than the first page
        // of 10 holds.
        for (int k = 1; k <= 8; k++) {
            server.store.insert("lectures", new JSONObject().put("uid", 2).put("title", "讲座" + k)
                    .put("time", "2024-08-0" + k + " 19:00").put("link", "").put("status", 1));
        }
        login();
        OnlineJiangZuoActivity a = open(OnlineJiangZuoActivity.class);
        XRecyclerView xr = a.findViewById(R.id.jiangzuo_xr);
        waitFor(() -> texts(xr, R.id.item_jiangzuo_big_title_tv).size() == 10);
        // The last inserted lecture leads the list.
        assertEquals("讲座8", texts(xr, R.id.item_jiangzuo_big_title_tv).get(0));
        // Row 1 is item 0, because of the header.
        assertEquals("【直播时间】2024-08-08 19:00", text(row(xr, 1), R.id.item_jiangzuo_time_tv));

        // The network drops during a load-more; once it is back, the next load-more asks for that page again.
        System.setProperty("app.server", "http://127.0.0.1:1/api/");
        scrollToEnd(xr);
        waitForToast("网络异常");
        // Restored to the test server; the next scroll must ask for the page that failed again,
        // not the one after it.
        System.setProperty("app.server", server.url());
        scrollToEnd(xr);
        // 10 from the first page plus the remaining 2 make 12.
        waitFor(() -> texts(xr, R.id.item_jiangzuo_big_title_tv).size() == 12);
        assertEquals(Arrays.asList("夏季养生直播", "慢病管理公开课"), texts(xr, R.id.item_jiangzuo_big_title_tv).subList(10, 12));
        // Rows 11 and 12 hold items 10 and 11, again shifted by the header.
        assertEquals("直播中", text(row(xr, 11), R.id.item_jiangzuo_big_type_tv));
        assertEquals("已提醒", text(row(xr, 12), R.id.item_jiangzuo_tixing_tv));
        assertEquals("提醒", text(row(xr, 11), R.id.item_jiangzuo_tixing_tv));

        // A third load-more finds nothing, shows a toast and leaves the 12 rows as they are.
        scrollToEnd(xr);
        waitForToast("暂无数据");
        assertEquals(12, texts(xr, R.id.item_jiangzuo_big_title_tv).size());
    }

    @Test
    public void reminderSetsAndCancelsAndTheLecturerIsFollowedAndUnfollowed() throws Exception {
        JiangZuoDetailActivity d = detail("中医体质辨识");
        assertEquals("王医生", text(d, R.id.jz_detail_name_tv));
        assertEquals("提醒", text(d, R.id.jz_detail_tixing_tv));
        // The lecturer (user 2) is already followed by user 1 in the seeded data.
        assertEquals("已关注", text(d, R.id.jz_detail_guanzhu_tv));

        click(d, R.id.jz_detail_tixing_tv);
        waitForToast("已设置提醒");
        assertEquals("已提醒", text(d, R.id.jz_detail_tixing_tv));
        // Setting a reminder stores exactly one row for user 1 and lecture 4, and cancelling it
        // deletes that row.
        assertEquals(1, records("reminds", "uid", 1, "vid", 4).size());
        click(d, R.id.jz_detail_tixing_tv);
        waitForToast("已取消提醒");
        assertEquals("提醒", text(d, R.id.jz_detail_tixing_tv));
        assertEquals(0, records("reminds", "uid", 1, "vid", 4).size());

        click(d, R.id.jz_detail_guanzhu_tv);
        waitForToast("已取消关注");
        assertEquals("关注", text(d, R.id.jz_detail_guanzhu_tv));
        assertEquals(0, records("follows", "uid", 1, "pid", 2).size());
        click(d, R.id.jz_detail_guanzhu_tv);
        waitForToast("关注成功");
        assertEquals("已关注", text(d, R.id.jz_detail_guanzhu_tv));
        // Following again stores exactly one row, so repeated taps do not pile up duplicates.
        assertEquals(1, records("follows", "uid", 1, "pid", 2).size());
    }

    @Test
    public void enteringOpensTheLivePageOnlyWhileLive() throws Exception {
        JiangZuoDetailActivity live = detail("夏季养生直播");
        click(live, R.id.jz_detail_getinto_tv);
        Intent page = shadowOf(live).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only a live lecture opens the web page, with the live room link passed in the "url"
        // extra.
        assertEquals("http://live.example/room/2", page.getStringExtra("url"));

        click(detail("慢病管理公开课"), R.id.jz_detail_getinto_tv);
        waitForToast("直播未开始...");
        JiangZuoDetailActivity ended = detail("春季过敏防护");
        click(ended, R.id.jz_detail_getinto_tv);
        waitForToast("直播已结束...");
        // An ended lecture only shows a toast and starts no screen.
        assertNull(shadowOf(ended).getNextStartedActivity());
    }

    @Test
    public void withoutLoginTheButtonsOpenLoginAndTheServerRefusesUnknownLecturesAndFollowingOneself() throws Exception {
        // Opened without logging in, so the reminder tap must open the login screen and store
        // nothing.
        JiangZuoDetailActivity d = open(JiangZuoDetailActivity.class, new Intent().putExtra("id", "4"));
        waitFor(() -> text(d, R.id.jz_detail_title_tv).equals("中医体质辨识"));
        click(d, R.id.jz_detail_tixing_tv);
        next(d, LoginActivity.class);
        assertEquals(0, records("reminds", "vid", 4).size());

        open(JiangZuoDetailActivity.class, new Intent().putExtra("id", "99"));
        waitForToast("讲座不存在");

        // Saving UID 2 acts as the lecturer of lecture 4, so following is refused by the server.
        BaseApplication.BasePreferences.saveUID("2");
        JiangZuoDetailActivity own = open(JiangZuoDetailActivity.class, new Intent().putExtra("id", "4"));
        waitFor(() -> text(own, R.id.jz_detail_title_tv).equals("中医体质辨识"));
        click(own, R.id.jz_detail_guanzhu_tv);
        waitForToast("不能关注自己");
        assertEquals("关注", text(own, R.id.jz_detail_guanzhu_tv));
        assertEquals(0, records("follows", "uid", 2, "pid", 2).size());
    }

    /**
     * Sends the broadcast a notification tap produces, with the app's package as its category and
     * the push payload as JSON in the extra, then runs the main looper so the receiver handles it
     * before the test reads the started intents.
     */
    private static Application push(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra));
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    @Test
    public void pushWithVidOpensThatLectureOnceThroughSplashWhenTheAppIsNotRunning() throws Exception {
        login();
        BaseApplication.BasePreferences.saveIsRead(true);
        Application app = push("{\"vid\":\"2\"}");
        // With no task running, the receiver starts SplashActivity and nothing else.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Runs the splash delay of up to 3 seconds so it goes on to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = next(s, MainActivity.class);
        // MainActivity opens the lecture named by vid 2, carried over from the push.
        JiangZuoDetailActivity d = next(main, JiangZuoDetailActivity.class);
        waitFor(() -> text(d, R.id.jz_detail_title_tv).equals("夏季养生直播"));
        // Drains the remaining started intents; none may open the lecture again.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, JiangZuoDetailActivity.class), i.getComponent());
        }
    }

    @Test
    public void pushWithVidOpensTheLectureOnceWhenMainIsRunningAndWithoutVidOpensSplash() throws Exception {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        Application app = RuntimeEnvironment.getApplication();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        // Fakes a running task whose base is MainActivity, so the receiver treats the app as
        // running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        push("{\"vid\":\"3\"}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(JiangZuoDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The vid from the payload is passed on as the "id" extra of the detail screen.
        assertEquals("3", opened.getStringExtra("id"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A payload without vid falls back to starting SplashActivity, once.
        push("{}");
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
