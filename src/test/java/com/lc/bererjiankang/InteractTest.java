/*
 * Checks the comment, reply, like, follow and share actions on the topic, course and article
 * detail screens against the test server from ContentTest. detail opens a screen with an "id"
 * extra and waits until the title has loaded, so no tap reaches a screen that is still empty; say
 * fills and sends the comment input dialog that a tap has just opened. After each action the tests
 * read the updated screen and look up the stored rows through records, which is given a table name
 * followed by column and value pairs. Tests that stop the server or remove a record check that the
 * actions then do nothing.
 */
package com.lc.bererjiankang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lc.bererjiankang.activity.HuaTiDetailActivity;
import com.lc.bererjiankang.activity.KeChengDetailActivity;
import com.lc.bererjiankang.activity.LoginActivity;
import com.lc.bererjiankang.activity.YangShengDetailActivity;
import com.lc.bererjiankang.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the topic, course and article detail screens: comment and reply, like, follow, share. */
public class InteractTest extends ContentTest {

    private static <T extends Activity> T detail(Class<T> cls, String id, int titleView, String title) throws Exception {
        // The screens take the record id as a String extra, so numbers are passed as "10", "1" and
        // so on.
        T a = open(cls, new Intent().putExtra("id", id));
        // Waiting on the title means the detail request has returned before the test taps anything
        // that depends on it.
        waitFor(() -> text(a, titleView).equals(title));
        return a;
    }

    /** Types text into the comment input that is showing and sends it. */
    private static void say(String text) {
        // The latest dialog must be the input opened by the click just before say; any other
        // dialog fails this check.
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        // Relies on the layout of the input: its content holds one bar whose child 0 is the text
        // field and child 1 is the send button, so reordering them breaks every comment test.
        ViewGroup bar = (ViewGroup) ((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) bar.getChildAt(0)).setText(text);
        bar.getChildAt(1).performClick();
    }

    @Test
    public void commentAndReplyOnATopicShowAfterTheReload() throws Exception {
        login();
        HuaTiDetailActivity topic = detail(HuaTiDetailActivity.class, "10", R.id.huati_detail_tv_title, "冬季进补注意事项");
        RecyclerView comments = topic.findViewById(R.id.huati_detail_rv);
        // The topic starts with one comment, so the count of 2 below shows the new one was loaded
        // again from the server.
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        click(topic, R.id.huati_detail_tv_appraise);
        say("进补要适量");
        waitForToast("评论成功");
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        // The new comment lands at the top, above the existing one, with the logged-in user's
        // name.
        assertEquals("进补要适量", text(row(comments, 0), R.id.item_my_pinglun_title_tv));
        assertEquals("张三", text(row(comments, 0), R.id.item_my_pinglun_name_tv));

        // Tapping the text of the older comment (row 1) opens the reply input for that comment.
        row(comments, 1).findViewById(R.id.item_my_pinglun_title_tv).performClick();
        say("谢谢医生");
        waitForToast("回复成功");
        // That comment's reply list goes from two entries to three, and the new reply is the last
        // one.
        waitFor(() -> ((RecyclerView) row(comments, 1).findViewById(R.id.item_my_huifu_rv)).getAdapter().getItemCount() == 3);
        // Reply lines read replier, 回复, the replied-to name, then " :" and the text.
        assertEquals("张三回复王医生 :谢谢医生", text(row(row(comments, 1).findViewById(R.id.item_my_huifu_rv), 2), R.id.item_pinglun_tv));
        // The stored reply carries status 2 with topic 10 and the pid and rid of what it answers;
        // the article comment below is stored with status 3 and an empty pid.
        assertFalse(records("comments", "uid", 1, "status", 2, "vid", 10, "pid", 3, "rid", 2, "content", "谢谢医生").isEmpty());
    }

