/*
 * Tests the topic list in JianKangHuaTiActivity. It covers paging, a category filter, search, and
 * the detail screen with its hit count. It also covers posting a topic with a tag and three
 * pictures, the rules that block a post, and toggling a like on a list row. Each test checks what
 * the screens show and also what the test server's store holds afterwards.
 */
package com.lc.bererjiankang;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.activity.HuaTiDetailActivity;
import com.lc.bererjiankang.activity.JianKangHuaTiActivity;
import com.lc.bererjiankang.activity.LoginActivity;
import com.lc.bererjiankang.activity.SendHuaTiActivity;
import com.lc.bererjiankang.activity.TiJiaoHuaTiActivity;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Browse topics, post a topic, like from the topic list. */
public class TopicTest extends ContentTest {

    @Test
    public void topicsPageFilterBySearchAndCategoryAndOpenInDetail() throws Exception {
        JianKangHuaTiActivity list = open(JianKangHuaTiActivity.class);
        XRecyclerView xr = list.findViewById(R.id.huati_xr);
        // The first page shows ten rows; scrollToEnd asks for the next page, which adds one more,
        // so row 11 is the last topic.
        waitFor(() -> rows(xr) == 10);
        assertEquals("高血压日常管理", text(row(xr, 1), R.id.item_huati_title_tv));
        assertEquals("饮食", text(row(xr, 1), R.id.item_huati_tag_tv));
        assertEquals("王医生", text(row(xr, 1), R.id.item_huati_username_tv));
        scrollToEnd(xr);
        waitFor(() -> rows(xr) == 11);
        assertEquals("春天如何调理脾胃", text(row(xr, 11), R.id.item_huati_title_tv));

        RecyclerView types = list.findViewById(R.id.huati_type_rv);
        // Category rows are a plain RecyclerView, indexed from 0. Picking row 3 reloads the topic
        // list with three rows.
        assertEquals("运动", text(row(types, 3), R.id.item_kecheng_type_tv));
        row(types, 3).findViewById(R.id.item_kecheng_type_tv).performClick();
        waitFor(() -> rows(xr) == 3);
        assertEquals("秋季润燥吃什么", text(row(xr, 1), R.id.item_huati_title_tv));

        // The search runs after the category pick; its single result is topic 3, whose detail
        // shows the 运动 tag.
        type(list, R.id.huati_et, "失眠");
        click(list, R.id.huati_search_tv);
        waitFor(() -> rows(xr) == 1);
        row(xr, 1).performClick();
        HuaTiDetailActivity detail = next(list, HuaTiDetailActivity.class);
        waitFor(() -> text(detail, R.id.huati_detail_tv_title).equals("失眠的几个小办法"));
        assertEquals("李四", text(detail, R.id.huati_username_tv));
        assertEquals("运动", text(detail, R.id.huati_tag_tv));
        // Opening the detail is counted on the server: topic 3's hits reads 31 afterwards.
        assertEquals(31, server.store.find("topics", 3).getInt("hits"));
    }

