/*
 * Covers the health classroom: the course list pages and filters by category and keyword, and a
 * course opens with its player fed the server's video URL. Publishing a video picks its tag, cover
 * and clip through the shared picker helpers, and the result is checked in the server's videos and
 * users tables. Login gates both playing and publishing. The decoder shadow registered on the
 * class is what lets the cropped cover file be drawn under Robolectric.
 */
package com.lc.bererjiankang;

import android.content.Intent;
import android.graphics.ImageDecoder;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.activity.JianKangKeTangActivity;
import com.lc.bererjiankang.activity.KeChengDetailActivity;
import com.lc.bererjiankang.activity.LoginActivity;
import com.lc.bererjiankang.activity.SendShiPinActivity;
import com.lc.bererjiankang.activity.TiJiaoShiPinActivity;
import com.lc.bererjiankang.view.JZVideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watch classroom videos, publish a video. */
@Config(shadows = ClassroomTest.FileImageDecoder.class)
public class ClassroomTest extends ContentTest {

    /**
     * The host's legacy graphics decode pictures from streams but not from file descriptors, which is how an
     * ImageView opens a file Uri on API 35; this reads the descriptor as a stream, as the device's decoder would.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Hands the descriptor to this shadow's stream overload, with an 8192-byte scratch buffer
         * for its reads; the length argument is not used.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
        }
    }

    @Test
    public void coursesPageFilterAndPlayInTheDetailWithTheirTitle() throws Exception {
        login();
        JianKangKeTangActivity list = open(JianKangKeTangActivity.class);
        XRecyclerView xr = list.findViewById(R.id.kecheng_xr);
        // The first page holds 10 courses, and scrolling to the end loads the 11th.
        waitFor(() -> rows(xr) == 10);
        assertEquals("家庭急救常识（15分钟讲解）", text(row(xr, 1), R.id.item_kecheng_title_tv));
        scrollToEnd(xr);
        waitFor(() -> rows(xr) == 11);

        RecyclerView types = list.findViewById(R.id.kecheng_type_rv);
        // Position 2 of the category list is 康复; picking it leaves 4 courses, and the keyword then
        // narrows them to 1.
        assertEquals("康复", text(row(types, 2), R.id.item_kecheng_type_tv));
        row(types, 2).findViewById(R.id.item_kecheng_type_tv).performClick();
        waitFor(() -> rows(xr) == 4);
        type(list, R.id.kecheng_et, "康复");
        click(list, R.id.kecheng_search_tv);
        waitFor(() -> rows(xr) == 1);
        // Row 1 is the one course left in the list.
        row(xr, 1).findViewById(R.id.item_kecheng_ll).performClick();

        KeChengDetailActivity detail = next(list, KeChengDetailActivity.class);
        waitFor(() -> text(detail, R.id.kecheng_detail_tv_title).equals("术后康复饮食"));
        assertEquals("张三", text(detail, R.id.kecheng_username_tv));
        assertEquals("康复", text(detail, R.id.kecheng_tag_tv));
        assertEquals("12:30", text(detail, R.id.kecheng_time_tv));
        click(detail, R.id.kecheng_iv_start_video);
        JZVideoView video = detail.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.kecehng_ll_video).getVisibility());
        // Tapping play shows the player, which starts preparing the URL built from the server's
        // base and the course's video file, with the course title above it.
        assertEquals(Jzvd.STATE_PREPARING, video.state);
        assertEquals(server.store.baseUrl + "files/video8.mp4", video.jzDataSource.getCurrentUrl());
        assertEquals("术后康复饮食", video.titleTextView.getText().toString());
    }

    @Test
    public void loggedOutPlayAsksForLoginAndBackOnlyCloses() throws Exception {
        KeChengDetailActivity detail = open(KeChengDetailActivity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> text(detail, R.id.kecheng_detail_tv_title).equals("八段锦入门"));
        click(detail, R.id.kecheng_iv_start_video);
        // Without login() the play tap only starts the login screen. started consumes that intent,
        // so the second check shows that back started nothing.
        assertEquals(LoginActivity.class.getName(), started(detail));
        click(detail, R.id.left_ll);
        assertTrue(detail.isFinishing());
        assertEquals(null, started(detail));
    }

    @Test
    public void publishingAVideoUploadsItAndShowsTheConfirmation() throws Exception {
        login();
        JianKangKeTangActivity list = open(JianKangKeTangActivity.class);
        click(list, R.id.right_tv);
        SendShiPinActivity send = next(list, SendShiPinActivity.class);
        type(send, R.id.send_shipin_title_et, "饭后散步的好处");
        type(send, R.id.send_shipin_content_et, "医生讲解饭后散步");
        click(send, R.id.send_shipin_tag_rl);
        waitFor(() -> shadowOf(send.getApplication()).getLatestPopupWindow() != null);
        // Child 2 of the tag popup is 营养, which is saved on the video as cid 6.
        PopupWindow tags = shadowOf(send.getApplication()).getLatestPopupWindow();
        ((ViewGroup) tags.getContentView().findViewById(R.id.popup_huati_choose_tag_fl)).getChildAt(2).performClick();
        tags.getContentView().findViewById(R.id.popup_huati_choose_tag_tv_sure).performClick();
        assertEquals("营养", text(send, R.id.send_shipin_tag_tv));
        pickPicture(send, R.id.send_shipin_iv_cover);
        assertEquals(View.VISIBLE, send.findViewById(R.id.send_shipin_rl_cover).getVisibility());

        File clip = deviceFile("walk.mp4");
        // A duration of 65000 ms is stored as 01:05, since 65 s is 1 minute 5 seconds.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        // Picks the clip through the picker's camera entry; the upload starts on that result, and
        // its toast is awaited before confirming.
        pick(send, R.id.send_shipin_iv_video, R.id.camera, clip);
        waitForToast("上传成功");
        click(send, R.id.send_shipin_confirm_tv);
        waitFor(send::isFinishing);

        // Confirming finishes the send screen and opens the submission screen with the title and
        // the gold hint.
        TiJiaoShiPinActivity done = next(send, TiJiaoShiPinActivity.class);
        assertEquals("视频：饭后散步的好处", text(done, R.id.tijiao_huati_tv));
        assertEquals(View.VISIBLE, done.findViewById(R.id.tijiao_huati_tv_gold).getVisibility());
        // The new video gets id 12 in the store, and user 1's points reach 210.
        JSONObject v = server.store.find("videos", 12);
        assertEquals("饭后散步的好处", v.getString("title"));
        assertEquals(6, v.getInt("cid"));
        assertEquals("01:05", v.getString("duration"));
        assertTrue(v.getString("video").endsWith("walk.mp4"));
        assertEquals(210, server.store.find("users", 1).getInt("integral"));
    }

    @Test
    public void theCoursesPageOpenedAgainAfterALoginLeavesTheFirstItsOwnCategoryTaps() throws Exception {
        // Starts logged out on purpose: play on the detail leads to a login, whose home shortcut 1
        // opens a second courses page.
        JianKangKeTangActivity first = open(JianKangKeTangActivity.class);
        XRecyclerView xr = first.findViewById(R.id.kecheng_xr);
        waitFor(() -> rows(xr) == 10);
        row(xr, 1).findViewById(R.id.item_kecheng_ll).performClick();
        KeChengDetailActivity detail = next(first, KeChengDetailActivity.class);
        waitFor(() -> !text(detail, R.id.kecheng_detail_tv_title).isEmpty());
        click(detail, R.id.kecheng_iv_start_video);
        // Both the second page and the detail are closed, which leaves the first page on top.
        loginThenShortcut(detail, 1, JianKangKeTangActivity.class).finish();
        detail.finish();
        // The first page's category tap still filters its own list to 4 rows.
        row(first.findViewById(R.id.kecheng_type_rv), 2).findViewById(R.id.item_kecheng_type_tv).performClick();
        waitFor(() -> rows(xr) == 4);
    }

    @Test
    public void aVideoDeletedWhileItUploadsIsNotPublished() throws Exception {
        login();
        SendShiPinActivity send = open(SendShiPinActivity.class);
        type(send, R.id.send_shipin_title_et, "饭后散步的好处");
        type(send, R.id.send_shipin_content_et, "医生讲解饭后散步");
        pickPicture(send, R.id.send_shipin_iv_cover);
        pick(send, R.id.send_shipin_iv_video, R.id.camera, deviceFile("walk.mp4"));
        // Removes the clip while its upload is still pending, and the upload area shows again.
        click(send, R.id.shipin_iv_delete);
        assertEquals(View.VISIBLE, send.findViewById(R.id.send_shipin_ll_shipin).getVisibility());
        // Requests run one at a time, so the tags answer after the upload.
        click(send, R.id.send_shipin_tag_rl);
        waitFor(() -> shadowOf(send.getApplication()).getLatestPopupWindow() != null);
        PopupWindow tags = shadowOf(send.getApplication()).getLatestPopupWindow();
        ((ViewGroup) tags.getContentView().findViewById(R.id.popup_huati_choose_tag_fl)).getChildAt(2).performClick();
        tags.getContentView().findViewById(R.id.popup_huati_choose_tag_tv_sure).performClick();
        // The upload's later answer does not bring the clip back, so confirming is refused and no
        // video 12 is stored.
        click(send, R.id.send_shipin_confirm_tv);
        assertEquals("请上传视频", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.store.find("videos", 12));
    }
}
