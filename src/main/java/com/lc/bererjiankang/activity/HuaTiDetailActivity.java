/*
 * Shows one health topic in detail: the topic id from the launching intent drives TopicDetailPost,
 * whose result fills the header, like and follow controls and the comment list in setView, while
 * the topic body loads as an H5 page in a WebView. Every click except back needs a non-empty
 * stored UID, then toggles follow or like, opens the share dialog, or opens the comment input.
 * Commenting, liking and unliking all re-fetch the detail with initData(false), so counts and
 * comments come from the server instead of being patched locally. The fields type, pid and rid are
 * shared between the click handlers and the input dialog and decide whether the next sent text is
 * a top-level comment or a reply. Opening the screen and a completed share each fire a separate
 * points request.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.MyPingLunAdapter;
import com.lc.bererjiankang.conn.CommentPost;
import com.lc.bererjiankang.conn.LookJiFenPost;
import com.lc.bererjiankang.conn.MyAttentionPost;
import com.lc.bererjiankang.conn.ShareJiFenPost;
import com.lc.bererjiankang.conn.TopicDetailPost;
import com.lc.bererjiankang.conn.ZanDeletePost;
import com.lc.bererjiankang.conn.ZanPost;
import com.lc.bererjiankang.dialog.ShareDialog;
import com.lc.bererjiankang.fragment.HomeFragment;
import com.lc.bererjiankang.model.MyPingLunItem;
import com.lc.bererjiankang.util.share.WXShare;
import com.lc.bererjiankang.util.share.WechatShareManager;
import com.lc.bererjiankang.view.InputTextDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements PlatformActionListener so the ShareDialog created in onClick reports share results to
 * onComplete, onError and onCancel at the end of the class.
 */
