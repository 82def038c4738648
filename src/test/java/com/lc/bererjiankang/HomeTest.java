/*
 * Drives the home screen of MainActivity against the test server from AppTest and checks what the
 * server data turns into: the bottom tab labels, the banner pager, the shortcut grid and the six
 * feed rows. Each test edits server.store records, opens the screen through openHome, waits for
 * the feed, then reads texts or taps views and checks the screen that opens. The h3000dp qualifier
 * gives a very tall screen, so all six feed rows can be laid out at once and found by their
 * adapter position.
 */
package com.lc.bererjiankang;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.lc.bererjiankang.activity.JiFenGuanLiActivity;
import com.lc.bererjiankang.activity.JianKangHuaTiActivity;
import com.lc.bererjiankang.activity.JianKangKeTangActivity;
import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.OnlineJiangZuoActivity;
import com.lc.bererjiankang.activity.ShopActivity;
import com.lc.bererjiankang.activity.WebViewActivity;
import com.lc.bererjiankang.activity.YangShengActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed, its pull to refresh, its banner and its shortcut grid. */
@Config(qualifiers = "h3000dp")
public class HomeTest extends AppTest {

    private MainActivity openHome() throws Exception {
        MainActivity main = open(MainActivity.class);
        // Taken off the started-activity queue so that later next(main, ...) calls read the screen
        // the test's own tap opened.
        shadowOf(main).getNextStartedActivity(); // the runtime permission request
        // The feed fills asynchronously, and row() indexes rows 0 to 5, so every test waits for
        // all six before reading them.
        waitFor(() -> feed(main).getAdapter().getItemCount() == 6);
        return main;
    }

    private static RecyclerView feed(Activity main) {
        return main.findViewById(R.id.home_xr);
    }

