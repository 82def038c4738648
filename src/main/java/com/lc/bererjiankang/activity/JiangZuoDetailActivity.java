/*
 * Shows one lecture's detail screen. The id from the launching intent drives both an embedded H5
 * page and a LectureDetailPost request, whose result fills the header views and is kept in info.
 * The follow and remind buttons read flags from info and send MyAttentionPost or RemindPost with
 * type "1" or "2". On success they flip the same flag and label locally without reloading. The
 * enter button uses info.status to decide whether to open WebViewActivity with the live link, and
 * every tap except the back row first requires a stored UID.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.LectureDetailPost;
import com.lc.bererjiankang.conn.MyAttentionPost;
import com.lc.bererjiankang.conn.RemindPost;
import com.lc.bererjiankang.model.JiangZuoDetail;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

// 讲座详情
public class JiangZuoDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_tv)
    private TextView titleTv;

    /**
     * The views flagged isClick here are exactly the four ids that onClick handles.
     */
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.jz_detail_iv)
    private ImageView jzDetailIv;
    @BoundView(R.id.jz_detail_icon_iv)
    private ImageView jzDetailIconIv;
    @BoundView(R.id.jz_detail_title_tv)
    private TextView jzDetailTitleTv;
    @BoundView(R.id.jz_detail_name_tv)
    private TextView jzDetailNameTv;
    @BoundView(R.id.jz_detail_time_tv)
    private TextView jzDetailTimeTv;
    @BoundView(isClick = true, value = R.id.jz_detail_guanzhu_tv)
    private TextView jzDetailGuanzhuTv;
    @BoundView(isClick = true, value = R.id.jz_detail_tixing_tv)
    private TextView jzDetailTixingTv;
    @BoundView(isClick = true, value = R.id.jz_detail_getinto_tv)
    private TextView jzDetailGetintoTv;
    @BoundView(R.id.jz_detail_wv)
    private WebView jzDetailWv;

    /**
     * The lecture id, read from the intent extra "id". It is used in the H5 page URL, in the
     * detail request and as vid in remind requests.
     */
    private String id;

    /**
     * Stays null until the detail request succeeds. onClick checks it so the action buttons do
     * nothing before then, and attention and remind assume it is set.
     */
    private JiangZuoDetail info;//讲座详情数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiangzuo_detail);
        id = getIntent().getStringExtra("id");
        initView();

        // lectureDetailPost is a field initialised when the activity object is constructed, so it
        // already exists when onCreate runs.
        lectureDetailPost.id = id;
        lectureDetailPost.execute();
    }

    private void initView() {
        titleTv.setText("线上讲座");
        WebSettings webSettings = jzDetailWv.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        //图片自适应
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //自适应屏幕
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes the page come from the network on every load rather than from a
        // cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        jzDetailWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https URLs are loaded in the WebView. Any other scheme is handed
                // to the system as an ACTION_VIEW intent, and returning true stops the WebView
                // from handling it itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component, and the selector from API 15 where setSelector
                        // exists, leaves resolution to ordinary intent matching with the BROWSABLE
                        // category.
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        // If no app can handle the scheme, startActivity throws. The catch only
                        // logs it, so the link is ignored.
                        startActivity(intent);
                    } catch (Exception e1) {
                        Log.d("aa", e1.toString());
                    }
                    return true;
                } else {
                    view.loadUrl(url);
                    return false;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    jzDetailWv.getSettings().setMixedContentMode(
                            WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
            }
        });
        // The page is addressed by the same id as the detail request, passed as the id query
        // parameter alongside type=6.
        jzDetailWv.loadUrl("http://app.example/api/h5_index?type=6&id="+id);
    }

    /**
     * 讲座详情
     */
    private LectureDetailPost lectureDetailPost = new LectureDetailPost(new AsyCallBack<JiangZuoDetail>() {
        @Override
        public void onSuccess(String toast, int type, Object o, JiangZuoDetail info) throws Exception {
            super.onSuccess(toast, type, o, info);
            // The callback parameter info shadows the field, so the field is set through
            // JiangZuoDetailActivity.this. The click handlers read it from here on.
            JiangZuoDetailActivity.this.info = info;
            // The cover uses zwt_cx as both placeholder and error image and is drawn through
            // GlideRoundTransform with 5. The avatar below is circle-cropped and falls back to
            // touxiang.
            Glide.with(context)
                    .load(info.picurl)
                    .error(context.getResources().getDrawable(R.mipmap.zwt_cx))
                    .placeholder(R.mipmap.zwt_cx)
                    .transform(new GlideRoundTransform(context, 5))
                    .into(jzDetailIv);
            Glide.with(context)
                    .load(info.avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.mipmap.touxiang)
                    .into(jzDetailIconIv);
            jzDetailTitleTv.setText(info.title);
            jzDetailNameTv.setText(info.nickname);
            jzDetailTimeTv.setText("【直播时间】" + info.time);

            // A flag of 0 picks the first label and any other value the second. The success
            // callbacks below apply the same rule when they toggle.
            if (info.is_gz == 0) {
                jzDetailGuanzhuTv.setText("关注");
            } else {
                jzDetailGuanzhuTv.setText("已关注");
            }
            if (info.is_remind == 0) {
                jzDetailTixingTv.setText("提醒");
            } else {
                jzDetailTixingTv.setText("已提醒");
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    public void onClick(View v) {
        // The back row is handled before the login check, so leaving the screen never requires a
        // stored UID.
        switch (v.getId()){
            case R.id.left_ll:
            finish();
            return;
        }
        // With an empty stored UID, every remaining button opens LoginActivity instead of acting.
        if (BaseApplication.BasePreferences.readUID().equals("")) {
            startVerifyActivity(LoginActivity.class);
            return;
        }
        switch (v.getId()){
            case R.id.jz_detail_guanzhu_tv:
                if (info == null) {
                    return;
                }
                // The type comes from the current flag: is_gz 0 sends "1", and on success the flag
                // becomes 1. The next press then sends "2" and resets the flag to 0.
                if (info.is_gz == 0) {
                    attention("1");
                } else {
                    attention("2");
                }
                break;
            case R.id.jz_detail_tixing_tv:
                if (info == null) {
                    return;
                }
                if (info.is_remind == 0) {
                    remind("1");
                } else {
                    remind("2");
                }
                break;
            case R.id.jz_detail_getinto_tv:
                if (info == null) {
                    return;
                }
                // A status of 1 or 2 only shows a toast. Any other value opens WebViewActivity
                // with the link, but only when the link is non-empty.
                if (info.status == 1) {
                    UtilToast.show("直播未开始...");
                } else if (info.status == 2) {
                    UtilToast.show("直播已结束...");
                } else {
                    if (!TextUtils.isEmpty(info.link)) {
                        startVerifyActivity(WebViewActivity.class, new Intent().putExtra("title", "直播").putExtra("url", info.link));
                    }else{
                        UtilToast.show("直播地址为空...");
                    }
                }
                break;
        }
    }

    /**
     * 关注接口
     */
    private void attention(String type) {
        // On success, is_gz and the label are flipped from the current flag instead of being
        // reloaded, which keeps them matched to the type chosen on the next click.
        MyAttentionPost post = new MyAttentionPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String info) throws Exception {
                super.onSuccess(toast, type, o, info);
                if (JiangZuoDetailActivity.this.info.is_gz == 0) {
                    JiangZuoDetailActivity.this.info.is_gz = 1;
                    jzDetailGuanzhuTv.setText("已关注");
                } else {
                    jzDetailGuanzhuTv.setText("关注");
                    JiangZuoDetailActivity.this.info.is_gz = 0;
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // The request's message text is shown as a toast when the request ends.
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        // The target is info.uid, so this may run only after the detail request has succeeded;
        // onClick checks info before calling.
        post.pid = info.uid;
        post.type = type;
        post.execute();
    }

    /**
     * 提醒/取消提醒接口
     */
    private void remind(String type) {
        // Works like attention, but toggles is_remind and the remind button's label.
        RemindPost post = new RemindPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String info) throws Exception {
                super.onSuccess(toast, type, o, info);
                if (JiangZuoDetailActivity.this.info.is_remind == 0) {
                    JiangZuoDetailActivity.this.info.is_remind = 1;
                    jzDetailTixingTv.setText("已提醒");
                } else {
                    jzDetailTixingTv.setText("提醒");
                    JiangZuoDetailActivity.this.info.is_remind = 0;
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        // Unlike attention, this request is keyed by the lecture id rather than by info.uid.
        post.vid = id;
        post.type = type;
        post.execute();
    }
}
