/*
 * Tests the personal page of user 1 across its three tabs, chosen by the "pos" extra: videos,
 * topics and followed users. Row actions go through a popup menu opened from each row's "⋯" area.
 * Each action is then checked in the screen's list and in the test server's videos, topics or
 * follows table. The menu helper retries opening the popup, because a list reload can redraw the
 * rows while they are being tapped.
 */
package com.lc.bererjiankang;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.activity.KeChengDetailActivity;
import com.lc.bererjiankang.activity.PersonalHomePageActivity;
import com.lc.bererjiankang.activity.TaHomePageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My home page: my videos and topics (delete, take down, put up) and the users I follow (unfollow). */
public class HomePageTest extends AppTest {

    /**
     * Position 0 opens the videos tab, 1 the topics and 2 the follows, as the tests below use
     * them.
     */
    private static PersonalHomePageActivity home(int pos) {
        login();
        return open(PersonalHomePageActivity.class, new Intent().putExtra("pos", pos));
    }

    /** Opens the "⋯" menu of the row at position until it offers the choice id (delete, up or down; the list may still be
     *  reloading), then taps it. */
    private static void menu(XRecyclerView xr, int position, int dots, int choice) throws Exception {
        // A one-element array lets the lambda hand the popup's view out of the wait.
        View[] popup = new View[1];
        waitFor(() -> {
            // Each retry taps the dots again and reads the newest popup, since a reloading list
            // may not yet show the row's current state.
            tap(xr, position, dots);
            popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            return popup[0].findViewById(choice).getVisibility() == View.VISIBLE;
        });
        popup[0].findViewById(choice).performClick();
        // Runs the work that the choice posted to the main looper before the caller checks toasts
        // or the store.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myVideosGoDownUpAndAreDeletedThroughTheirMenu() throws Exception {
        PersonalHomePageActivity a = home(0);
        XRecyclerView xr = a.findViewById(R.id.myshipin_xr);
        waitFor(() -> texts(xr, R.id.item_my_shipin_title_tv).size() == 2);
        assertEquals(Arrays.asList("术后康复饮食", "膝关节康复训练"), texts(xr, R.id.item_my_shipin_title_tv));
        waitFor(() -> text(a, R.id.homepage_address_tv).equals("广东省 广州市 天河区"));
        assertEquals("张三", text(a, R.id.homepage_name_tv));

        // Down sets is_status 2 on video 8, and up sets it back to 1.
        menu(xr, 1, R.id.item_my_shipin_dian_ll, R.id.down);
        waitForToast("已下架");
        assertEquals("2", server.store.find("videos", 8).optString("is_status"));
        menu(xr, 1, R.id.item_my_shipin_dian_ll, R.id.up);
        waitForToast("已上架");
        assertEquals("1", server.store.find("videos", 8).optString("is_status"));

        menu(xr, 1, R.id.item_my_shipin_dian_ll, R.id.delete);
        waitForToast("删除成功");
        waitFor(() -> texts(xr, R.id.item_my_shipin_title_tv).equals(Collections.singletonList("膝关节康复训练")));
        assertEquals(null, server.store.find("videos", 8));

        // After the delete, row 1 is video 4, whose card opens the detail by that id.
        tap(xr, 1, R.id.item_my_shipin_cv);
        assertEquals("4", next(a, KeChengDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void myTopicsGoDownAndAreDeletedAndTheListReloads() throws Exception {
        PersonalHomePageActivity a = home(1);
        XRecyclerView xr = a.findViewById(R.id.myhuati_xr);
        waitFor(() -> texts(xr, R.id.item_my_huati_content_tv).size() == 4);
        assertEquals("冬季进补注意事项", texts(xr, R.id.item_my_huati_content_tv).get(0));
        // For the first topic, the menu hides the up choice.
        tap(xr, 1, R.id.item_my_huati_dian_ll);
        assertEquals(View.GONE, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.up).getVisibility());

        menu(xr, 1, R.id.item_my_huati_dian_ll, R.id.down);
        waitForToast("已下架");
        assertEquals("2", server.store.find("topics", 10).optString("is_status"));
        // Row 2 is topic 7; after its delete the list reloads with the other three.
        menu(xr, 2, R.id.item_my_huati_dian_ll, R.id.delete);
        waitForToast("删除成功");
        waitFor(() -> texts(xr, R.id.item_my_huati_content_tv).equals(Arrays.asList("冬季进补注意事项", "早餐吃什么更健康", "春天如何调理脾胃")));
        assertEquals(null, server.store.find("topics", 7));
    }

    @Test
    public void followedUsersOpenTheirPageAndAreUnfollowedFromTheRow() throws Exception {
        PersonalHomePageActivity a = home(2);
        XRecyclerView xr = a.findViewById(R.id.myguanzhu_xr);
        waitFor(() -> texts(xr, R.id.item_my_guanzhu_name_tv).equals(Collections.singletonList("王医生")));
        tap(xr, 1, R.id.item_my_guanzhu_rl);
        // The row's click passes the followed user's id, 2, to their page.
        TaHomePageActivity ta = next(a, TaHomePageActivity.class);
        assertEquals("2", ta.getIntent().getStringExtra("id"));
        // Waits until user 2's page has loaded its four topics before going back to mine.
        waitFor(() -> texts((XRecyclerView) ta.findViewById(R.id.myhuati_xr), R.id.item_my_huati_content_tv).size() == 4);
        // Back on my page, my own topics keep their menu.
        click(a, R.id.homepage_huati_tv);
        XRecyclerView topics = a.findViewById(R.id.myhuati_xr);
        waitFor(() -> texts(topics, R.id.item_my_huati_content_tv).size() == 4);
        for (View dots : views(topics, R.id.item_my_huati_dian_ll)) assertEquals(View.VISIBLE, dots.getVisibility());

        // Unfollowing from the row removes user 1's only follow record and empties the list.
        tap(xr, 1, R.id.item_my_guanzhu_tv);
        waitForToast("已取消关注");
        waitFor(() -> texts(xr, R.id.item_my_guanzhu_name_tv).isEmpty());
        assertEquals(0, records("follows", "uid", 1).size());
    }
}
