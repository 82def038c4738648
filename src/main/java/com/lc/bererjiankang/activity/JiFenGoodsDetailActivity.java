/*
 * Shows the details of one points-exchange item and starts its exchange. onCreate takes the item
 * id from the "id" extra and fetches the data with IntegralShowPost. It also configures a WebView
 * and loads an HTML description page for the same id. When the data arrives, setView fills the
 * image banner and the price, title and stock texts. The buy button opens ConfirmDuiHuanActivity
 * with that id.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privelia.banner.BannerAdapter;
import com.privelia.banner.BannerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.IntegralShowPost;
import com.lc.bererjiankang.model.BannerItem;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class JiFenGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.banner_view)
    BannerView banner_view;
    private List<BannerItem> list = new ArrayList<>();

    @BoundView(R.id.jifen_goods_tv_price)
    TextView jifen_goods_tv_price;
    @BoundView(R.id.jifen_goods_tv_title)
    TextView jifen_goods_tv_title;
    @BoundView(R.id.jifen_goods_tv_numb)
    TextView jifen_goods_tv_numb;
    @BoundView(R.id.jifeng_goods_tv_pay_money)
    TextView jifeng_goods_tv_pay_money;
    @BoundView(R.id.jifen_goods_web)
    WebView jifen_goods_web;
    @BoundView(isClick = true, value = R.id.jifen_goods_iv_back)
    ImageView jifen_goods_iv_back;
    @BoundView(isClick = true, value = R.id.jifeng_goods_tv_buy)
    TextView jifeng_goods_tv_buy;

    private IntegralShowPost integralShowPost = new IntegralShowPost(new AsyCallBack<IntegralShowPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IntegralShowPost.Info detail) throws Exception {
            super.onSuccess(toast, type, detail);
            setView(detail);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * Replaced in onCreate by the "id" extra, which can be null when the extra is missing. initWeb
     * and the buy click both read it.
     */
    private String inte_id = "";

    private void setView(IntegralShowPost.Info info) {
        if (info == null) {
            return;
        }
        // The banner is built from info.picarr. Each image loads with a placeholder and the same
        // image on error, and is drawn with rounded corners of radius 5. Title binding and item
        // clicks are left empty.
        banner_view.setAdapter(new BannerAdapter<String>(info.picarr) {

            @Override
            public void bindTitle(TextView textView, String s) {

            }

            @Override
            public void bindImage(ImageView imageView, String s) {
                Glide.with(JiFenGoodsDetailActivity.this.context)
                        .load(s)
                        .error(JiFenGoodsDetailActivity.this.context.getResources().getDrawable(R.mipmap.zwt_cx))
                        .placeholder(R.mipmap.zwt_cx)
                        .transform(new GlideRoundTransform(JiFenGoodsDetailActivity.this.context, 5))
                        .into(imageView);
            }

            @Override
            public void onItemClicked(int i, String s) {

            }
        });
        jifen_goods_tv_price.setText(info.integral);
        jifen_goods_tv_title.setText(info.title);
        jifen_goods_tv_numb.setText("库存:" + info.inventory);
        // The price view shows the raw integral value, while this view appends the points suffix;
        // an integral of "100" becomes "100积分".
        jifeng_goods_tv_pay_money.setText(info.integral + "积分");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_goods_detail);
        // inte_id must be set before initWeb, since initWeb builds the page URL from it. The same
        // extra is also given to the request.
        inte_id = getIntent().getStringExtra("id");
        integralShowPost.inte_id = getIntent().getStringExtra("id");
        integralShowPost.execute();
        // The data request runs asynchronously, so the WebView setup and page load go ahead
        // without waiting for it.
        initWeb();
    }

    private void initWeb() {

        jifen_goods_web.setVerticalScrollBarEnabled(false); //垂直不显示
        jifen_goods_web.setHorizontalScrollBarEnabled(false);//水平不显示


        // JavaScript, DOM storage and database storage are turned on so the loaded page's scripts
        // can run and keep state.
        WebSettings webSettings = jifen_goods_web.getSettings();
        //支持js脚本操作
        webSettings.setJavaScriptEnabled(true);

        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启缓存机制
        webSettings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 bytes gives an 8 MiB app cache, stored under the activity's cache
        // directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());

        //禁止webview保存密码
        webSettings.setSavePassword(false);
        //设置用户代理
        webSettings.setUserAgentString("");

        //允许webview访问文件
        webSettings.setAllowFileAccess(true);
        //禁止file URL中的脚本访问其他本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        //让WebView能够响应viewport的标签
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //设置默认编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // The overrides only call super. Setting any WebViewClient makes link navigation stay
        // inside this WebView instead of opening a browser.
        jifen_goods_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        // A null id is turned into an empty string before Uri.encode, which escapes the id for the
        // query string.
        jifen_goods_web.loadUrl("http://app.example/api/h5_index?type=5&id=" + Uri.encode(inte_id == null ? "" : inte_id));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jifen_goods_iv_back://返回
                finish();
                break;
            case R.id.jifeng_goods_tv_buy://立即兑换
                // Passes inte_id unchanged, so a missing "id" extra reaches the confirm screen as
                // null.
                startActivity(new Intent(this, ConfirmDuiHuanActivity.class).putExtra("id", inte_id));
                break;
        }
    }
}
