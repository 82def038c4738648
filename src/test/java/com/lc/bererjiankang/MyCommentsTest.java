/*
 * Drives three personal lists: my comments, the replies addressed to me, and my likes. Comments
 * and replies use the same row ids. Each case logs in, opens the screen and waits for the
 * server-backed list to fill. It then changes the list through a tab, a row button or a
 * pull-to-refresh, and checks both the rows and the store's tables. Deletes and unlikes are
 * checked in the store by record id, so the seeded ids are part of what these cases rely on.
 */
package com.lc.bererjiankang;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.activity.KeChengDetailActivity;
import com.lc.bererjiankang.activity.MyPingLunActivity;
import com.lc.bererjiankang.activity.MyReplyActivity;
import com.lc.bererjiankang.activity.MyZanActivity;
import com.lc.bererjiankang.activity.YangShengDetailActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** My comments, the replies to me, and my likes. */
public class MyCommentsTest extends AppTest {

    @Test
    public void myCommentsFilterByTabAndDeleteFromTheRow() throws Exception {
        login();
        MyPingLunActivity a = open(MyPingLunActivity.class);
        XRecyclerView xr = a.findViewById(R.id.my_pinglun_xr);
        // Three of my comments are seeded, and waiting on the count keeps the asserts from running
        // before the first page arrives.
        waitFor(() -> texts(xr, R.id.item_my_pinglun_tv).size() == 3);
        assertEquals(Arrays.asList("写得很实用", "谢谢医生的建议", "我也在练，一起坚持"), texts(xr, R.id.item_my_pinglun_tv));
        assertEquals(Arrays.asList("秋冬季节如何护肺", "冬季进补注意事项", "家庭急救常识"), texts(xr, R.id.item_my_pinglun_title_tv));

        // The tab narrows the list to a single comment, and that comment is deleted from its row
        // below.
        click(a, R.id.my_zan_huati_ll);
        waitFor(() -> texts(xr, R.id.item_my_pinglun_tv).equals(Collections.singletonList("谢谢医生的建议")));
        // Position 1 is the first comment row. Position 0 is a separate row whose height the pull
        // cases check.
        tap(xr, 1, R.id.item_my_pinglun_delete_tv);
        waitForToast("删除成功");
        waitFor(() -> texts(xr, R.id.item_my_pinglun_tv).isEmpty());
        // Comment 4 is gone and five comments remain in the store, so the delete removed exactly
        // one record.
        assertEquals(0, records("comments", "id", 4).size());
        assertEquals(5, records("comments").size());
    }

    @Test
    public void pullingMyCommentsDownReloadsThem() throws Exception {
        login();
        MyPingLunActivity a = open(MyPingLunActivity.class);
        XRecyclerView xr = a.findViewById(R.id.my_pinglun_xr);
        waitFor(() -> texts(xr, R.id.item_my_pinglun_tv).size() == 3);
        // The comment is removed only in the store, so the list keeps showing it until the pull
        // reloads.
        server.store.remove("comments", 4);
        pull(xr);
        waitFor(() -> texts(xr, R.id.item_my_pinglun_tv).equals(Arrays.asList("写得很实用", "我也在练，一起坚持")));
        // Row 0 back at height 1 shows the pull-down row has closed again after the reload.
        assertEquals(1, row(xr, 0).getLayoutParams().height);
    }

    @Test
    public void repliesToMeListOthersCommentsAndDeleteOne() throws Exception {
        login();
        MyReplyActivity a = open(MyReplyActivity.class);
        XRecyclerView xr = a.findViewById(R.id.my_reply_xr);
        waitFor(() -> texts(xr, R.id.item_my_pinglun_tv).size() == 2);
        assertEquals(Arrays.asList("不客气，注意作息", "建议少吃生冷，多喝温水"), texts(xr, R.id.item_my_pinglun_tv));
        assertEquals(Arrays.asList("王医生", "王医生"), texts(xr, R.id.item_my_pinglun_name_tv));

        tap(xr, 1, R.id.item_my_pinglun_delete_tv);
        waitForToast("删除成功");
        waitFor(() -> texts(xr, R.id.item_my_pinglun_tv).equals(Collections.singletonList("建议少吃生冷，多喝温水")));
        // Comment 5 is the reply in the first row, the one the tap at position 1 deleted.
        assertEquals(0, records("comments", "id", 5).size());
    }

    @Test
    public void pullingTheRepliesDownShowsANewReply() throws Exception {
        login();
        MyReplyActivity a = open(MyReplyActivity.class);
        XRecyclerView xr = a.findViewById(R.id.my_reply_xr);
        waitFor(() -> texts(xr, R.id.item_my_pinglun_tv).size() == 2);
        // A new reply from user 2 to comment 3 with rid 1. After the pull the test expects it as
        // the top row.
        server.store.insert("comments", new JSONObject().put("uid", 2).put("status", 2).put("vid", 10).put("pid", 3)
                .put("rid", 1).put("content", "早睡早起").put("create_time", "2024-05-05 10:00:00"));
        pull(xr);
        waitFor(() -> texts(xr, R.id.item_my_pinglun_tv).size() == 3);
        assertEquals("早睡早起", texts(xr, R.id.item_my_pinglun_tv).get(0));
        // The pull-down row is closed again once the new reply is shown.
        assertEquals(1, row(xr, 0).getLayoutParams().height);
    }

    @Test
    public void myLikesFilterByTabOpenTheirContentAndUnlikeFromTheRow() throws Exception {
        login();
        MyZanActivity a = open(MyZanActivity.class);
        XRecyclerView xr = a.findViewById(R.id.my_zan_xr);
        waitFor(() -> texts(xr, R.id.item_my_zan_title_tv).size() == 3);
        assertEquals(Arrays.asList("秋冬季节如何护肺", "家庭急救常识", "高血压日常管理"), texts(xr, R.id.item_my_zan_title_tv));
        // The first liked item opens a health-article detail, and its id extra is 6.
        tap(xr, 1, R.id.item_my_zan_ll);
        assertEquals("6", next(a, YangShengDetailActivity.class).getIntent().getStringExtra("id"));

        // The other tab limits likes to one item, which opens a course detail with id 11.
        click(a, R.id.my_zan_ketang_ll);
        waitFor(() -> texts(xr, R.id.item_my_zan_title_tv).equals(Collections.singletonList("家庭急救常识")));
        assertEquals("王医生", text(row(xr, 1), R.id.item_my_zan_name_tv));
        tap(xr, 1, R.id.item_my_zan_ll);
        assertEquals("11", next(a, KeChengDetailActivity.class).getIntent().getStringExtra("id"));

        // The right-hand part of the row removes the like. The store check below then looks for
        // user 1's like of type 1 on item 11.
        tap(xr, 1, R.id.item_my_zan_right_ll);
        waitForToast("已取消点赞");
        waitFor(() -> texts(xr, R.id.item_my_zan_title_tv).isEmpty());
        assertEquals(0, records("likes", "uid", 1, "type", 1, "tid", 11).size());
        // Two of user 1's likes remain after the one is removed.
        assertEquals(2, records("likes", "uid", 1).size());
    }
}
