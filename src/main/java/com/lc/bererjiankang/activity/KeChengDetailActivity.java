/*
 * Shows the detail screen for one course video. It reads an id from the launching intent, fetches
 * the course record and its comments, and fills the header, player, avatar, embedded web page and
 * comment list through setView. Like, follow, comment and share taps pass a login check in onClick
 * and then fire requests. Their success handlers either flip a flag on the cached classInfo or
 * re-fetch the whole record through initData, which runs setView again. The type, pid and rid
 * fields are shared by the reply callback, the comment button and the input dialog, so whichever
 * opened the dialog last decides how the text is posted.
 */
package com.lc.bererjiankang.activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.lc.bererjiankang.conn.ClassRoomDetailPost;
import com.lc.bererjiankang.conn.CommentPost;
import com.lc.bererjiankang.conn.LookJiFenPost;
import com.lc.bererjiankang.conn.MyAttentionPost;
import com.lc.bererjiankang.conn.ShareJiFenPost;
import com.lc.bererjiankang.conn.ZanDeletePost;
import com.lc.bererjiankang.conn.ZanPost;
import com.lc.bererjiankang.dialog.ShareDialog;
import com.lc.bererjiankang.model.MyPingLunItem;
import com.lc.bererjiankang.view.InputTextDialog;
import com.lc.bererjiankang.view.JZVideoView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the share dialog's PlatformActionListener, so a finished share comes back to onComplete,
 * which asks the server for share points.
 */