    @Test
    public void commentsOnACourseAndAnArticleShowAfterTheReload() throws Exception {
        login();
        KeChengDetailActivity course = detail(KeChengDetailActivity.class, "1", R.id.kecheng_detail_tv_title, "八段锦入门");
        // The course starts with no comments, so one row after the reload is the one just sent.
        click(course, R.id.kecheng_detail_tv_appraise);
        say("跟着练了一周");
        RecyclerView courseComments = course.findViewById(R.id.kecheng_detail_rv);
        waitFor(() -> courseComments.getAdapter().getItemCount() == 1);
        assertEquals("跟着练了一周", text(row(courseComments, 0), R.id.item_my_pinglun_title_tv));

        YangShengDetailActivity article = detail(YangShengDetailActivity.class, "1", R.id.yangsheng_detail_tv_name, "立春养肝正当时");
        click(article, R.id.yangsheng_detail_tv_appraise);
        say("学到了");
        RecyclerView articleComments = article.findViewById(R.id.yangsheng_detail_rv);
        waitFor(() -> articleComments.getAdapter().getItemCount() == 1);
        assertEquals("学到了", text(row(articleComments, 0), R.id.item_my_pinglun_title_tv));
        assertFalse(records("comments", "uid", 1, "status", 3, "vid", 1, "pid", "", "content", "学到了").isEmpty());
    }

    @Test
    public void likeAndUnlikeOnTheDetailScreensMoveTheCount() throws Exception {
        login();
        HuaTiDetailActivity topic = detail(HuaTiDetailActivity.class, "10", R.id.huati_detail_tv_title, "冬季进补注意事项");
        // Topic 10 starts at 2 likes, the first tap raises it to 3 and stores a type 2 like row,
        // and the second tap takes it back to 2.
        assertEquals("2", text(topic, R.id.huati_detail_tv_zan));
        click(topic, R.id.huati_detail_tv_zan);
        waitFor(() -> text(topic, R.id.huati_detail_tv_zan).equals("3"));
        assertFalse(records("likes", "uid", 1, "type", 2, "tid", 10).isEmpty());
        click(topic, R.id.huati_detail_tv_zan);
        waitFor(() -> text(topic, R.id.huati_detail_tv_zan).equals("2"));

        KeChengDetailActivity course = detail(KeChengDetailActivity.class, "11", R.id.kecheng_detail_tv_title, "家庭急救常识");
        // This course starts at 1 and drops to 0 on the first tap, so user 1 had already liked it.
        assertEquals("1", text(course, R.id.kecheng_detail_tv_zan));
        click(course, R.id.kecheng_detail_tv_zan);
        waitFor(() -> text(course, R.id.kecheng_detail_tv_zan).equals("0"));

        YangShengDetailActivity article = detail(YangShengDetailActivity.class, "6", R.id.yangsheng_detail_tv_name, "秋冬季节如何护肺");
        assertEquals("1", text(article, R.id.yangsheng_detail_tv_zan));
        click(article, R.id.yangsheng_detail_tv_zan);
        waitFor(() -> text(article, R.id.yangsheng_detail_tv_zan).equals("0"));
        // Unliking deletes the stored row; it is not kept with another state.
        assertEquals(0, records("likes", "uid", 1, "type", 3, "tid", 6).size());
    }

    @Test
    public void followAndUnfollowAnAuthorButNotOneself() throws Exception {
        login();
        HuaTiDetailActivity topic = detail(HuaTiDetailActivity.class, "3", R.id.huati_detail_tv_title, "失眠的几个小办法");
        // User 1 does not yet follow the author of topic 3, so the first tap follows and stores a
        // follows row.
        assertEquals("关注", text(topic, R.id.huati_detail_guanzhu_tv));
        click(topic, R.id.huati_detail_guanzhu_tv);
        waitFor(() -> text(topic, R.id.huati_detail_guanzhu_tv).equals("已关注"));
        assertFalse(records("follows", "uid", 1, "pid", 3).isEmpty());

        KeChengDetailActivity course = detail(KeChengDetailActivity.class, "1", R.id.kecheng_detail_tv_title, "八段锦入门");
        // The author of course 1 (pid 2) is already followed, so the tap unfollows and the row is
        // removed.
        assertEquals("已关注", text(course, R.id.kecheng_detail_guanzhu_tv));
        click(course, R.id.kecheng_detail_guanzhu_tv);
        waitFor(() -> text(course, R.id.kecheng_detail_guanzhu_tv).equals("关注"));
        assertEquals(0, records("follows", "uid", 1, "pid", 2).size());

        // Topic 1 belongs to the logged-in user, so following is refused with a toast and the
        // label stays unchanged.
        HuaTiDetailActivity own = detail(HuaTiDetailActivity.class, "1", R.id.huati_detail_tv_title, "春天如何调理脾胃");
        click(own, R.id.huati_detail_guanzhu_tv);
        waitForToast("不能关注自己");
        assertEquals("关注", text(own, R.id.huati_detail_guanzhu_tv));
    }

