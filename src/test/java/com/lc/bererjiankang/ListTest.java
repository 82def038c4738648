package com.lc.bererjiankang;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests of list screens: reads and taps the rows of a list as the user sees them. */
public abstract class ListTest extends AppTest {

    /** The row at index i (0 = first item; the list's header row is skipped). */
    protected static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i + 1);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** The texts the rows show in the view id, top to bottom. */
    protected static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int p = 1; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            TextView v = rv.findViewHolderForAdapterPosition(p).itemView.findViewById(id);
            if (v != null) out.add(v.getText().toString());
        }
        return out;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the view id in row i. */
    protected static void tap(RecyclerView rv, int i, int id) {
        row(rv, i).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's records of a table that match the key/value pairs. */
    protected int count(String table, Object... kv) throws Exception {
        JSONArray t = server.store.table(table);
        int n = 0;
        rows:
        for (int k = 0; k < t.length(); k++) {
            for (int j = 0; j < kv.length; j += 2) {
                if (!t.getJSONObject(k).optString((String) kv[j]).equals(String.valueOf(kv[j + 1]))) continue rows;
            }
            n++;
        }
        return n;
    }
}
