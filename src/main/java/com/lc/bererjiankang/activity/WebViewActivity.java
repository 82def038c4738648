/*
 * Hosts a single WebView page. onCreate sets the title from the intent and enables JavaScript, DOM
 * storage and overview scaling. It then installs a client that keeps web navigation inside the
 * view and passes other schemes to an ACTION_VIEW intent, and finally loads the url extra. The
 * left_ll row, bound with isClick, finishes the activity through onClick.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.fenrilio.helper.bound.BoundView;

/**
 * Shows the page given by the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.web_view_wv)
    private WebView webViewWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        titleTv.setText(getIntent().getStringExtra("title"));
        WebSettings webSettings = webViewWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays the page out at its viewport width and then zooms
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webViewWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) pages stay in this WebView; any other scheme is handed to the app that
                // handles it, as in JiangZuoDetailActivity.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The BROWSABLE category limits resolution to activities that declare they can
                    // be opened from web links.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    // When no app handles the scheme, startActivity throws; this is only logged,
                    // and returning true still consumes the navigation.
                    Log.d("aa", e.toString());
                }
                return true;
            }
        });
        webViewWv.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_ll) {
            finish();
        }
    }
}
