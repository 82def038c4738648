/*
 * Drives another user's page and the blacklist page as the logged-in user, who is uid 1 in the
 * test server's store. Each test waits for the asynchronous loads, checks the labels and list
 * rows, and after every tap checks the server's blacklist rows. The blacklist label is read back
 * from the same button that toggles it.
 */
package com.lc.bererjiankang;

import android.content.Intent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.activity.HeiMingDanActivity;
import com.lc.bererjiankang.activity.TaHomePageActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** Another user's home page (their videos and topics, blacklisting them) and my blacklist. */
public class BlacklistTest extends AppTest {

    @Test
    public void anotherUsersPageShowsTheirPostsAndTogglesTheBlacklist() throws Exception {
        login();
        // The "id" extra opens user 2's page, and pid 2 is what the blacklist records are queried
        // by below.
        TaHomePageActivity a = open(TaHomePageActivity.class, new Intent().putExtra("id", "2"));
        waitFor(() -> text(a, R.id.homepage_name_tv).equals("王医生"));
        assertEquals("加入黑名单", text(a, R.id.homepage_heimingdan_tv));
        XRecyclerView videos = a.findViewById(R.id.myshipin_xr);
        waitFor(() -> texts(videos, R.id.item_my_shipin_title_tv).size() == 9);
        assertEquals("家庭急救常识", texts(videos, R.id.item_my_shipin_title_tv).get(0));
        // On someone else's page each video row's "⋯" menu area is hidden, so their videos offer
        // no row menu.
        assertEquals(View.GONE, row(videos, 1).findViewById(R.id.item_my_shipin_dian_ll).getVisibility());
        click(a, R.id.homepage_huati_tv);
        XRecyclerView topics = a.findViewById(R.id.myhuati_xr);
        waitFor(() -> texts(topics, R.id.item_my_huati_content_tv).equals(
                Arrays.asList("高血压日常管理", "久坐族的拉伸动作", "颈椎不舒服怎么办", "每天走一万步有用吗")));

        // Two taps toggle the state and then toggle it back, so both the label and the store end
        // as they started: one blacklist row after the first tap, none after the second.
        click(a, R.id.homepage_heimingdan_tv);
        waitForToast("已加入黑名单");
        assertEquals("取消黑名单", text(a, R.id.homepage_heimingdan_tv));
        assertEquals(1, records("blacklist", "uid", 1, "pid", 2).size());
        click(a, R.id.homepage_heimingdan_tv);
        waitForToast("已移出黑名单");
        assertEquals("加入黑名单", text(a, R.id.homepage_heimingdan_tv));
        assertEquals(0, records("blacklist", "uid", 1, "pid", 2).size());
    }

    @Test
    public void myBlacklistListsBlockedUsersAndRemovesThemThere() throws Exception {
        // The row is seeded before login, so user 2 is already blocked when the page opens, and
        // the list then shows user 2 alongside 李四.
        server.store.insert("blacklist", new JSONObject().put("uid", 1).put("pid", 2));
        login();
        HeiMingDanActivity a = open(HeiMingDanActivity.class);
        XRecyclerView xr = a.findViewById(R.id.heimingdan_xrv);
        waitFor(() -> texts(xr, R.id.item_heimigndan_tv_name).equals(Arrays.asList("李四", "王医生")));

        // Row 1 is 李四, user 3, whose record is checked gone below.
        tap(xr, 1, R.id.item_heimigndan_tv_cancel);
        waitForToast("已移出黑名单");
        assertEquals(Collections.singletonList("王医生"), texts(xr, R.id.item_heimigndan_tv_name));
        assertEquals(0, records("blacklist", "uid", 1, "pid", 3).size());
        // User 2 stays blocked, so their page opens with the cancel label.
        TaHomePageActivity ta = open(TaHomePageActivity.class, new Intent().putExtra("id", "2"));
        waitFor(() -> text(ta, R.id.homepage_heimingdan_tv).equals("取消黑名单"));
    }
}