public class KeChengDetailActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    /**
     * Each view bound with isClick = true has a matching case in onClick below.
     */
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(value = R.id.left_ll, isClick = true)
    private LinearLayout leftLl;

    /**
     * The player sits inside kecehng_ll_video, which is made visible only when the play button is
     * tapped.
     */
    @BoundView(R.id.videoView)
    JZVideoView videoView;
    @BoundView(R.id.kecehng_ll_video)
    LinearLayout kecehng_ll_video;
    @BoundView(R.id.kecheng_iv_video)
    ImageView kecheng_iv_video;
    @BoundView(value = R.id.kecheng_iv_start_video, isClick = true)
    ImageView kecheng_iv_start_video;
    @BoundView(R.id.kecheng_time_tv)
    TextView kecheng_time_tv;
    @BoundView(R.id.kecheng_username_tv)
    TextView kecheng_username_tv;
    @BoundView(R.id.kecheng_tag_tv)
    TextView kecheng_tag_tv;
    @BoundView(R.id.kecheng_user_iv)
    ImageView kecheng_user_iv;
    @BoundView(R.id.kecheng_detail_tv_title)
    TextView kecheng_detail_tv_title;
    @BoundView(R.id.kecheng_detail_tv_time)
    TextView kecheng_detail_tv_time;
    @BoundView(R.id.kecheng_detail_tv_content)
    TextView kecheng_detail_tv_content;
    @BoundView(value = R.id.kecheng_detail_tv_zan, isClick = true)
    TextView kecheng_detail_tv_zan;
    @BoundView(R.id.kecheng_detail_rv)
    RecyclerView kecheng_detail_rv;
    @BoundView(value = R.id.kecheng_detail_tv_appraise, isClick = true)
    TextView kecheng_detail_tv_appraise;
    @BoundView(R.id.kecheng_detail_web)
    WebView kecheng_detail_web;
    @BoundView(value = R.id.kecheng_detail_guanzhu_tv, isClick = true)
    TextView kecheng_detail_guanzhu_tv;
    @BoundView(value = R.id.kecheng_detail_iv_share, isClick = true)
    ImageView kecheng_detail_iv_share;
    @BoundView(R.id.kecheng_detail_tv_type)
    TextView kecheng_detail_tv_type;
    private MyPingLunAdapter adapter;
    /**
     * The activity owns this list and hands the same instance to the adapter. setView refills it
     * in place, so the adapter's reference stays valid.
     */
    private List<MyPingLunItem> list = new ArrayList<>();
    private InputTextDialog inputTextDialog;
    private String id;
    /**
     * Comment mode for the next send. It stays TYPE_COMMENT with pid and rid unset or empty, and
     * becomes TYPE_REVERT with the tapped item's pid and rid when replying.
     */
    private String type = CommentPost.TYPE_COMMENT;
    private String pid;
    private String rid;

    /**
     * Requests points for viewing this course. It runs once from onCreate and only shows the
     * message the request ends with.
     */
    private LookJiFenPost lookJiFenPost = new LookJiFenPost(new AsyCallBack<String>() {
        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * Requests points for sharing, triggered from onComplete after a share succeeds. Its result is
     * only shown as a toast.
     */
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
        setContentView(R.layout.activity_kecheng_detail);
        titleTv.setText("课程详情");
        // getStringExtra returns null when the extra is absent, and that null id is then sent with
        // every request below.
        id = getIntent().getStringExtra("id");

        kecheng_detail_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        kecheng_detail_rv.setHasFixedSize(true);
        // With nested scrolling turned off, the comment list does not take over scroll gestures
        // itself.
        kecheng_detail_rv.setNestedScrollingEnabled(false);
        adapter = new MyPingLunAdapter(this);
        kecheng_detail_rv.setAdapter(adapter);
        adapter.setShowDelete(false);
        adapter.setList(list);
        // Tapping a comment switches the dialog into reply mode for that comment before opening
        // it.
        adapter.setOnItemClickContent(new MyPingLunAdapter.OnItemClickContent() {
            @Override
            public void onContentClick(String pid, String rid) {
                type = CommentPost.TYPE_REVERT;
                KeChengDetailActivity.this.pid = pid;
                KeChengDetailActivity.this.rid = rid;
                showInputMsgDialog();
            }
        });
        // One dialog is reused for the whole screen. The listener reads type, pid and rid when
        // text is sent, not when it is registered, so the most recent mode always applies.
        inputTextDialog = new InputTextDialog(this);
        inputTextDialog.setmOnTextSendListener(new InputTextDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                comment(msg, id, type, pid, rid);
            }
        });
        // Placeholder like icon drawn before any data arrives. setView later swaps in a 28-unit
        // unselected icon or a 30-unit selected one.
        Drawable drawable = getResources().getDrawable(R.mipmap.normal_zan);
        int size = (int) ScaleScreenHelperFactory.getInstance().getSize(30);
        drawable.setBounds(0, 0, size, size);
        kecheng_detail_tv_zan.setCompoundDrawables(drawable, null, null, null);
        // First detail fetch. Its callback stores the result in classInfo and calls setView.
        classRoomDetailPost.id = id;
        classRoomDetailPost.execute();
        lookJiFenPost.id = id;
        // The same g_type "1" is sent for share points in onComplete, and like requests use type
        // "1" too.
        lookJiFenPost.g_type = "1";
        lookJiFenPost.execute(false);
    }

    /**
     * Null until the first detail request succeeds. The click cases that read it return early
     * while it is still null.
     */
    ClassRoomDetailPost.Info classInfo;
    private ClassRoomDetailPost classRoomDetailPost = new ClassRoomDetailPost(new AsyCallBack<ClassRoomDetailPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, ClassRoomDetailPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            classInfo = info;
            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * Runs after every successful detail fetch, including the refreshes after a like or a comment,
     * so each step must be safe to repeat.
     */
    private void setView() {
        if (classInfo == null) return;
        kecheng_detail_tv_title.setText(classInfo.item.title);

        // videoPath is set up only once, so later refreshes do not call setUpInfo on the player
        // again. If the server's video field is empty, this check passes again on the next
        // refresh.
        if (TextUtils.isEmpty(videoPath)) {
            videoPath = classInfo.item.video;
            videoView.setUpInfo(videoPath, classInfo.item.title);
        }

        // The same picurl serves as the player's poster and as the cover image, with zwt_cx shown
        // if loading fails.
        Glide.with(this).load(classInfo.item.picurl)
                .error(context.getResources().getDrawable(R.mipmap.zwt_cx))
                .into(videoView.posterImageView);
        Glide.with(context).load(classInfo.item.picurl)
                .error(context.getResources().getDrawable(R.mipmap.zwt_cx))
                .placeholder(R.mipmap.zwt_cx).into(kecheng_iv_video);
        // The uploader avatar is circle-cropped, with touxiang as the fallback.
        Glide.with(context).load(classInfo.item.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(R.mipmap.touxiang).into(kecheng_user_iv);
        kecheng_time_tv.setText(classInfo.item.duration);
        kecheng_username_tv.setText(classInfo.item.nickname);
        kecheng_tag_tv.setText(classInfo.item.ptitle);
        kecheng_detail_tv_time.setText(classInfo.item.create_time);
        kecheng_detail_tv_content.setText(classInfo.item.introduction);
        // Called on every setView, so each refresh reapplies the settings and reloads the page.
        initWeb();

        // Joining with an empty string turns the count into text; an int passed straight to
        // setText would be read as a resource id.
        kecheng_detail_tv_zan.setText("" + classInfo.item.like);
        // 0 means not liked and any other value means liked. This is the same flag onClick uses to
        // choose between liking and unliking.
        if (classInfo.item.is_like == 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.normal_zan);
            int size = (int) ScaleScreenHelperFactory.getInstance().getSize(28);
            drawable.setBounds(0, 0, size, size);
            kecheng_detail_tv_zan.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.select_zan);
            int size = (int) ScaleScreenHelperFactory.getInstance().getSize(30);
            drawable.setBounds(0, 0, size, size);
            kecheng_detail_tv_zan.setCompoundDrawables(drawable, null, null, null);
        }
        if (classInfo.item.is_attention == 0) {
            kecheng_detail_guanzhu_tv.setText("关注");
        } else {
            kecheng_detail_guanzhu_tv.setText("已关注");
        }
        // Only user_type 2 gets the doctor-video label; every other value, including 0, gets the
        // ordinary label.
        if (classInfo.item.user_type == 2) {
            kecheng_detail_tv_type.setText("【医生视频】");
        } else {
            kecheng_detail_tv_type.setText("【普通视频】");
        }
        // Cleared and refilled rather than replaced, so the adapter keeps the list it was given in
        // onCreate.
        list.clear();
        list.addAll(classInfo.list);
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    private void initWeb() {
        kecheng_detail_web.setVerticalScrollBarEnabled(false);
        kecheng_detail_web.setHorizontalScrollBarEnabled(false);
        WebSettings settings = kecheng_detail_web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);//设置缓存允许
        settings.setAppCacheMaxSize(8 * 1024 * 1024);//最大缓存8M
        final String cacheDirPath = getCacheDir().getAbsolutePath();//设置缓存位置
        settings.setAppCachePath(cacheDirPath);
        settings.setSavePassword(false);

        settings.setSupportZoom(true);            //支持缩放
        settings.setUserAgentString("");
        settings.setAllowFileAccess(true);
        // File URLs may still be loaded, but scripts on them cannot read other file or
        // cross-origin content.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Setting a client makes the WebView follow links itself instead of handing them to
        // another app. The overrides here only call through to the base class.
        kecheng_detail_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });

        // Loads the course's H5 page with type 1 and this course's id appended; a null id is
        // appended as the text null.
        kecheng_detail_web.loadUrl("http://app.kecheng.example/api/h5_index?type=1&id=" + id);
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the login check, so the screen can always be left.
        if (v.getId() == R.id.left_ll) {
            finish();
            return;
        }
        // Every other button needs a stored UID. With an empty UID, the tap opens the login screen
        // instead.
        if (!BaseApplication.BasePreferences.readUID().equals("")) {
            switch (v.getId()) {
                case R.id.kecheng_iv_start_video:
                    // The container must be shown first, or the player would start while still
                    // hidden.
                    kecehng_ll_video.setVisibility(View.VISIBLE);
                    videoView.startVideo();
                    break;
                case R.id.kecheng_detail_tv_appraise:
                    // The comment button resets reply state, so an earlier reply tap does not turn
                    // a new top-level comment into a reply.
                    type = CommentPost.TYPE_COMMENT;
                    pid = "";
                    rid = "";
                    showInputMsgDialog();
                    break;
                case R.id.kecheng_detail_tv_zan:
                    if (classInfo == null) return;
                    // The request is chosen from the cached flag. For example, is_like 0 sends
                    // ZanPost, whose success sets it to 1 and re-fetches the record.
                    if (classInfo.item.is_like == 0) {
                        zanPost.tid = id;
                        zanPost.type = "1";
                        zanPost.execute();
                    } else {
                        zanDeletePost.tid = id;
                        zanDeletePost.type = "1";
                        zanDeletePost.execute();
                    }
                    break;
                case R.id.kecheng_detail_guanzhu_tv:
                    if (classInfo == null) return;
                    // Sends "1" to follow when is_attention is 0, and "2" to unfollow otherwise.
                    if (classInfo.item.is_attention == 0) {
                        attention("1");
                    } else {
                        attention("2");
                    }
                    break;
                case R.id.kecheng_detail_iv_share:
                    if (classInfo == null) return;
                    // The shared link points to the course's show_video page, with the title and
                    // introduction as share text.
                    ShareDialog shareDialog = new ShareDialog(this,
                            "http://app.kecheng.example/api/show_video?id=" + id,
                            classInfo.item.title, classInfo.item.introduction);
                    shareDialog.setPlatformActionListener(this);
                    shareDialog.show();
                    break;

            }
        } else {
            startVerifyActivity(LoginActivity.class);
        }
    }

    /**
     * A new request is built on each call, and pid is the uploader's uid, not the course id. On
     * success the label and flag are toggled locally from the value cached at response time, with
     * no re-fetch.
     */
    private void attention(String type) {
        MyAttentionPost post = new MyAttentionPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String response) throws Exception {
                super.onSuccess(toast, type, o, response);

                if (classInfo.item.is_attention == 0) {
                    classInfo.item.is_attention = 1;
                    kecheng_detail_guanzhu_tv.setText("已关注");
                } else {
                    kecheng_detail_guanzhu_tv.setText("关注");
                    classInfo.item.is_attention = 0;
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        post.pid = classInfo.item.uid;
        post.type = type;
        post.execute();
    }

    /**
     * All like, unlike and comment successes funnel through here. This re-fetches the detail, and
     * its callback runs setView and rebuilds the list.
     */
    private void initData(boolean isRefresh) {
        classRoomDetailPost.id = id;
        classRoomDetailPost.execute(isRefresh);
    }

    /**
     * Sets the local flag at once, and the re-fetch that follows replaces it with the server's
     * value.
     */
    private ZanPost zanPost = new ZanPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object o, String response) throws Exception {
            super.onSuccess(toast, type, o, response);
            classInfo.item.is_like = 1;
            initData(false);
        }

        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            super.onEnd(toast, type, o);
            UtilToast.show(toast);
        }
    });

    private ZanDeletePost zanDeletePost = new ZanDeletePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object o, String response) throws Exception {
            super.onSuccess(toast, type, o, response);
            classInfo.item.is_like = 0;
            initData(false);
        }

        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            super.onEnd(toast, type, o);
            UtilToast.show(toast);
        }
    });

    /**
     * A posted comment or reply becomes visible only through the re-fetch that follows.
     */
    private CommentPost commentPost = new CommentPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object o, String response) throws Exception {
            super.onSuccess(toast, type, o, response);
            initData(false);
        }

        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            super.onEnd(toast, type, o);
            UtilToast.show(toast);
        }
    });

    /**
     * The course id is sent as vid, and status is always "1". Type, pid and rid come from the mode
     * chosen when the dialog opened.
     */
    private void comment(String content, String vid, String type, String pid, String rid) {
        commentPost.content = content;
        commentPost.vid = vid;
        commentPost.status = "1";
        commentPost.type = type;
        commentPost.pid = pid;
        commentPost.rid = rid;
        commentPost.execute();
    }

    /**
     * Stretches the dialog to the full screen width and asks for the soft keyboard to show with
     * it.
     */
    private void showInputMsgDialog() {

        Window dialogWindow = inputTextDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        p.width = dm.widthPixels; //宽度为屏幕宽度
        dialogWindow.setAttributes(p);
        inputTextDialog.setCancelable(true);
        inputTextDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputTextDialog.show();
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the back press, the activity stays open.
        if (JZVideoView.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all players whenever the screen loses focus, so playback does not continue
        // behind other screens.
        JZVideoView.releaseAllVideos();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status bar for full-screen video, and portrait restores it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Starts empty so that the first setView sets up the player.
     */
    private String videoPath = "";

    /**
     * Only a completed share claims points; the error and cancel callbacks below just log.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.e("HuaTiAct", "onComplete");
        shareJiFenPost.id = id;
        shareJiFenPost.g_type = "1";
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
