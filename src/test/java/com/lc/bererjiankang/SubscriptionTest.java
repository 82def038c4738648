/*
 * Checks two screens that list what the logged-in user is subscribed to, each fed from the test
 * server's store. The lecture test adds a reminder row for uid 1 and vid 2, then checks the list's
 * titles and second-row details. Tapping a row opens the lecture, which is labelled as already
 * reminded. The other test checks MyDingYueActivity's default tab of nine video rows, then its
 * topic tab of four rows. Each tab's tap opens a detail screen whose id extra is compared.
 */
package com.lc.bererjiankang;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.activity.DingYueZhiBoActivity;
import com.lc.bererjiankang.activity.HuaTiDetailActivity;
import com.lc.bererjiankang.activity.JiangZuoDetailActivity;
import com.lc.bererjiankang.activity.KeChengDetailActivity;
import com.lc.bererjiankang.activity.MyDingYueActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The lectures I set reminders for, and the videos and topics of the users I follow. */
public class SubscriptionTest extends AppTest {

    @Test
    public void subscribedLecturesShowTheirTitlesAndOpenTheLecture() throws Exception {
        // Inserted before login and open, so the screen's first request already sees it; the "已提醒"
        // label checked at the end depends on this same row.
        server.store.insert("reminds", new JSONObject().put("uid", 1).put("vid", 2));
        login();
        DingYueZhiBoActivity a = open(DingYueZhiBoActivity.class);
        XRecyclerView xr = a.findViewById(R.id.zhibo_xr);
        // Rows arrive asynchronously, so the count is awaited before the full list is compared;
        // comparing earlier could see an empty adapter.
        waitFor(() -> texts(xr, R.id.item_zhibo_title_tv).size() == 2);
        assertEquals(Arrays.asList("慢病管理公开课", "夏季养生直播"), texts(xr, R.id.item_zhibo_title_tv));
        // XRecyclerView rows are addressed from 1 here, so row 1 is the first title ("慢病管理公开课")
        // and tap index 2 is "夏季养生直播".
        assertEquals("【直播时间】2024-06-20 19:30", text(row(xr, 1), R.id.item_zhibo_time_tv));
        assertEquals("王医生", text(row(xr, 1), R.id.item_zhibo_name_tv));

        tap(xr, 2, R.id.item_zhibo_ll);
        JiangZuoDetailActivity d = next(a, JiangZuoDetailActivity.class);
        waitFor(() -> text(d, R.id.jz_detail_title_tv).equals("夏季养生直播"));
        assertEquals("已提醒", text(d, R.id.jz_detail_tixing_tv));
    }

    @Test
    public void tabsListFollowedUsersVideosAndTopicsAndOpenThem() throws Exception {
        login();
        MyDingYueActivity a = open(MyDingYueActivity.class);
        XRecyclerView xr = a.findViewById(R.id.dingyue_xr);
        waitFor(() -> texts(xr, R.id.item_dingyue_title_tv).size() == 9);
        assertEquals("家庭急救常识", texts(xr, R.id.item_dingyue_title_tv).get(0));
        assertEquals("15:30", text(row(xr, 1), R.id.item_dingyue_longtime_tv));
        tap(xr, 1, R.id.item_dingyue_ll);
        // The id extra is a string, so it is compared as "11", not as an int.
        assertEquals("11", next(a, KeChengDetailActivity.class).getIntent().getStringExtra("id"));

        // The topic tab reloads the same XRecyclerView, so waiting for the count to become 4 shows
        // the topic rows have replaced the nine video rows.
        click(a, R.id.dingyue_huati_ll);
        waitFor(() -> texts(xr, R.id.item_dingyue_title_tv).size() == 4);
        assertEquals(Arrays.asList("高血压日常管理", "久坐族的拉伸动作", "颈椎不舒服怎么办", "每天走一万步有用吗"),
                texts(xr, R.id.item_dingyue_title_tv));
        tap(xr, 2, R.id.item_dingyue_ll);
        assertEquals("8", next(a, HuaTiDetailActivity.class).getIntent().getStringExtra("id"));
    }
}
