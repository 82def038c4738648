/*
 * Bottom sheet offering four share targets through ShareSDK: WeChat chat, WeChat Moments, Sina
 * Weibo and QQ. onCreate inflates the layout, builds one ShareParams object from the title and
 * url, and binds the buttons. Each target button refills that object with title, text, url and a
 * bundled image, then picks its platform, attaches the listener given to
 * setPlatformActionListener, and shares. If the platform's client isn't installed, a toast is
 * shown and the dialog stays open; otherwise the dialog is dismissed after share is called.
 */
package com.lc.bererjiankang.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lc.bererjiankang.R;
import com.fenrilio.helper.util.UtilToast;

/**
 * 分享弹出框
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener {

    LinearLayout share_ll_weixin;
    LinearLayout share_ll_pengyouquan;
    LinearLayout share_ll_qq;

    LinearLayout share_ll_wb;
    TextView cancel;
    /**
     * These are the defaults used by the one-argument constructor: url and title stay empty and
     * message stays null, so shares go out with those values.
     */
    private String url = "";
    private String imageUrl = "";
    private String title = "";
    private String message;
    private String price = "0.00";
    private String good_id;
    private String good_type;
    //定义第三方对象
    private Platform platform;

    /**
     * Set this before a target is tapped, because each branch reads it at click time and attaches
     * it to the chosen platform.
     */
    private PlatformActionListener platformActionListener;
    /**
     * Created in onCreate and reused by every share. Each branch overwrites title, text, url and
     * image before sharing, so those fields never carry over from an earlier tap.
     */
    private Platform.ShareParams sp;

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, String url, String title, String message) {
        super(context);
        this.url = url;
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through BaseDialog.setContentView, so the decor view is also passed to the screen
        // helper.
        setContentView(R.layout.popup_share);


        //设置弹出框在底部
        Window win = getWindow();

        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        // sp is built before initView binds the buttons, because any click dereferences it.
        sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setUrl(url);
        Log.e("onCreate: ", "file:" + url + "title:" + title + "message:" + imageUrl);
        initView();

    }

    private void initView() {
        share_ll_weixin = (LinearLayout) findViewById(R.id.share_ll_weixin);
        share_ll_weixin.setOnClickListener(this);
        share_ll_pengyouquan = (LinearLayout) findViewById(R.id.share_ll_pengyouquan);
        share_ll_pengyouquan.setOnClickListener(this);
        share_ll_qq = (LinearLayout) findViewById(R.id.share_ll_qq);
        share_ll_qq.setOnClickListener(this);

        share_ll_wb = (LinearLayout) findViewById(R.id.share_ll_wb);
        share_ll_wb.setOnClickListener(this);

        cancel = (TextView) findViewById(R.id.share_cancel);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel only dismisses; no listener callback is made.
            case R.id.share_cancel:
                dismiss();
                break;
            case R.id.share_ll_pengyouquan://朋友圈
                sp.setTitle(title);
                sp.setText(message);
                sp.setUrl(url);
                // The image is decoded from the bundled share_pic resource on every tap; imageUrl
                // is never used for it.
                sp.setImageData(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.share_pic));
                // platform holds whichever platform was tapped last and is reassigned in each branch.
                // Both WeChat targets check for the same WeChat client.
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.setPlatformActionListener(platformActionListener);
                // Returning here skips dismiss, which leaves the dialog open so the user can pick
                // another target after the toast.
                if (!platform.isClientValid()) {
                    UtilToast.show("请安装微信客户端");
                    return;
                }
                platform.share(sp);
                dismiss();
                break;
            case R.id.share_ll_wb://微博
                sp.setTitle(title);
                sp.setText(message);
                sp.setUrl(url);
                sp.setImageData(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.share_pic));
                // Weibo gets the same params as the other targets; only the platform and the
                // missing-client message differ.
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.setPlatformActionListener(platformActionListener);
                if (!platform.isClientValid()) {
                    UtilToast.show("请安装新浪微博客户端");
                    return;
                }
                platform.share(sp);
                dismiss();
                break;
            case R.id.share_ll_weixin://微信
                sp.setTitle(title);
                sp.setText(message);
                sp.setUrl(url);
                sp.setImageData(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.share_pic));
                platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(platformActionListener);
                if (!platform.isClientValid()) {
                    UtilToast.show("请安装微信客户端");
                    return;
                }
                platform.share(sp);
                dismiss();
                break;
            case R.id.share_ll_qq://QQ
                sp.setTitle(title);
                sp.setText(message);
                sp.setUrl(url);
                sp.setImageData(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.share_pic));
                // As in the other branches, the listener attached is whatever was set when the tap
                // happened, and it stays null if setPlatformActionListener was never called.
                platform = ShareSDK.getPlatform(QQ.NAME);
                platform.setPlatformActionListener(platformActionListener);
                if (!platform.isClientValid()) {
                    UtilToast.show("请安装QQ客户端");
                    return;
                }
                platform.share(sp);
                dismiss();
                break;
        }
    }


}