public class HuaTiDetailActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    @BoundView(R.id.title_tv)
    private TextView titleTv;
    /**
     * The views marked isClick = true are exactly the ids handled in onClick.
     */
    @BoundView(isClick = true,value = R.id.left_ll)
    private LinearLayout leftLl;

    @BoundView(R.id.huati_detail_tv_title)
    TextView huati_detail_tv_title;
    @BoundView(R.id.huati_user_iv)
    ImageView huati_user_iv;
    @BoundView(R.id.huati_username_tv)
    TextView huati_username_tv;
    @BoundView(R.id.huati_tag_tv)
    TextView huati_tag_tv;
    @BoundView(R.id.huati_detail_tv_time)
    TextView huati_detail_tv_time;
    @BoundView(R.id.huati_detail_rv)
    RecyclerView huati_detail_rv;
    @BoundView(isClick = true, value = R.id.huati_detail_tv_appraise)
    TextView huati_detail_tv_appraise;
    @BoundView(isClick = true, value = R.id.huati_detail_tv_zan)
    TextView huati_detail_tv_zan;
    @BoundView(isClick = true, value = R.id.huati_detail_iv_share)
    ImageView huati_detail_iv_share;
    @BoundView(R.id.huati_detail_web)
    WebView huati_detail_web;
    @BoundView(isClick = true, value = R.id.huati_detail_guanzhu_tv)
    TextView huati_detail_guanzhu_tv;

    /**
     * The adapter keeps a reference to this one list; setView clears and refills it in place
     * instead of replacing it.
     */
    private MyPingLunAdapter adapter;
    private List<MyPingLunItem> list = new ArrayList<>();
    /**
     * Used for both the first load and every refresh; onSuccess must store infoItem before
     * setView, because setView and the click handlers read infoItem rather than the callback
     * argument.
     */
    private TopicDetailPost topicDetailPost = new TopicDetailPost(new AsyCallBack<TopicDetailPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, TopicDetailPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            infoItem = info;
            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * Topic id from the intent extra "id", reused for the detail, points, like, comment and share
     * requests and for both page URLs.
     */
    private String id;
    /**
     * Describes the pending comment: TYPE_COMMENT with empty pid and rid for a top-level comment,
     * TYPE_REVERT with the tapped comment's pid and rid for a reply. The values stay until the
     * next click overwrites them.
     */
    private String type = CommentPost.TYPE_COMMENT;
    private String pid;
    private String rid;
    /**
     * Both points posts only show whatever toast the request ends with; nothing on screen changes.
     */
    private LookJiFenPost lookJiFenPost = new LookJiFenPost(new AsyCallBack<String>() {
        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    private ShareJiFenPost shareJiFenPost = new ShareJiFenPost(new AsyCallBack<String>() {
        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huati_detail);
        titleTv.setText("健康话题");
        id = getIntent().getStringExtra("id");

        huati_detail_rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        huati_detail_rv.setHasFixedSize(true);
        // Nested scrolling is off so the comment list does not scroll separately from the page
        // around it.
        huati_detail_rv.setNestedScrollingEnabled(false);
        adapter = new MyPingLunAdapter(this);
        huati_detail_rv.setAdapter(adapter);
        adapter.setShowDelete(false);
        adapter.setList(list);
        // Tapping a comment switches the pending comment to reply mode with that comment's ids
        // before opening the input.
        adapter.setOnItemClickContent(new MyPingLunAdapter.OnItemClickContent() {
            @Override
            public void onContentClick(String pid, String rid) {
                type = CommentPost.TYPE_REVERT;
                HuaTiDetailActivity.this.pid = pid;
                HuaTiDetailActivity.this.rid = rid;
                showInputMsgDialog();
            }
        });
        inputTextDialog = new InputTextDialog(this);
        // Reads type, pid and rid when the text is sent, not when the dialog opened, so the last
        // click before sending wins.
        inputTextDialog.setmOnTextSendListener(new InputTextDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                //msg评论内容 id评论对象id type评论类型
                comment(msg, id, type, pid, rid);

            }
        });

        // Sets the unliked icon before any data arrives. setCompoundDrawables draws using the
        // drawable's own bounds, so setBounds to a square of 30 scaled units is required or the
        // icon would not be sized.
        Drawable icon = getResources().getDrawable(R.mipmap.normal_zan);
        int width = (int) ScaleScreenHelperFactory.getInstance().getSize(30);
        icon.setBounds(0, 0, width, width);
        huati_detail_tv_zan.setCompoundDrawables(icon, null, null, null);

        // initData(true) is the only call that passes true; later refreshes pass false.
        initWeb();
        initData(true);

        //浏览加积分
        lookJiFenPost.id = id;
        lookJiFenPost.g_type = "2";
        // Fired once per creation of the screen and not awaited; its toast may appear before or
        // after the detail loads.
        lookJiFenPost.execute(false);
    }

    /**
     * Stays null until the first detail response, which is why the follow, share and like branches
     * in onClick return early on null.
     */
    TopicDetailPost.Info infoItem;

    /**
     * Fills the views from infoItem, so it must only run after infoItem is set. Any is_like other
     * than 0 shows the selected icon, and is_attention works the same way for the follow label.
     */
    private void setView() {
        huati_detail_tv_title.setText(infoItem.item.title);
        Glide.with(context).load(infoItem.item.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(huati_user_iv);
        huati_username_tv.setText(infoItem.item.nickname);
        huati_tag_tv.setText(infoItem.item.ptitle);
        huati_detail_tv_time.setText(infoItem.item.create_time);

        huati_detail_tv_zan.setText("" + infoItem.item.like);
        if (infoItem.item.is_like == 0) {
            Drawable icon = getResources().getDrawable(R.mipmap.normal_zan);
            int width = (int) ScaleScreenHelperFactory.getInstance().getSize(30);
            icon.setBounds(0, 0, width, width);
            huati_detail_tv_zan.setCompoundDrawables(icon, null, null, null);
        } else {
            Drawable icon = getResources().getDrawable(R.mipmap.select_zan);
            int width = (int) ScaleScreenHelperFactory.getInstance().getSize(30);
            icon.setBounds(0, 0, width, width);
            huati_detail_tv_zan.setCompoundDrawables(icon, null, null, null);
        }

        if (infoItem.item.is_attention == 0) {
            huati_detail_guanzhu_tv.setText("关注");
        } else {
            huati_detail_guanzhu_tv.setText("已关注");
        }

        // Refilling the shared list and notifying the adapter shows the server's current comments
        // after each refresh.
        list.clear();
        list.addAll(infoItem.list);
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Configures the WebView and then loads the H5 page for this topic; for id "15" the URL ends
     * in type=3&id=15.
     */
    private void initWeb() {
        //垂直滚动条不显示
        huati_detail_web.setVerticalScrollBarEnabled(false);
        huati_detail_web.setHorizontalScrollBarEnabled(false);
        //进行web相关设置
        WebSettings webSettings = huati_detail_web.getSettings();
        //支持javaScript
        webSettings.setJavaScriptEnabled(true);
        //设置缓存
        String cacheDirPath = getCacheDir().getAbsolutePath();
        //开启Dom Storage缓存
        webSettings.setDomStorageEnabled(true);
        //开启数据库缓存
        webSettings.setDatabaseEnabled(true);
        //缓存优先级
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启AppCache缓存
        webSettings.setAppCacheEnabled(true);
        //设置AppCache最大缓存8MB
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        //AppCache缓存路径
        webSettings.setAppCachePath(cacheDirPath);

        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        //设置user-agent
        webSettings.setUserAgentString("");
        //设置是否允许访问文件
        webSettings.setAllowFileAccess(true);
        //是否允许文件URL访问其他资源
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        //h5的缩放图片
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //默认编码
        webSettings.setDefaultTextEncodingName("UTF-8");

        // SINGLE_COLUMN lays the page out to fit the view width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Having a WebViewClient set keeps link navigation inside this WebView; the overrides only
        // call super.
        huati_detail_web.setWebViewClient(new WebViewClient() {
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
        // 加载H5
        huati_detail_web.loadUrl("http://app.health-demo.example/api/h5_index?type=3&id=" + id);
    }

    /**
     * Back is handled before the login check so it always works; an empty stored UID sends the
     * user to LoginActivity instead of acting.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_ll) {
            finish();
            return;
        }
        if (BaseApplication.BasePreferences.readUID().equals("")) {
            startVerifyActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.huati_detail_guanzhu_tv:
                if (infoItem == null) return;
                // Sends "1" when the cached state is not followed and "2" otherwise; attention()
                // then flips the cached state on success.
                if (infoItem.item.is_attention == 0) {//0未关注，1已关注
                    attention("1");
                } else {
                    attention("2");
                }
                break;
            case R.id.huati_detail_iv_share:
                if (infoItem == null) return;
                // The shared link points to the show_topic page for the same id, with the topic
                // title and content as text.
                ShareDialog shareDialog = new ShareDialog(this, "http://app.health-demo.example/api/show_topic?id=" + id,
                        infoItem.item.title, infoItem.item.content);
                shareDialog.setPlatformActionListener(this);
                shareDialog.show();
                break;
            case R.id.huati_detail_tv_appraise:
                // The comment button resets to top-level mode so a leftover reply target from a
                // tapped comment is not reused.
                type = CommentPost.TYPE_COMMENT;
                pid = "";
                rid = "";
                showInputMsgDialog();
                break;
            case R.id.huati_detail_tv_zan:
                if (infoItem == null) return;
                // Chooses like or unlike from the cached is_like, which the success callbacks
                // update before re-fetching.
                if (infoItem.item.is_like == 0) {
                    zanPost.tid = id;
                    zanPost.type = "2";
                    zanPost.execute();
                } else {
                    //取消赞
                    zanDeletePost.tid = id;
                    zanDeletePost.type = "2";
                    zanDeletePost.execute();
                }


                break;

        }
    }

    //QQ分享回调
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            Log.e("QQShare", "onCancel");
        }

        @Override
        public void onComplete(Object response) {
            Log.e("QQShare", "onComplete: " + response.toString());
        }

        @Override
        public void onError(UiError e) {
            Log.e("QQShare", "onError: " + e.errorMessage + "e");
        }
    };

    /**
     * 分享到QQ
     */
    private void onClickShare(String title, String content, String targetUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", targetUrl);
        params.putString("appName", "倍健康");
        BaseApplication.mTencent.shareToQQ(this, params, qqShareListener);
    }

    private WXShare wxShare;
    private WechatShareManager mShareManager;

    /**
     * Creates a new post for each call, and the callback's type parameter hides the method's type
     * argument. On success the cached is_attention and label flip locally with no re-fetch; the
     * author's uid is sent as pid.
     */
    private void attention(String type) {
        MyAttentionPost myAttentionPost = new MyAttentionPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String dataEmpty) throws Exception {
                super.onSuccess(toast, type, o, dataEmpty);
                if (infoItem.item.is_attention == 0) {//0未关注，1已关注
                    infoItem.item.is_attention = 1;
                    huati_detail_guanzhu_tv.setText("已关注");
                } else {
                    huati_detail_guanzhu_tv.setText("关注");
                    infoItem.item.is_attention = 0;
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        myAttentionPost.pid = infoItem.item.uid;
        myAttentionPost.type = type;
        myAttentionPost.execute();
    }

    /**
     * Reused for every like. On success it marks the topic liked, re-fetches to get the new count,
     * and asks the home fragment to refresh its list if one exists, so its counts match.
     */
    private ZanPost zanPost = new ZanPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object o, String dataEmpty) throws Exception {
            super.onSuccess(toast, type, o, dataEmpty);
            infoItem.item.is_like = 1;
            initData(false);
            if (HomeFragment.homeF!=null){
                HomeFragment.homeF.refreshList();
            }
        }

        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            super.onEnd(toast, type, o);
            UtilToast.show(toast);
        }
    });

    /**
     * Mirror of zanPost for removing a like: marks the topic unliked, re-fetches, and refreshes
     * the home list if present.
     */
    private ZanDeletePost zanDeletePost = new ZanDeletePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object object, String dataEmpty) throws Exception {
            super.onSuccess(toast, type, object, dataEmpty);
            infoItem.item.is_like = 0;
            initData(false);
            if (HomeFragment.homeF!=null){
                HomeFragment.homeF.refreshList();
            }
        }

        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            super.onEnd(toast, type, o);
            UtilToast.show(toast);
        }
    });

    private InputTextDialog inputTextDialog;

    //弹出评论框
    private void showInputMsgDialog() {
        WindowManager.LayoutParams localLayoutParams = inputTextDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        localLayoutParams.width = dm.widthPixels;
        inputTextDialog.getWindow().setAttributes(localLayoutParams);
        inputTextDialog.setCancelable(true);

        inputTextDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputTextDialog.show();
    }

    /**
     * Reuses the single detail post, so each refresh goes through the same onSuccess that replaces
     * infoItem and redraws.
     */
    private void initData(boolean b) {
        topicDetailPost.id = id;
        topicDetailPost.execute(b);
    }

    /**
     * A successful comment re-fetches the detail so the new comment appears in the list.
     */
    private CommentPost commentPost = new CommentPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object
                o, String dataEmpty) throws Exception {
            super.onSuccess(toast, type, o, dataEmpty);
            initData(false);
        }

        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            super.onEnd(toast, type, o);
            UtilToast.show(toast);
        }
    });

    /**
     * The status argument goes into commentPost.type while commentPost.status is always "2"; the
     * id argument shadows the field but is passed that same field.
     */
    private void comment(String content, String id, String status, String pid, String rid) {
        commentPost.content = content;
        commentPost.vid = id;
        commentPost.status = "2";
        commentPost.type = status;
        commentPost.pid = pid;
        commentPost.rid = rid;
        commentPost.execute();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.e("HuaTiAct", "onComplete");
        //分享加积分
        shareJiFenPost.id = id;
        shareJiFenPost.g_type = "2";
        shareJiFenPost.execute(false);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e("HuaTiAct", "onError :" + throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("HuaTiAct", "onCancel :");
    }
}
