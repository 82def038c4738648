/*
 * Drives SplashActivity the way a home-screen start would and checks the first-run tips dialog
 * both ways. A link inside the dialog text starts WebViewActivity with title and url extras, and
 * accepting stores the read flag, finishes the splash and leads to MainActivity. Declining
 * finishes the splash without storing the flag or starting anything. A third test stores the flag
 * first, then checks that three seconds of main-looper time take the splash straight to
 * MainActivity with no dialog.
 */
package com.lc.bererjiankang;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.SplashActivity;
import com.lc.bererjiankang.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First launch through the tips dialog; a later launch skips it. */
public class StartTest extends AppTest {

    /**
     * A MAIN intent with the LAUNCHER category, so the splash receives the same intent a launcher
     * tap would give it.
     */
    private static SplashActivity launch() {
        return open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void firstLaunchShowsTipsWhoseLinksOpenPagesAndAcceptingOpensMain() throws Exception {
        SplashActivity splash = launch();
        // On a first launch the tips dialog only appears after splash_iv_next is clicked, so
        // getLatestDialog is read after this click.
        click(splash, R.id.splash_iv_next);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());

        Spanned text = (Spanned) ((TextView) tips.findViewById(R.id.tv_name)).getText();
        // A tap runs the first ClickableSpan at the link's characters.
        int link = text.toString().indexOf("《隐私政策》");
        text.getSpans(link, link, ClickableSpan.class)[0].onClick(tips.findViewById(R.id.tv_name));
        // getNextStartedActivity removes the intent it returns, so the accept step below begins
        // with no leftover page intent.
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("隐私政策", page.getStringExtra("title"));
        assertEquals("http://service.example/api/h5_index?type=2&id=2", page.getStringExtra("url"));

        // Accepting must do two things: persist the read flag and finish the splash. Otherwise a
        // later launch would show the tips again.
        tips.findViewById(R.id.tv_submit).performClick();
        assertTrue(BaseApplication.BasePreferences.readIsRead());
        assertTrue(splash.isFinishing());
        next(splash, MainActivity.class);
    }

    @Test
    public void decliningTheTipsClosesTheApp() {
        SplashActivity splash = launch();
        click(splash, R.id.splash_iv_next);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(BaseApplication.BasePreferences.readIsRead());
        // A null here means the cancel path started neither MainActivity nor a page.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterLaunchGoesToMainAfterThreeSecondsWithoutTips() throws Exception {
        // Stored before launch() so the splash takes the later-launch branch from its first frame.
        BaseApplication.BasePreferences.saveIsRead(true);
        SplashActivity splash = launch();
        // Advances the paused main looper by three seconds so the timed switch runs; with less
        // time next would find no started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, ShadowDialog.getLatestDialog());
        next(splash, MainActivity.class);
    }
}
