package com.lc.bererjiankang;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the points tests: reading and tapping what a screen shows, and the server's records. */
public abstract class PointsTest extends AppTest {

    /** The texts shown under v, each followed by '|'. */
    protected static String shown(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** Taps the text as a user would (scrolling a list down to it): the nearest clickable view holding it. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        for (int p = 0; v == null && root instanceof RecyclerView && p < ((RecyclerView) root).getAdapter().getItemCount(); p++) {
            ((RecyclerView) root).scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            v = find(root, text);
        }
        assertTrue("not shown: " + text, v != null);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    protected JSONObject row(String table, Object id) throws Exception {
        return server.store.find(table, id);
    }
}
