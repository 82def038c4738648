package com.lc.bererjiankang;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.activity.LoginActivity;
import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.MyOrderActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a fresh replacement server per test on a free loopback port, the app pointed at it
 * through the app.server setting, and helpers that drive screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start(0);
        System.setProperty("app.server", server.url());
        System.setProperty("wx.server", server.store.baseUrl);
    }

    /**
     * Stops the server and clears static state that outlives a test in the same JVM: screens a test left open stay
     * subscribed otherwise, so EventBus starts anew; the push stand-in's alias; the home fragment others ask to reload.
     * Glide's loads stop first, so none of them lands on a screen of this test while the next one starts.
     */
    @After
    public void stopServer() throws Exception {
        com.bumptech.glide.Glide.tearDown();
        server.stop();
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        cn.jpush.android.api.JPushInterface.alias = null;
        com.lc.bererjiankang.fragment.HomeFragment.homeF = null;
    }

    /**
     * Runs the main looper while requests go on their own threads, until cond holds (10 s at most). A condition
     * that throws while a list is still being laid out counts as not met yet.
     */
    protected static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            RuntimeException last = null;
            try {
                if (cond.call()) return;
            } catch (RuntimeException e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time", last);
            Thread.sleep(20);
        }
    }

    /** Waits until a toast with that text shows. */
    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen that from started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertTrue("started " + intent.getComponent(), cls.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A finger drawn 200 dp down over v. */
    protected static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        float dy = 200 * v.getResources().getDisplayMetrics().density;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 10 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
    }

    /** Scrolls the list to its end and lets the scroll stop there, as a swipe to the bottom would. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in as the seed's user 1, as a successful login leaves the preferences. */
    protected static void login() {
        BaseApplication.BasePreferences.saveUID("1");
    }

    /** Logs in as user 1 by password on the login screen that from started, as the user would; returns it finished. */
    protected static LoginActivity passwordLogin(Activity from) throws Exception {
        LoginActivity login = next(from, LoginActivity.class);
        click(login, R.id.mima_login_tv);
        type(login, R.id.login_phone_et, "13800000001");
        type(login, R.id.login_pwd_et, "123456");
        click(login, R.id.login_xieyi_ll);
        click(login, R.id.login_tv);
        waitFor(login::isFinishing);
        return login;
    }

    // Shared helpers of the job tests: reading and tapping what the screens show, and the server's records.

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts a user sees under view (shown and not empty), in screen order. */
    protected static List<String> shownTexts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The texts a user sees under view, each followed by '|', to match a run of them as one string. */
    protected static String shownLine(View view) {
        List<String> texts = shownTexts(view);
        return texts.isEmpty() ? "" : String.join("|", texts) + "|";
    }

    /** The visible view under root that shows text, or null. */
    protected static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Taps the shown text as a user would (a list given as root is scrolled down to it): its list row or grid cell,
     * or the nearest view that takes clicks.
     */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        for (int p = 0; v == null && root instanceof RecyclerView && p < ((RecyclerView) root).getAdapter().getItemCount(); p++) {
            ((RecyclerView) root).scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            v = find(root, text);
        }
        assertNotNull("no view shows " + text, v);
        for (; ; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                break;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /**
     * The view of the list row at that adapter position (an XRecyclerView's header is 0, its first item 1), after a
     * layout pass that shows it.
     */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view id in the list row at that adapter position. */
    protected static void tap(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rows of an XRecyclerView's list, without its header and footer. */
    protected static int rows(XRecyclerView list) {
        return list.getAdapter().getItemCount() - 2;
    }

    /** Lays the list out tall enough for every row and returns the views of that id, one from each row that has one. */
    protected static List<View> views(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 50000);
        List<View> out = new ArrayList<>();
        for (int k = 0; k < list.getChildCount(); k++) {
            View v = list.getChildAt(k).findViewById(id);
            if (v != null) out.add(v);
        }
        return out;
    }

    /** The texts the list's rows show in the view id, top to bottom (rows without it are skipped). */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views(list, id)) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** The server's records of a table that match the field/value pairs (values compared as text). */
    protected List<JSONObject> records(String table, Object... fieldValues) throws Exception {
        JSONArray all = server.store.table(table);
        List<JSONObject> out = new ArrayList<>();
        records:
        for (int k = 0; k < all.length(); k++) {
            for (int j = 0; j < fieldValues.length; j += 2) {
                if (!all.getJSONObject(k).optString((String) fieldValues[j]).equals(String.valueOf(fieldValues[j + 1]))) continue records;
            }
            out.add(all.getJSONObject(k));
        }
        return out;
    }

    /** The server's order with that number. */
    protected JSONObject order(String outTradeNo) throws Exception {
        return records("orders", "out_trade_no", outTradeNo).get(0);
    }

    /** The label of the main screen's bottom tab id. */
    protected static String tab(MainActivity main, int id) {
        return ((TextView) ((LinearLayout) main.findViewById(id)).getChildAt(1)).getText().toString();
    }

    protected static RecyclerView orderList(MyOrderActivity a) {
        return a.findViewById(R.id.order_xr);
    }

    /** Opens my orders on a tab and waits for its rows to show these states. */
    protected static MyOrderActivity openMyOrders(int tab, String... states) throws Exception {
        login();
        MyOrderActivity a = open(MyOrderActivity.class);
        click(a, tab);
        waitFor(() -> texts(orderList(a), R.id.item_my_order_type_tv).equals(Arrays.asList(states)));
        return a;
    }

    /** In the region picker that shows now, waits until its list offers place, then taps that row. */
    protected static void chooseRegion(String place) throws Exception {
        View[] picker = new View[1];
        waitFor(() -> {
            picker[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            return texts(picker[0].findViewById(R.id.choose_city_rv), R.id.item_city).contains(place);
        });
        RecyclerView list = picker[0].findViewById(R.id.choose_city_rv);
        ((View) views(list, R.id.item_city).get(texts(list, R.id.item_city).indexOf(place)).getParent()).performClick();
    }
}
