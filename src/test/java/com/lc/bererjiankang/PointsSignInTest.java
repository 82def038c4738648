/*
 * Drives the sign-in screen for user 1 against the fake server's store. Each test logs in, waits
 * for the screen to show the +5 reward as its sign of having loaded, and taps sign in. It then
 * checks the toast, the calendar's dotted days, the user's integral and the signins rows. The
 * figures show user 1 starting with 200 points and three stored sign-ins, so one sign-in gives 205
 * points and a fourth row. A 200-point exchange after that leaves 5, which the points history must
 * then show, newest entry first.
 */
package com.lc.bererjiankang;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.lc.bererjiankang.activity.ConfirmDuiHuanActivity;
import com.lc.bererjiankang.activity.JiFenMingXiActivity;
import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.SingInActivity;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Daily sign-in and points history. */
public class PointsSignInTest extends AppTest {
    /**
     * Today's day of the month as plain text, the same form the calendar cells hold their day
     * numbers in, for example "7".
     */
    private static final String TODAY = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

    /** The days the calendar shows marked with a dot. */
    private static Set<String> marked(View v, Set<String> days) {
        // Walks the view tree depth first. A visible CheckedTextView whose text carries a DotSpan
        // counts as marked, and only ViewGroups are descended into. The caller's set is filled and
        // returned, so a TreeSet collapses a day number met twice into one entry.
        if (v instanceof CheckedTextView && v.getVisibility() == View.VISIBLE && ((CheckedTextView) v).getText() instanceof Spanned) {
            Spanned s = (Spanned) ((CheckedTextView) v).getText();
            if (s.getSpans(0, s.length(), DotSpan.class).length > 0) days.add(s.toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) marked(((ViewGroup) v).getChildAt(i), days);
        }
        return days;
    }

    private static SingInActivity signIn(SingInActivity sign) throws Exception {
        // The +5 label is waited for first so the tap only comes once the screen has loaded its
        // data.
        waitFor(() -> text(sign, R.id.sing_in_tv_day).equals("+5"));
        click(sign, R.id.sing_in_ll_sing_in);
        return sign;
    }

    @Test
    public void signingInFromHomeEarnsPointsAndMarksTheDay() throws Exception {
        login();
        Calendar signed = Calendar.getInstance();
        // Puts the stored sign-in on day 1 of this month, or on day 2 when today is the 1st. This
        // keeps it inside the shown month and never on today.
        signed.set(Calendar.DAY_OF_MONTH, signed.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        server.store.insert("signins", new JSONObject().put("uid", 1).put("date", new SimpleDateFormat("yyyy/MM/dd").format(signed.getTime())));
        MainActivity main = open(MainActivity.class);
        click(main, R.id.right_ll);
        SingInActivity sign = next(main, SingInActivity.class);
        waitFor(() -> text(sign, R.id.sing_in_tv_day).equals("+5"));
        assertEquals("点我签到", text(sign, R.id.sing_in_tv_sing_in));
        Set<String> before = marked(sign.findViewById(R.id.calendarView), new TreeSet<>());
        assertTrue(before.contains(String.valueOf(signed.get(Calendar.DAY_OF_MONTH))));
        assertFalse(before.contains(TODAY));

        click(sign, R.id.sing_in_ll_sing_in);
        waitForToast("签到成功，积分+5");
        waitFor(() -> text(sign, R.id.sing_in_tv_sing_in).equals("已签到"));
        Set<String> after = marked(sign.findViewById(R.id.calendarView), new TreeSet<>());
        assertTrue(after.containsAll(before) && after.contains(TODAY));
        // 200 starting points plus the 5 just earned. The new signins row gets id 5, after the
        // three seeded rows and the one inserted above.
        assertEquals(205, server.store.find("users", 1).getInt("integral"));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), server.store.find("signins", 5).getString("date"));
    }

    @Test
    public void signingTwiceTheSameDayIsRefused() throws Exception {
        login();
        SingInActivity first = open(SingInActivity.class), second = open(SingInActivity.class);
        // Both screens finish loading while today is still unsigned, so the second one's later tap
        // comes from a screen that still offers signing in.
        waitFor(() -> text(second, R.id.sing_in_tv_day).equals("+5"));
        signIn(first);
        waitForToast("签到成功，积分+5");
        signIn(second);
        waitForToast("今天已经签到过了");
        assertEquals(205, server.store.find("users", 1).getInt("integral"));
        // One row added to the three seeded ones. The refused tap adds no row and leaves the 205
        // points as they were.
        assertEquals(4, server.store.table("signins").length());
    }

    @Test
    public void historyShowsTheExchangeAndTheSignIn() throws Exception {
        login();
        signIn(open(SingInActivity.class));
        waitForToast("签到成功，积分+5");
        ConfirmDuiHuanActivity confirm = open(ConfirmDuiHuanActivity.class, new Intent().putExtra("id", "2"));
        // Goods 2 costs 200 points, which the 205 held after signing in can pay, leaving 5.
        waitFor(() -> text(confirm, R.id.confirm_heji_tv).equals("合计：200积分"));
        click(confirm, R.id.confirm_submit_tv);
        waitForToast("兑换成功");

        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_my_ll);
        waitFor(() -> text(main, R.id.mine_jifen_tv).equals("5"));
        click(main, R.id.mine_jifen_tv);
        JiFenMingXiActivity history = next(main, JiFenMingXiActivity.class);
        waitFor(() -> text(history, R.id.jifen_num_tv).equals("5"));
        String rows = shownLine(history.findViewById(R.id.jifen_xr));
        // The pattern reads the shown cells as |-separated text. Time cells that vary are matched
        // loosely. The order must be the -200 exchange, today's +5 sign-in, then the seeded +5
        // sign-in.
        assertTrue(rows, rows.matches(".*\\|兑换商品\\|[^|]+\\|-200\\|签到积分\\|[^|]+\\|\\+5\\|签到积分\\|2026-12-16 08:00:00\\|\\+5\\|.*"));
    }
}
