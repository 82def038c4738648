/*
 * Sets up the app process when it starts: it creates the shared preferences store, registers the
 * WeChat API, sets the HTTP read timeout, starts JPush, MobSDK and the Tencent SDK, and installs
 * the default pull-to-refresh header and footer. The static fields hand these objects to other
 * code, so they hold values only after onCreate has run. Static helpers limit an EditText to a
 * decimal with a bounded number of fraction digits and check mobile numbers and user names with
 * regexes.
 */
package com.lc.bererjiankang;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.lc.bererjiankang.util.DynamicTimeFormat;
import com.lc.bererjiankang.wxapi.Constants;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppInit;
import com.fenrilio.helper.http.Http;

import java.util.regex.Pattern;

@AppInit(name = "BeiEr", width = 750, initialize = false, log = false)
public class BaseApplication extends AppApplication {


    /**
     * This field and mWxApi are filled in onCreate and stay null until then.
     */
    public static Tencent mTencent;
    public static IWXAPI mWxApi;

    /**
     * Inside this class, the name BasePreferences means this field rather than the type, because
     * Java prefers a variable when a name is ambiguous.
     */
    public static BasePreferences BasePreferences;
    private static BaseApplication application;

    public static String zjId = "";

    @Override
    public void onCreate() {
        super.onCreate();

        BasePreferences = new BasePreferences("zj");

        // The app id is registered right after the API object is created, so mWxApi is ready for
        // WeChat calls once onCreate returns.
        mWxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        mWxApi.registerApp(Constants.APP_ID);
        // getApplication returns null if it is called before this line runs.
        application = this;
        Http.getInstance().readTimeout(30);
        JPushInterface.init(this);
        MobSDK.init(this);
        MobSDK.submitPolicyGrantResult(true, null);
        mTencent = Tencent.createInstance("mAppid", this, "com.tencent.sample.fileprovider");

        // These creators are static SmartRefreshLayout defaults, so they apply to every refresh
        // layout created later that sets no header or footer of its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));//指定为经典Header
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });
    }


    public static Context getApplication() {
        return application;
    }


    /**
     * 输入框过滤
     */
    public static void setEditTextListener(final EditText editText, final int length) {
        // length is the largest number of digits allowed after the decimal point.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // The number of digits after the point is s.length() - indexOf(".") - 1, so
                    // this branch runs when that count is over length. For example, with length 2,
                    // "1.234" gives 5 - 2 - 1 = 2 > 1 and is cut to "1.23".
                    if (s.length() - length - s.toString().indexOf(".") > 1) {
                        String trim = (s.toString().substring(0, s.toString()
                                .indexOf(".") + 1)
                                + s.toString().subSequence(s.toString()
                                .indexOf(".") + 1, s.toString().indexOf(".") + length + 1))
                                .toString();
                        // When the cut text starts with the point, a leading 0 is added, so with
                        // length 2 ".123" becomes "0.12".
                        if (trim.toString().trim().substring(0, 1).equals(".")) {
                            trim = "0" + trim;
                        }

                        // setText fires this watcher again on the new text, which then passes the
                        // checks unchanged. The return stops any further work on the old s.
                        editText.setText(trim);
                        editText.setSelection(trim.length());
                        return;
                    } else if (s.toString().trim().substring(0, 1).equals(".")) {
                        CharSequence s2 = "0" + s;
                        editText.setText(s2);
                        editText.setSelection(s2.length());
                        return;
                    }
                }
                //去掉开头多余的0
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(1, s.length()));
                    editText.setSelection(editText.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 正则验证手机号
     */
    public static boolean isMobile(String s) {
        // Matches exactly eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
        // "13800000000" passes and "12800000000" fails.
        String regex = "^1[3-9][0-9]{9}$";
        return Pattern.compile(regex).matcher(s).matches();
    }

    public static boolean isUserName(String s) {
        String regex = "^[-a-zA-Z0-9\u4e00-\u9fa5]{1,8}$";
        return Pattern.compile(regex).matcher(s).matches();
    }
}