    @Test
    public void postingATopicWithTagAndThreePicturesShowsConfirmationAndTheList() throws Exception {
        login();
        JianKangHuaTiActivity list = open(JianKangHuaTiActivity.class);
        click(list, R.id.right_tv);
        SendHuaTiActivity send = next(list, SendHuaTiActivity.class);
        type(send, R.id.send_huati_title_et, "立秋后怎么调理");
        type(send, R.id.send_huati_content_et, "大家说说自己的办法");
        click(send, R.id.send_huati_tag_rl);
        // The tag popup opens only after its data arrives, so the test waits for it before reading
        // its three tags.
        waitFor(() -> shadowOf(list.getApplication()).getLatestPopupWindow() != null);
        PopupWindow tags = shadowOf(list.getApplication()).getLatestPopupWindow();
        ViewGroup flow = tags.getContentView().findViewById(R.id.popup_huati_choose_tag_fl);
        assertEquals(3, flow.getChildCount());
        // Child 1 is the tag shown as "饮食"; confirming writes it into the form and the stored
        // topic gets cid 2.
        flow.getChildAt(1).performClick();
        tags.getContentView().findViewById(R.id.popup_huati_choose_tag_tv_sure).performClick();
        assertEquals("饮食", text(send, R.id.send_huati_tag_tv));

        for (int k = 0; k < 3; k++) pickPicture(send, R.id.send_huati_ll_add_pic);
        // Three pictures is the limit: after the third, the add button is hidden.
        assertEquals(View.GONE, send.findViewById(R.id.send_huati_ll_add_pic).getVisibility());
        click(send, R.id.send_huati_confirm_tv);
        // The send screen finishes only after the server accepts the post, so waiting for that
        // comes before reading the store.
        waitFor(send::isFinishing);
        TiJiaoHuaTiActivity done = next(send, TiJiaoHuaTiActivity.class);
        assertEquals("话题：立秋后怎么调理", text(done, R.id.tijiao_huati_tv));
        assertEquals(View.VISIBLE, done.findViewById(R.id.tijiao_huati).getVisibility());
        // Twelve topics are seeded (see the count in the next test), so the new topic gets id 13.
        JSONObject t = server.store.find("topics", 13);
        assertEquals("立秋后怎么调理", t.getString("title"));
        assertEquals(2, t.getInt("cid"));
        assertEquals(3, t.getJSONArray("picurl").length());
        // Posting credits user 1's integral, which reads 210 afterwards.
        assertEquals(210, server.store.find("users", 1).getInt("integral"));
        // A fresh list shows the new topic as its first row.
        XRecyclerView xr = open(JianKangHuaTiActivity.class).findViewById(R.id.huati_xr);
        waitFor(() -> rows(xr) == 10);
        assertEquals("立秋后怎么调理", text(row(xr, 1), R.id.item_huati_title_tv));
    }

    @Test
    public void postingNeedsLoginThenATitle() throws Exception {
        JianKangHuaTiActivity list = open(JianKangHuaTiActivity.class);
        click(list, R.id.right_tv);
        // Logged out, the post button leads to LoginActivity instead of SendHuaTiActivity.
        assertEquals(LoginActivity.class.getName(), started(list));

        login();
        list = open(JianKangHuaTiActivity.class);
        click(list, R.id.right_tv);
        SendHuaTiActivity send = next(list, SendHuaTiActivity.class);
        type(send, R.id.send_huati_content_et, "没有标题的话题");
        pickPicture(send, R.id.send_huati_ll_add_pic);
        // Content and a picture are set, so the missing title is the only gap. The toast shows,
        // the screen stays open and the store still holds twelve topics.
        click(send, R.id.send_huati_confirm_tv);
        waitForToast("请输入话题标题");
        assertFalse(send.isFinishing());
        assertEquals(12, server.store.table("topics").length());
    }

    @Test
    public void likeOnATopicRowTogglesWithItsCount() throws Exception {
        login();
        XRecyclerView xr = open(JianKangHuaTiActivity.class).findViewById(R.id.huati_xr);
        waitFor(() -> rows(xr) == 10);
        // Row 1 is topic 11, already liked by user 1 with a count of 1. The first tap unlikes it
        // to 0 and removes the like record; the second tap likes it back to 1.
        assertEquals("1", text(row(xr, 1), R.id.item_huati_zan_tv));
        row(xr, 1).findViewById(R.id.item_huati_zan_tv).performClick();
        waitFor(() -> text(row(xr, 1), R.id.item_huati_zan_tv).equals("0"));
        assertEquals(0, records("likes", "uid", 1, "type", 2, "tid", 11).size());
        row(xr, 1).findViewById(R.id.item_huati_zan_tv).performClick();
        waitFor(() -> text(row(xr, 1), R.id.item_huati_zan_tv).equals("1"));
        waitForToast("点赞成功");
        RecyclerView pictures = row(xr, 1).findViewById(R.id.item_huati_rv);
        // Picture items after the first are offset by a 5-pixel left decoration.
        assertEquals(5, pictures.getLayoutManager().getLeftDecorationWidth(pictures.getChildAt(1)));
    }
}
