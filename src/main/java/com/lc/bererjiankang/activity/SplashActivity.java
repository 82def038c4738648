/*
 * Shows a splash screen, then moves on through goNext either after three seconds or when the next
 * image is tapped. A Handler message with what 0 carries the delayed step. The tap and onDestroy
 * both remove that message, so goNext cannot run twice or after the screen is gone. goNext opens
 * the main screen directly once the read flag is stored; otherwise it shows a tips dialog whose
 * accept stores the flag first. The "id" extra received at launch is passed on to the main screen
 * only on the already-read path.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.dialog.TipsDialog;
import com.fenrilio.helper.bound.BoundView;

public class SplashActivity extends BaseActivity {

    /**
     * Every message handled here ends in goNext; the only message sent is what 0, posted with a
     * delay in onCreate.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            goNext();
        }
    };

    @BoundView(R.id.splash_iv_next)
    ImageView splash_iv_next;
    private String vid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // If the launcher starts the app while its task already holds other activities, this extra
        // splash instance closes at once so the existing task is shown instead of restarting the
        // flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        // This is forwarded unchanged to the main screen; it is null when the launching intent has
        // no "id" extra.
        vid = getIntent().getStringExtra("id");

        splash_iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the pending timer message so the tap and the timer cannot both call
                // goNext.
                handler.removeMessages(0);
                goNext();
            }
        });
        // The delay is 3000 ms, and what 0 matches the removeMessages calls in the click handler
        // and onDestroy.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * On the first run the dialog decides the next step. Declining it closes the splash without
     * saving the flag, so the dialog appears again on the next launch.
     */
    private void goNext() {
        if (BaseApplication.BasePreferences.readIsRead()) {
            startVerifyActivity(MainActivity.class, new Intent().putExtra("id", vid));
            finish();
        } else {
            new TipsDialog(context) {
                @Override
                public void onSubmit() {
                    BaseApplication.BasePreferences.saveIsRead(true);
                    // Unlike the already-read branch, this branch starts the main screen without
                    // the "id" extra.
                    startVerifyActivity(MainActivity.class);
                    finish();
                }

                @Override
                public void oncancel() {
                    finish();
                }
            }.show();
        }

    }


    /**
     * Hides the system bars depending on API level. Levels above HONEYCOMB and below KITKAT take
     * the first branch, and KITKAT and later use immersive sticky flags. Levels up to HONEYCOMB
     * change nothing.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing message 0 stops the delayed goNext from starting an activity after this one is
        // destroyed.
        if (handler != null) {
            handler.removeMessages(0);
        }
        super.onDestroy();
    }
}
