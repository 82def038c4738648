package com.lc.bererjiankang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.json.JSONArray;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the topic, classroom and wellness tests: list rows as laid out on screen, server records, picked files. */
abstract class ContentTest extends AppTest {

    /** Whether the server holds a record of that table with these field values (compared as text). */
    boolean has(String table, Object... kv) throws Exception {
        JSONArray t = server.store.table(table);
        for (int k = 0; k < t.length(); k++) {
            boolean all = true;
            for (int i = 0; i < kv.length; i += 2) all &= t.getJSONObject(k).optString((String) kv[i]).equals(String.valueOf(kv[i + 1]));
            if (all) return true;
        }
        return false;
    }

    /** The view of the row at that adapter position, after a layout pass that shows it. */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Text of the view id in the list row at pos (XRecyclerView rows start at 1, after the header). */
    static String rowText(RecyclerView rv, int pos, int id) {
        return ((TextView) row(rv, pos).findViewById(id)).getText().toString();
    }

    /** Rows of an XRecyclerView's list, without its header and footer. */
    static int rows(XRecyclerView xr) {
        return xr.getAdapter().getItemCount() - 2;
    }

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
}
