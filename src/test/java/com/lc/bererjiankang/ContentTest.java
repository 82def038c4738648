package com.lc.bererjiankang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.lc.bererjiankang.activity.LoginActivity;
import com.lc.bererjiankang.activity.MainActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the topic, classroom, wellness and interaction tests: the screen started last, files picked from the device. */
abstract class ContentTest extends AppTest {

    /** The screen a started last (its class name), or null. */
    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** A file of the device's storage, as the gallery or file manager holds it. */
    static File deviceFile(String name) throws Exception {
        File f = new File(File.createTempFile("device", "").getPath() + "-" + name);
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f;
    }

    /** Taps button, then entry of the picker dialog, and answers the picker as the gallery does with file. */
    static void pick(Activity a, int button, int entry, File file) {
        click(a, button);
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        ShadowActivity screen = shadowOf(a);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    /** Adds a picture from the album: the gallery's pick, then the crop screen writes its output. */
    static void pickPicture(Activity a, int button) throws Exception {
        pick(a, button, R.id.album, deviceFile("photo.jpg"));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File out = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /**
     * Logs in by password on the login screen that from started; the login opens a new home over the screens
     * below, whose shortcut i then opens cls.
     */
    static <T extends Activity> T loginThenShortcut(Activity from, int i, Class<T> cls) throws Exception {
        LoginActivity login = passwordLogin(from);
        MainActivity main = next(login, MainActivity.class);
        RecyclerView home = main.findViewById(R.id.home_xr);
        waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() == 6);
        GridView grid = row(home, 0).findViewById(R.id.home_gv);
        grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
        return next(main, cls);
    }
}
