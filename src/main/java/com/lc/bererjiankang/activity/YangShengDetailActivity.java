/*
 * Shows one health-column article, keyed by the "id" intent extra. Its body loads in a WebView
 * from a server page, and a detail request fills the title, read count, post time, like count and
 * comment list. Likes, comments and replies each post to the server and, on success, re-run the
 * detail request through initData(false), so the screen is redrawn from the server's answer rather
 * than patched locally. The fields type, pid and rid are shared by the comment button, the
 * adapter's reply callback and the input dialog's send listener, so they must be set before
 * showInputMsgDialog opens the dialog.
 */
package com.lc.bererjiankang.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.MyPingLunAdapter;
import com.lc.bererjiankang.conn.CommentPost;
import com.lc.bererjiankang.conn.HealthIndexShowPost;
import com.lc.bererjiankang.conn.LookJiFenPost;
import com.lc.bererjiankang.conn.ShareJiFenPost;
import com.lc.bererjiankang.conn.ZanDeletePost;
import com.lc.bererjiankang.conn.ZanPost;
import com.lc.bererjiankang.dialog.ShareDialog;
import com.lc.bererjiankang.model.MyPingLunItem;
import com.lc.bererjiankang.model.YangShengDetailBean;
import com.lc.bererjiankang.view.InputTextDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YangShengDetailActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;

    @BoundView(R.id.yangsheng_detail_tv_name)
    TextView yangsheng_detail_tv_name;

    @BoundView(R.id.yangsheng_detail_tv_numb)
    TextView yangsheng_detail_tv_numb;

    @BoundView(R.id.yangsheng_detail_tv_time)
    TextView yangsheng_detail_tv_time;

    @BoundView(isClick = true, value = R.id.yangsheng_detail_tv_appraise)
    TextView yangsheng_detail_tv_appraise;

    @BoundView(isClick = true, value = R.id.yangsheng_detail_tv_zan)
    TextView yangsheng_detail_tv_zan;

    @BoundView(isClick = true, value = R.id.yangsheng_detail_ll_share)
    LinearLayout yangsheng_detail_ll_share;

    @BoundView(isClick = true, value = R.id.yangsheng_detail_iv_share)
    ImageView yangsheng_detail_iv_share;

    @BoundView(R.id.yangsheng_detail_rv)
    RecyclerView yangsheng_detail_rv;

    @BoundView(R.id.yangsheng_detail_web)
    WebView yangsheng_detail_web;

    private MyPingLunAdapter adapter;
    /**
     * One list instance is kept and handed to the adapter; each detail response clears and refills
     * it in place.
     */
    private List<MyPingLunItem> list = new ArrayList<>();

    /**
     * Null until the first detail response arrives; onClick returns early while it is null, so
     * like, comment and share do nothing before the article has loaded.
     */
    YangShengDetailBean bean;

    private InputTextDialog inputTextDialog;
    private String id = "";
    /**
     * TYPE_COMMENT for a top-level comment and TYPE_REVERT for a reply; the appraise button and
     * the adapter's reply callback overwrite it before each dialog opens.
     */
    private String type = CommentPost.TYPE_COMMENT;
    /**
     * Reply target ids from the adapter callback; both are reset to "" for a top-level comment.
     */
    private String rid;
    private String pid;

    /**
     * Both point posts only show the server's toast in onEnd and do not change any screen state.
     */
    private LookJiFenPost lookJiFenPost = new LookJiFenPost(new AsyCallBack<String>() {
        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            UtilToast.show(toast);
        }
    });
    private ShareJiFenPost shareJiFenPost = new ShareJiFenPost(new AsyCallBack<String>() {
        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            UtilToast.show(toast);
        }
    });
    /**
     * The success callback stores the bean, writes its fields to the header views, picks the like
     * icon and rebuilds the comment list.
     */
    private HealthIndexShowPost healthIndexShowPost = new HealthIndexShowPost(new AsyCallBack<YangShengDetailBean>() {
        @Override
        public void onSuccess(String toast, int what, Object o, YangShengDetailBean data) throws Exception {
            super.onSuccess(toast, what, o, data);
            bean = data;
            yangsheng_detail_tv_name.setText(bean.title);
            yangsheng_detail_tv_numb.setText("阅读量 :  " + bean.hits);
            yangsheng_detail_tv_time.setText(bean.posttime);

            yangsheng_detail_tv_zan.setText("" + bean.like);
            // is_like 0 gets the normal icon and any other value gets the selected one.
            // setCompoundDrawables draws a drawable at its bounds, so the bounds must be set first
            // or the icon has no size. The icon is sized to 30 units through
            // ScaleScreenHelperFactory.
            if (bean.is_like == 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.normal_zan);
                int size = (int) ScaleScreenHelperFactory.getInstance().getSize(30);
                drawable.setBounds(0, 0, size, size);
                yangsheng_detail_tv_zan.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.select_zan);
                int size = (int) ScaleScreenHelperFactory.getInstance().getSize(30);
                drawable.setBounds(0, 0, size, size);
                yangsheng_detail_tv_zan.setCompoundDrawables(drawable, null, null, null);
            }

            // Clearing before addAll means each refresh replaces the comments instead of appending
            // duplicates.
            list.clear();
            list.addAll(bean.list);
            adapter.setList(list);
            adapter.notifyDataSetChanged();

        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }
    });
    /**
     * On success the like flag is set locally at once and the detail is reloaded without a
     * progress indicator. The reload then redraws the count and icon from the server.
     */
    private ZanPost zanPost = new ZanPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, Object o, String data) throws Exception {
            super.onSuccess(toast, what, o, data);
            // Because the flag flips before the reload returns, a second tap in that gap already
            // goes to zanDeletePost.
            bean.is_like = 1;
            initData(false);
        }

        @Override
        public void onEnd(String toast, int what, Object o) throws Exception {
            super.onEnd(toast, what, o);
            UtilToast.show(toast);
        }
    });

    private ZanDeletePost zanDeletePost = new ZanDeletePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, Object o, String data) throws Exception {
            super.onSuccess(toast, what, o, data);
            bean.is_like = 0;
            initData(false);
        }

        @Override
        public void onEnd(String toast, int what, Object o) throws Exception {
            super.onEnd(toast, what, o);
            UtilToast.show(toast);
        }
    });

    /**
     * A successful comment or reply reloads the detail so that the new entry appears in the list.
     */
    private CommentPost commentPost = new CommentPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, Object o, String data) throws Exception {
            super.onSuccess(toast, what, o, data);
            initData(false);
        }

        @Override
        public void onEnd(String toast, int what, Object o) throws Exception {
            super.onEnd(toast, what, o);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_yangsheng_detail);
        titleTv.setText("养生专栏");
        id = getIntent().getStringExtra("id");
        yangsheng_detail_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list does not run its own scroll and moves with
        // the page around it.
        yangsheng_detail_rv.setHasFixedSize(true);
        yangsheng_detail_rv.setNestedScrollingEnabled(false);
        adapter = new MyPingLunAdapter(this);
        yangsheng_detail_rv.setAdapter(adapter);
        adapter.setShowDelete(false);
        adapter.setList(list);
        // Tapping a comment's content switches to reply mode with that comment's pid and rid, then
        // opens the input dialog.
        adapter.setOnItemClickContent(new MyPingLunAdapter.OnItemClickContent() {
            @Override
            public void onContentClick(String tpid, String trid) {
                type = CommentPost.TYPE_REVERT;
                pid = tpid;
                rid = trid;
                showInputMsgDialog();
            }
        });

        // This sets the unliked icon before any data arrives; the detail callback replaces it once
        // is_like is known.
        Drawable drawable = getResources().getDrawable(R.mipmap.normal_zan);
        int size = (int) ScaleScreenHelperFactory.getInstance().getSize(30);
        drawable.setBounds(0, 0, size, size);
        yangsheng_detail_tv_zan.setCompoundDrawables(drawable, null, null, null);
        inputTextDialog = new InputTextDialog(this);
        // The listener reads type, pid and rid when the text is sent, not when it is registered,
        // so whichever click last set them decides whether a comment or a reply is posted.
        inputTextDialog.setmOnTextSendListener(new InputTextDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                comment(msg, id, type, pid, rid);
            }
        });
        healthIndexShowPost.id = id;
        // The first load uses execute() with no argument; later refreshes go through
        // initData(false).
        healthIndexShowPost.execute();
        initWeb();

        lookJiFenPost.id = id;
        // The same "3" is sent as g_type here and in the share post, as type in the like posts,
        // and as status in the comment post.
        lookJiFenPost.g_type = "3";
        lookJiFenPost.execute(false);

    }

    /**
     * Sets up the WebView and loads the article page for the current id. It must run after id is
     * read in onCreate.
     */
    private void initWeb() {
        yangsheng_detail_web.setVerticalScrollBarEnabled(false);
        yangsheng_detail_web.setHorizontalScrollBarEnabled(false);
        WebSettings set = yangsheng_detail_web.getSettings();
        // JavaScript enabled
        set.setJavaScriptEnabled(true);
        set.setDomStorageEnabled(true);
        set.setDatabaseEnabled(true);
        set.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Set cache
        set.setAppCacheEnabled(true);
        // Set cache size
        set.setAppCacheMaxSize(8 * 1024 * 1024);
        // Set cache path
        set.setAppCachePath(getCacheDir().getAbsolutePath());
        // Not save password
        set.setSavePassword(false);
        // Support zoom
        set.setSupportZoom(true);
        // Set UA
        set.setUserAgentString("");
        set.setAllowFileAccess(true);
        set.setAllowFileAccessFromFileURLs(false);
        set.setAllowUniversalAccessFromFileURLs(false);
        // A wide viewport combined with overview mode scales the page to the screen width, and
        // SINGLE_COLUMN reflows the text into one column.
        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);
        set.setDefaultTextEncodingName("UTF-8");
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        set.setBuiltInZoomControls(true);

        // Installing a WebViewClient keeps links loading inside this WebView instead of handing
        // them to an external browser. The overrides only call super.
        yangsheng_detail_web.setWebViewClient(new WebViewClient() {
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

        // The page URL is built from the article id with type=1; the share dialog uses a different
        // path.
        yangsheng_detail_web.loadUrl("http://api.example/api/h5_index?type=1&id=" + id);
    }

    /**
     * The checks run in a fixed order. Back always finishes the screen, a user who is not logged
     * in is sent to login, and any other action is ignored until the detail bean exists.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_ll) {
            finish();
            return;
        }
        // An empty stored UID is treated as "not logged in" and sends the user to LoginActivity.
        if (BaseApplication.BasePreferences.readUID().equals("")) {
            startVerifyActivity(LoginActivity.class);
            return;
        }
        if (bean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.yangsheng_detail_tv_zan:
                // The like button toggles: with is_like 0 it posts a like, otherwise it removes
                // the like. Both use the article id as tid.
                if (bean.is_like == 0) {
                    zanPost.tid = id;
                    zanPost.type = "3";
                    zanPost.execute();
                } else {
                    zanDeletePost.tid = id;
                    zanDeletePost.type = "3";
                    zanDeletePost.execute();
                }
                break;
            case R.id.yangsheng_detail_tv_appraise:
                // pid and rid are cleared here so that targets left over from an earlier reply are
                // not sent with a top-level comment.
                type = CommentPost.TYPE_COMMENT;
                pid = "";
                rid = "";
                showInputMsgDialog();
                break;
            case R.id.yangsheng_detail_iv_share:
            case R.id.yangsheng_detail_ll_share:
                // The share dialog gets the share URL plus the title and description from the
                // loaded bean. This activity receives the platform callbacks.
                ShareDialog dialog = new ShareDialog(this, "http://api.example/api/show_health?id=" + id, bean.title, bean.description);
                dialog.setPlatformActionListener(this);
                dialog.show();

                break;
        }
    }

    /**
     * Re-runs the detail request for the current id. The flag goes to execute, as in the calls
     * from the like and comment callbacks, which pass false.
     */
    private void initData(boolean showprogress) {
        healthIndexShowPost.id = id;
        healthIndexShowPost.execute(showprogress);
    }

    /**
     * Copies the message and the current reply state into commentPost's fields and sends it. pid
     * and rid are empty for a top-level comment.
     */
    private void comment(String msg, String id, String type, String pid, String rid) {
        commentPost.content = msg;
        commentPost.vid = id;
        commentPost.status = "3";
        commentPost.type = type;
        commentPost.pid = pid;
        commentPost.rid = rid;
        commentPost.execute();
    }

    /**
     * Stretches the dialog window to the full screen width and asks for the soft keyboard to show
     * when the dialog opens.
     */
    private void showInputMsgDialog() {
        WindowManager.LayoutParams attributes = inputTextDialog.getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        attributes.width = metrics.widthPixels;
        inputTextDialog.getWindow().setAttributes(attributes);
        inputTextDialog.setCancelable(true);
        inputTextDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputTextDialog.show();
    }

    /**
     * A finished share posts ShareJiFenPost for this article with g_type "3". Its callback only
     * shows the server's toast.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.e("HuaTiAct", "onComplete");
        shareJiFenPost.id = id;
        shareJiFenPost.g_type = "3";
        shareJiFenPost.execute(false);
    }

    /**
     * Share errors and cancellations are only logged; no request is posted.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e("HuaTiAct", "onError :" + throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("HuaTiAct", "onCancel :");
    }

}
