/*
 * Exercises user 1's profile screen. profile() logs in, follows the Mine tab's avatar tap to the
 * profile intent, and builds the profile through a Robolectric controller that tests can later
 * pause, resume or recreate. Each test edits one field (nickname, mobile, picture, region or
 * password) and checks both the screen and user 1's row in the fake server's store. Robolectric
 * does not carry results between screens, so the results of child screens and outside apps are
 * handed back with receiveResult. The test itself plays the crop and camera apps by writing the
 * files they were asked to write.
 */
package com.lc.bererjiankang;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.lc.bererjiankang.activity.ChangePassActivity;
import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.ReplacePhoneActivity;
import com.lc.bererjiankang.activity.ReplacePhoneSuccessActivity;
import com.lc.bererjiankang.activity.UpdateNameActivity;
import com.lc.bererjiankang.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen, reached from the Mine tab, and what it changes. */
public class ProfileTest extends AppTest {

    /** Logs in as user 1, opens the Mine tab (which saves the profile) and taps the avatar. */
    private ActivityController<UserInfoActivity> profile() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_my_ll);
        // Waiting for the name makes the avatar tap wait until the Mine tab's profile load has
        // finished.
        waitFor(() -> "张三".equals(text(main, R.id.mine_name_tv)));
        click(main, R.id.mine_icon_iv);
        // The avatar tap is only recorded, not run. The profile screen is therefore built from the
        // recorded intent, and setup() brings it through create, start and resume.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
    }

    /** Waits until the profile's picture has loaded (Glide keeps the request on the view). */
    private static void waitForPicture(Activity info) throws Exception {
        ImageView icon = info.findViewById(R.id.user_info_icon_iv);
        // A new target on the same ImageView reads the request Glide left on that view, and the
        // wait ends once that request reports complete.
        waitFor(() -> new DrawableImageViewTarget(icon).getRequest().isComplete());
    }

    @Test
    public void showsTheSavedProfileAndChangesTheNickname() throws Exception {
        UserInfoActivity info = profile().get();
        assertEquals("张三", text(info, R.id.user_info_name_tv));
        assertEquals("13800000001", text(info, R.id.user_info_phone_tv));
        assertEquals("广东省 广州市 天河区", text(info, R.id.user_info_address_tv));
        // The avatar address stored on the server must match the one kept in preferences.
        assertEquals(server.store.find("users", 1).getString("avatar"), BaseApplication.BasePreferences.readAvatar());
        waitForPicture(info);

        click(info, R.id.user_info_name_rl);
        // Peeking leaves the started screen queued for next(), and keeps the intent that
        // receiveResult needs later to reach the profile's pending request.
        ShadowActivity.IntentForResult asked = shadowOf(info).peekNextStartedActivityForResult();
        UpdateNameActivity name = next(info, UpdateNameActivity.class);
        // The surrounding spaces are typed on purpose, because the server row must end up with the
        // trimmed name.
        type(name, R.id.update_name_et, " 小张 ");
        click(name, R.id.right_tv);
        waitForToast("修改成功");
        assertTrue(name.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        assertEquals("小张", server.store.find("users", 1).getString("cnname"));
        // Hands the child's result back by hand. Only after this does the profile show the new
        // name.
        shadowOf(info).receiveResult(asked.intent, shadowOf(name).getResultCode(), null);
        assertEquals("小张", text(info, R.id.user_info_name_tv));
    }

    @Test
    public void replacesThePhoneWithACode() throws Exception {
        ActivityController<UserInfoActivity> info = profile();
        click(info.get(), R.id.user_info_phone_rl);
        ReplacePhoneActivity replace = next(info.get(), ReplacePhoneActivity.class);
        type(replace, R.id.phone_et, "13900000009");
        // A code is requested for the new number, and the sent toast shows the server accepted the
        // request.
        click(replace, R.id.replace_phone_get_code);
        waitForToast("验证码已发送");
        // A wrong code is refused, and the stored mobile stays as it was.
        type(replace, R.id.replace_phone_code_et, "000000");
        click(replace, R.id.replace_phone_confirm_tv);
        waitForToast("验证码错误");
        assertEquals("13800000001", server.store.find("users", 1).getString("mobile"));
        // Types the code the store recorded for the new number, which the server then accepts.
        type(replace, R.id.replace_phone_code_et, server.store.lastCode("13900000009"));
        click(replace, R.id.replace_phone_confirm_tv);
        waitFor(replace::isFinishing);
        assertEquals("13900000009", server.store.find("users", 1).getString("mobile"));
        ReplacePhoneSuccessActivity done = next(replace, ReplacePhoneSuccessActivity.class);
        assertEquals("13900000009绑定成功", text(done, R.id.replace_phone_cg_info_tv));
        click(done, R.id.replace_phone_cg_confirm_tv);
        assertTrue(done.isFinishing());
        // Pausing and resuming the profile makes it show the number now saved on the server.
        info.pause().resume();
        assertEquals("13900000009", text(info.get(), R.id.user_info_phone_tv));
    }

    @Test
    public void uploadsTheCroppedPicture() throws Exception {
        UserInfoActivity info = profile().get();
        click(info, R.id.user_info_icon_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        File picked = new File(info.getFilesDir(), "picked.png");
        // The picked file's content does not matter, because the later byte comparison shows only
        // the crop output is uploaded.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the picked file's Uri makes the profile start the crop request on that same
        // Uri.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The crop app writes the square picture where the app asked it to.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        // Encodes a 500x500 PNG as the crop result and writes it to the path the crop intent gave
        // in its output extra.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] cropped = png.toByteArray();
        Files.write(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath(), cropped);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitForToast("修改成功");
        waitForPicture(info);
        // The stored avatar address must serve exactly the bytes written as the crop output.
        try (InputStream in = new URL(server.store.find("users", 1).getString("avatar")).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedIsStillCroppedAndUploaded() throws Exception {
        // A device with its storage mounted and a camera app.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageState(Environment.getExternalStorageDirectory(), Environment.MEDIA_MOUNTED);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // Makes the package manager resolve ACTION_IMAGE_CAPTURE to this camera entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ActivityController<UserInfoActivity> info = profile();
        click(info.get(), R.id.user_info_icon_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent shot = shadowOf(info.get()).getNextStartedActivityForResult().intent;

        // The system recreates the profile while the camera app is in front.
        info.recreate();
        // info.get() now returns the new instance made by recreate(), and the camera result is
        // delivered to that instance.
        shadowOf(info.get()).receiveResult(shot, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info.get()).getNextStartedActivityForResult().intent;
        // The crop must open the file the camera was told to write, so the photo's target location
        // has to survive the recreation.
        assertEquals(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        // Any bytes do here, since this test only checks that the upload is reported.
        Files.write(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(info.get()).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitForToast("修改成功");
    }

    @Test
    public void choosesTheRegionInThePicker() throws Exception {
        UserInfoActivity info = profile().get();
        click(info, R.id.user_info_address_rl);
        // Picks province, city and district in turn, and the save is reported after the third
        // choice.
        chooseRegion("浙江省");
        chooseRegion("杭州市");
        chooseRegion("西湖区");
        waitForToast("修改成功");
        assertEquals("浙江省 杭州市 西湖区", text(info, R.id.user_info_address_tv));
        assertEquals("浙江省", server.store.find("users", 1).getString("province"));
        assertEquals("杭州市", server.store.find("users", 1).getString("city"));
        assertEquals("西湖区", server.store.find("users", 1).getString("area"));
    }

    @Test
    public void changesThePasswordWhenTheOldOneIsRight() throws Exception {
        UserInfoActivity info = profile().get();
        click(info, R.id.user_info_pass_rl);
        ChangePassActivity change = next(info, ChangePassActivity.class);
        // The old password is wrong. The matching new and repeat values stay typed for the second
        // attempt.
        type(change, R.id.change_pass_et_old, "111111");
        type(change, R.id.change_pass_et_new, "654321");
        type(change, R.id.change_pass_et_replace_old, "654321");
        click(change, R.id.change_pass_confirm_tv);
        waitForToast("原密码错误");
        assertEquals("123456", server.store.find("users", 1).getString("password"));

        // Only the old password is corrected before confirming again.
        type(change, R.id.change_pass_et_old, "123456");
        click(change, R.id.change_pass_confirm_tv);
        waitForToast("密码已修改");
        assertTrue(change.isFinishing());
        assertEquals("654321", server.store.find("users", 1).getString("password"));
    }
}