    @Test
    public void likeFollowAndShareOnACourseThatDidNotLoadDoNothing() throws Exception {
        login();
        // Stopped before the screen opens, so the course never loads and the three taps below find
        // no data.
        server.stop();
        KeChengDetailActivity course = open(KeChengDetailActivity.class, new Intent().putExtra("id", "1"));
        waitForToast("网络异常");
        click(course, R.id.kecheng_detail_tv_zan);
        click(course, R.id.kecheng_detail_guanzhu_tv);
        click(course, R.id.kecheng_detail_iv_share);
        // None of the taps may finish the screen or bring up the share dialog.
        assertFalse(course.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void followLikeAndShareDoNothingOnATopicThatFailedToLoad() throws Exception {
        login();
        // Removed on the server, so the detail request fails with a not-found toast instead of a
        // network error.
        server.store.remove("topics", 3);
        HuaTiDetailActivity topic = open(HuaTiDetailActivity.class, new Intent().putExtra("id", "3"));
        waitForToast("内容不存在");
        click(topic, R.id.huati_detail_guanzhu_tv);
        click(topic, R.id.huati_detail_tv_zan);
        click(topic, R.id.huati_detail_iv_share);
        assertEquals("关注", text(topic, R.id.huati_detail_guanzhu_tv));
        // The follow tap must neither change the label nor store a row for the topic that failed
        // to load.
        assertEquals(0, records("follows", "uid", 1, "pid", 3).size());
    }

    @Test
    public void shareCompletesThroughTheInstalledAppAndCreditsPoints() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering this package lets the share dialog find the platform app installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        login();
        YangShengDetailActivity article = detail(YangShengDetailActivity.class, "2", R.id.yangsheng_detail_tv_name, "五谷杂粮怎么吃");
        // Opening the article credits viewing points, announced by a toast.
        waitForToast("浏览获得2积分");
        click(article, R.id.yangsheng_detail_iv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_ll_weixin).performClick();
        // Picking the installed platform closes the dialog at once.
        assertFalse(share.isShowing());
        Intent sent = shadowOf(article).getNextStartedActivity();
        // The share goes out as an ACTION_SEND intent aimed only at that app's package.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        waitForToast("分享获得5积分");
        // The balance of 207 includes both credits: 2 for viewing and 5 for sharing.
        assertEquals(207, server.store.find("users", 1).getInt("integral"));
    }

    @Test
    public void shareWithoutThePlatformAppKeepsTheDialogAndLoggedOutTapsAskForLogin() throws Exception {
        login();
        HuaTiDetailActivity topic = detail(HuaTiDetailActivity.class, "2", R.id.huati_detail_tv_title, "每天走一万步有用吗");
        click(topic, R.id.huati_detail_iv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_ll_qq).performClick();
        // With no QQ app installed the choice fails with a toast, the dialog stays open and no
        // type 4 points row is written.
        waitForToast("请安装QQ客户端");
        assertTrue(share.isShowing());
        assertEquals(0, records("integral_log", "uid", 1, "type", 4, "tid", 2).size());

        // An empty UID counts as logged out for the taps below.
        BaseApplication.BasePreferences.saveUID("");
        YangShengDetailActivity article = detail(YangShengDetailActivity.class, "2", R.id.yangsheng_detail_tv_name, "五谷杂粮怎么吃");
        click(article, R.id.yangsheng_detail_tv_appraise);
        // A logged-out comment tap opens the login screen instead of the input.
        assertEquals(LoginActivity.class.getName(), started(article));
    }
}
