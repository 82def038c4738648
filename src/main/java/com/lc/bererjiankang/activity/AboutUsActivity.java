/*
 * Shows the about screen: it sets the title and the current version label, then routes each tap to
 * one of three things: closing, a web page screen given title and url extras, or an update check.
 * The update check sends the installed version name through EditionPost. On success it opens this
 * app's store detail page inside one specific store app if that app is installed, and otherwise
 * opens a web page built from this app's package name. The request's toast is shown in onEnd, so
 * it appears whatever the outcome. The two static helpers keep no state.
 */
package com.lc.bererjiankang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.EditionPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(isClick = true, value = R.id.xitong_rl)
    private RelativeLayout xitongRl;
    @BoundView(isClick = true, value = R.id.xieyi_rl)
    private RelativeLayout xieyiRl;
    @BoundView(isClick = true, value = R.id.yinsi_rl)
    private RelativeLayout yinsiRl;
    @BoundView(isClick = true, value = R.id.genxin_rl)
    RelativeLayout genxin_rl;

    @BoundView(R.id.banben_tv)
    private TextView banben_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        titleTv.setText("关于我们");
        // The label uses UtilApp.versionName(), the same value upDate sends as edition, so what
        // the user sees matches what the check reports.
        banben_tv.setText("当前版本号：" + UtilApp.versionName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.xitong_rl:
                // Each web row passes title and url extras; startVerifyActivity in BaseActivity
                // only sets WebViewActivity as the target class on this intent and starts it.
                startVerifyActivity(WebViewActivity.class, new Intent().putExtra("title", "系统介绍").putExtra("url", "http://app.server.example/api/h5_index?type=2&id=3"));
                break;
            case R.id.xieyi_rl:
                startVerifyActivity(WebViewActivity.class, new Intent().putExtra("title", "用户协议").putExtra("url", "http://app.server.example/api/h5_index?type=2&id=1"));
                break;
            case R.id.yinsi_rl:
                startVerifyActivity(WebViewActivity.class, new Intent().putExtra("title", "隐私政策").putExtra("url", "http://app.server.example/api/h5_index?type=2&id=2"));
                break;
            case R.id.genxin_rl:
                upDate();
                break;
            default:
                break;
        }
    }

    private void upDate() {
        EditionPost editionPost = new EditionPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object data, String tip) throws Exception {
                super.onSuccess(toast, type, data, tip);
                // With the store package installed, launchAppDetail targets it explicitly; without
                // it, a plain ACTION_VIEW on an http URI lets the system pick a browser.
                if (isAvilible(AboutUsActivity.this, "com.tencent.android.qqdownloader")) {
                    // The application context is passed here, which is why launchAppDetail adds
                    // FLAG_ACTIVITY_NEW_TASK: starting an activity from a non-activity context
                    // requires it.
                    launchAppDetail(AboutUsActivity.this.getApplicationContext(), AboutUsActivity.this.getPackageName(), "com.tencent.android.qqdownloader");
                } else {
                    Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + AboutUsActivity.this.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });

        // edition is assigned before execute() so the request carries the current version name.
        editionPost.edition = UtilApp.versionName();
        editionPost.execute();
    }

    //判断设备是否安装了指定包名的应用
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            // Every installed package name is copied into a list and then searched with contains,
            // so this is a linear scan; a null package list gives an empty list and therefore
            // false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    //去市场
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            // A null or empty app package returns before any intent is built, so nothing is
            // launched.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no activity able to handle the intent, is caught and only
            // printed, so the caller gets no signal.
            e.printStackTrace();
        }
    }

}
