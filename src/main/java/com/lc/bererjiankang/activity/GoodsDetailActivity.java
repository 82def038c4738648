/*
 * Shows one product: reads the goods id from the intent, fetches the product with GoodsShowPost,
 * and fills a picture banner, prices, title and stock from the reply, while a WebView loads an
 * HTML description page for the same id. The fetched GoodsShowPost.Info is kept in bean, and the
 * spec, add-to-cart and buy buttons depend on it, doing nothing until it arrives. Those buttons
 * first require a stored user id. They then open a spec and quantity popup whose result either
 * starts order confirmation or posts the item to the cart through addCart.
 */
package com.lc.bererjiankang.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privelia.banner.BannerAdapter;
import com.privelia.banner.BannerView;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.GoodsCartPost;
import com.lc.bererjiankang.conn.GoodsShowPost;
import com.lc.bererjiankang.model.GoodsSizeBean;
import com.lc.bererjiankang.util.PopupUtil;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.goods_detail_iv_back)
    ImageView goods_detail_iv_back;
    @BoundView(R.id.banner_view)
    BannerView banner_view;
    /**
     * Banner image URLs, cleared and refilled on each successful detail load.
     */
    private List<String> list = new ArrayList<>();
    @BoundView(R.id.goods_detail_tv_price)
    TextView goods_detail_tv_price;
    @BoundView(R.id.goods_detail_tv_title)
    TextView goods_detail_tv_title;
    @BoundView(R.id.goods_detail_tv_old_price)
    TextView goods_detail_tv_old_price;
    @BoundView(R.id.goods_detail_tv_numb)
    TextView goods_detail_tv_numb;
    @BoundView(R.id.goods_detail_web)
    WebView goods_detail_web;
    /**
     * Goods id from the intent, used for the detail request, the description page, order
     * confirmation and the cart request.
     */
    private String id;
    @BoundView(isClick = true, value = R.id.goods_detail_ll_size)
    LinearLayout goods_detail_ll_size;
    @BoundView(isClick = true, value = R.id.goods_detail_ll_home)
    LinearLayout goods_detail_ll_home;
    @BoundView(isClick = true, value = R.id.goods_detail_ll_shop)
    LinearLayout goods_detail_ll_shop;
    @BoundView(isClick = true, value = R.id.goods_detail_tv_add_shop)
    TextView goods_detail_tv_add_shop;
    @BoundView(isClick = true, value = R.id.goods_detail_tv_pay)
    TextView goods_detail_tv_pay;
    @BoundView(R.id.goods_detail_tv_size)
    TextView goods_detail_tv_size;
    /**
     * Last successful detail reply; it stays null until GoodsShowPost succeeds, which onClick
     * checks before opening the popup.
     */
    GoodsShowPost.Info bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // The id is read first because both the detail request and initWeb's page address are
        // built from it.
        id = getIntent().getStringExtra("id");
        goodsShowPost.goods_id = id;
        goodsShowPost.execute();
        initWeb();
    }

    /**
     * Called only from the success callback, after bean has been assigned.
     */
    private void setView() {
        list.clear();
        list.addAll(bean.picarr);
        // Falls back to the single main picture when the gallery list is empty, so the banner
        // still gets one entry.
        if (list.size()==0){
            list.add(bean.picurl);
        }

        BannerAdapter<String> adapter = new BannerAdapter<String>(list) {
            @Override
            public void bindTitle(TextView titleView, String data) {

            }

            @Override
            public void bindImage(ImageView imageView, String data) {
                // Glide loads each URL with the same placeholder and error image and applies a
                // rounded-corner transform.
                Glide.with(context)
                        .load(data)
                        .error(context.getResources().getDrawable(R.mipmap.zwt_cx))
                        .placeholder(R.mipmap.zwt_cx)
                        .transform(new GlideRoundTransform(context, 5))
                        .into(imageView);
            }

            @Override
            public void onItemClicked(int position, String data) {

            }
        };
        banner_view.setAdapter(adapter);
        goods_detail_tv_price.setText(bean.price);
        goods_detail_tv_old_price.setText(bean.oldprice);
        // The strike-through flag is ORed into the existing paint flags, so the old price is
        // crossed out and the other flags are kept.
        goods_detail_tv_old_price.getPaint().setFlags(goods_detail_tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        goods_detail_tv_title.setText(bean.title);
        goods_detail_tv_numb.setText("库存:" + bean.nums);
        // The spec row appears only when the product has specs; the same test later decides
        // whether a spec id is sent.
        if (bean.specs.size() == 0) {
            goods_detail_ll_size.setVisibility(View.GONE);
        } else {
            goods_detail_ll_size.setVisibility(View.VISIBLE);
        }
    }

    private GoodsShowPost goodsShowPost = new GoodsShowPost(new AsyCallBack<GoodsShowPost.Info>() {

        @Override
        public void onSuccess(String toast, int type, Object o, GoodsShowPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            bean = info;
            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);

        }
    });

    /**
     * Sets up the description WebView with JavaScript, DOM storage, database and app cache turned
     * on. Zoom is allowed, and wide viewport with overview mode fits the page to the screen width.
     * File access is on, but file URLs may not read other files or origins. The page for this
     * goods id is then loaded.
     */
    private void initWeb() {
        goods_detail_web.setVerticalScrollBarEnabled(false);    //不带滚动条
        goods_detail_web.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = goods_detail_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置适应Html5
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("");
        webSettings.setAllowFileAccess(true);//启用访问系统中的文件数据
        webSettings.setAllowFileAccessFromFileURLs(false);//不允许文件URL中的Javascript访问其他文件URL的内容
        webSettings.setAllowUniversalAccessFromFileURLs(false);//不允许文件URL中的Javascript访问任意来源的内容
        webSettings.setUseWideViewPort(true);//使用WIDE_VIEW_PORT的布局方式
        webSettings.setLoadWithOverviewMode(true);//加载到Web视图为概述模式
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Every override only calls super, so pages open inside this WebView with the default
        // error handling.
        goods_detail_web.setWebViewClient(new WebViewClient() {

            //页面开始加载时回调
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //页面加载完成时回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            //页面加载出错时回调
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

        });
        goods_detail_web.loadUrl("http://api.shop.example/api/h5_index?type=4&id=" + id);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_detail_iv_back:
                finish();
                break;
            case R.id.goods_detail_ll_home:
                BaseApplication.INSTANCE.finishAllActivity();
                startVerifyActivity(MainActivity.class);
                break;
            case R.id.goods_detail_ll_shop:
                // When the stored UID is an empty string the user is sent to LoginActivity;
                // otherwise the cart opens.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startVerifyActivity(LoginActivity.class);
                } else {
                    startVerifyActivity(ShopCarActivity.class);
                }
                break;
            // The three buttons share one flow. It checks the login, returns while the detail is
            // still null, and stops with a toast when stock is the string "0". Otherwise it opens
            // the spec popup anchored to the spec row.
            case R.id.goods_detail_ll_size:
            case R.id.goods_detail_tv_add_shop:
            case R.id.goods_detail_tv_pay:
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startVerifyActivity(LoginActivity.class);
                } else {
                    if (bean == null) return;
                    if (bean.nums.equals("0")) {
                        UtilToast.show("库存不足");
                        return;
                    }
                    PopupUtil ppUtil = new PopupUtil(this, goods_detail_ll_size);
                    ppUtil.showChooseGoodsSize(bean.specs, bean.picurl, bean.price, new PopupUtil.OnChooseSizeListener() {
                        @Override
                        public void onChooseSize(int numb, GoodsSizeBean bean, String mtype) {
                            if (mtype.equals("pay")) {
                                List<String> goodsIds = new ArrayList<>();
                                goodsIds.add(id);
                                if (GoodsDetailActivity.this.bean.specs.size() > 0) {
                                    ConfirmGoodsActivity.startAct(GoodsDetailActivity.this, "order", goodsIds, bean.sid, numb + "", "");
                                } else {
                                    ConfirmGoodsActivity.startAct(GoodsDetailActivity.this, "order", goodsIds, "", numb + "", "");
                                }
                            } else {
                                if (GoodsDetailActivity.this.bean.specs.size() > 0) {
                                    addCart(bean.sid, numb);
                                } else {
                                    addCart("", numb);
                                }
                            }

                        }
                    });
                }
                break;
        }
    }

    /**
     * Builds a new GoodsCartPost for each call, fills in goods id, quantity and spec id, and shows
     * the returned toast text when the request ends.
     */
    private void addCart(String specs_id, int nums) {
        GoodsCartPost cartPost = new GoodsCartPost(new AsyCallBack<String>() {
            @Override
            public void onEnd(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                UtilToast.show(toast);
            }
        });
        cartPost.goods_id = id;
        cartPost.nums = nums;
        cartPost.specs_id = specs_id;
        cartPost.execute();
    }
}
