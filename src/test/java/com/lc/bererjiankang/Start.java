package com.lc.bererjiankang;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start (not part of the test suite): starts the replacement server, points the app at it through
 * app.server, launches SplashActivity as the launcher does, accepts the first-run tips dialog and prints what the
 * home tab of MainActivity shows. Run: mvn -B -ntp -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@Config(qualifiers = "h3000dp")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("replacement server: " + server.url());
        SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        MainActivity main = next(splash, MainActivity.class);
        RecyclerView home = main.findViewById(R.id.home_xr);
        waitFor(() -> home.getAdapter().getItemCount() == 6);
        System.out.println("tabs: " + tab(main, R.id.main_home_ll) + " | " + tab(main, R.id.main_hudong_ll) + " | "
                + tab(main, R.id.main_zixun_ll) + " | " + tab(main, R.id.main_my_ll));
        for (int i = 0; i < home.getChildCount(); i++) System.out.println(String.join(" | ", shownTexts(home.getChildAt(i))));
    }
}