    /** The texts of the home row at that position (0 top, 1 topics, 2 videos, 3 column, 4 lectures, 5 goods). */
    private static List<String> row(Activity main, int pos) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and this
        // line would then throw.
        return shownTexts(feed(main).findViewHolderForAdapterPosition(pos).itemView);
    }

    @Test
    public void homeShowsWhatIndexReturnsUnderTheTabsBotIconNames() throws Exception {
        // Renamed on the server before the screen opens, so the third tab label can only match if
        // it comes from the response and not from the layout.
        server.store.find("tabs", 2).put("navname", "健康互动");
        MainActivity main = openHome();
        // Tab labels arrive after the request, so the test waits for the changed one before
        // reading all four.
        waitFor(() -> "健康互动".equals(tab(main, R.id.main_hudong_ll)));
        assertEquals(Arrays.asList("首页", "健康互动", "资讯", "我的"), Arrays.asList(tab(main, R.id.main_home_ll),
                tab(main, R.id.main_hudong_ll), tab(main, R.id.main_zixun_ll), tab(main, R.id.main_my_ll)));
        // The pager is the first child of the banner container; a count of 2 means one page per
        // banner record.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(Arrays.asList("健康话题", "健康课堂", "养生专栏", "线上讲座", "在线问诊", "商城", "积分管理"), row(main, 0));
        assertTrue(row(main, 1).containsAll(Arrays.asList("高血压日常管理", "冬季进补注意事项", "秋季润燥吃什么")));
        // Only some of the stored topics belong in the home row, and this title must be left out.
        assertFalse(row(main, 1).contains("我的减脂经验分享"));
        assertTrue(row(main, 2).containsAll(Arrays.asList("家庭急救常识", "太极拳基础", "儿童营养搭配", "术后康复饮食")));
        assertTrue(row(main, 3).containsAll(Arrays.asList("秋冬季节如何护肺", "按揉足三里的好处")));
        assertTrue(row(main, 4).containsAll(Arrays.asList("中医体质辨识", "春季过敏防护", "夏季养生直播")));
        assertTrue(row(main, 5).containsAll(Arrays.asList("维生素C咀嚼片", "¥ 39.90")));
    }

    @Test
    public void pullToRefreshReloadsTheFeed() throws Exception {
        MainActivity main = openHome();
        // Changed after the first load, so the topic is still showing until the pull below
        // refetches the feed.
        server.store.find("topics", 11).put("is_status", 2);
        pull(main.findViewById(R.id.smartRefreshLayout));
        // The refresh is done once the changed topic's title has left the topics row.
        waitFor(() -> !row(main, 1).contains("高血压日常管理"));
        // A topic that was not in the first load now fills the row in its place.
        assertTrue(row(main, 1).containsAll(Arrays.asList("冬季进补注意事项", "秋季润燥吃什么", "久坐族的拉伸动作")));
    }

    @Test
    public void likingAHomeTopicKeepsTheGapBetweenItsPictures() throws Exception {
        login();
        MainActivity main = openHome();
        // The topics are a nested list inside feed row 1, and each topic item has its own pictures
        // list.
        RecyclerView topics = feed(main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.more_huati_rv);
        String likes = text(row(topics, 0), R.id.item_huati_zan_tv);
        tap(topics, 0, R.id.item_huati_zan_ll);
        // The like count changes once the server answers and the item is rebound.
        waitFor(() -> !text(row(topics, 0), R.id.item_huati_zan_tv).equals(likes));
        RecyclerView pictures = row(topics, 0).findViewById(R.id.item_huati_rv);
        // Exactly 5 pixels left of the second picture after the rebind; a second spacing
        // decoration added on rebind would make this larger and fail the check.
        assertEquals(5, pictures.getLayoutManager().getLeftDecorationWidth(pictures.getChildAt(1)));
    }

    @Test
    public void bannerOpensItsLinkUnderItsTitle() throws Exception {
        MainActivity main = openHome();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
        // Tapping the first banner page must open a web page titled and linked from that banner's
        // record.
        banner.getChildAt(0).performClick();
        WebViewActivity page = next(main, WebViewActivity.class);
        assertEquals("春季养生讲堂", text(page, R.id.title_tv));
        assertEquals("http://h5.example/banner?id=1", shadowOf((WebView) page.findViewById(R.id.web_view_wv)).getLastLoadedUrl());
    }

    @Test
    public void eachShortcutOpensItsScreenAndConsultationAsksForItsLinkFirst() throws Exception {
        MainActivity main = openHome();
        GridView grid = main.findViewById(R.id.home_gv);
        // Listed in the grid's order, which is also the order of the row 0 texts checked above.
        Class<?>[] screens = {JianKangHuaTiActivity.class, JianKangKeTangActivity.class, YangShengActivity.class,
                OnlineJiangZuoActivity.class, WebViewActivity.class, ShopActivity.class, JiFenGuanLiActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            // Some shortcuts start their screen only after a request completes, so each tap waits
            // until something has been started.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Activity screen = next(main, (Class<? extends Activity>) screens[i]);
            // Position 4 is the consultation shortcut; its title and link come from the server,
            // with nothing after uid=.
            if (i == 4) {
                assertEquals("在线问诊", text(screen, R.id.title_tv));
                assertEquals("http://zixun.example/online?uid=", shadowOf((WebView) screen.findViewById(R.id.web_view_wv)).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void withoutTheServerTheHomeToastsClosesItsLoadingDialogAndKeepsItsFeed() throws Exception {
        MainActivity main = openHome();
        // Stopped after the first load, so the feed already holds data that the failed refresh
        // must not wipe.
        server.stop();
        pull(main.findViewById(R.id.smartRefreshLayout));
        waitForToast("网络异常");
        // The loading dialog shown for the refresh must be dismissed on failure as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(row(main, 1).contains("高血压日常管理"));
        GridView grid = main.findViewById(R.id.home_gv);
        // Toast count taken before the tap, so the new toast is known by the count rising by one
        // and not by its text alone.
        int toasts = ShadowToast.shownToastCount();
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // The failed link request must not start any screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
