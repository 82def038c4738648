/*
 * Shows the signed-in user's profile tab and routes its many tap targets to other screens. Each
 * onResume, and each REFRESH_MINE event posted on the EventBus, calls getInfo, which fetches the
 * profile for the stored UID. getInfo writes four counts into the first child TextView of their
 * layouts, saves name, mobile, avatar, integral and address to BaseApplication.BasePreferences,
 * and keeps hotline. initData then redraws avatar, name and integral from those preferences, so
 * the header shows what was last saved rather than reading the response directly. Registration
 * with EventBus in onActivityCreated is paired with unregistering in onDestroy.
 */
package com.lc.bererjiankang.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.DingYueZhiBoActivity;
import com.lc.bererjiankang.activity.HeiMingDanActivity;
import com.lc.bererjiankang.activity.JiFenGuanLiActivity;
import com.lc.bererjiankang.activity.JiFenMingXiActivity;
import com.lc.bererjiankang.activity.MyDingYueActivity;
import com.lc.bererjiankang.activity.MyOrderActivity;
import com.lc.bererjiankang.activity.MyPingLunActivity;
import com.lc.bererjiankang.activity.MyReplyActivity;
import com.lc.bererjiankang.activity.MyZanActivity;
import com.lc.bererjiankang.activity.PersonalHomePageActivity;
import com.lc.bererjiankang.activity.SettingActivity;
import com.lc.bererjiankang.activity.SingInActivity;
import com.lc.bererjiankang.activity.UserInfoActivity;
import com.lc.bererjiankang.activity.WebViewActivity;
import com.lc.bererjiankang.conn.MyInfoPost;
import com.lc.bererjiankang.conn.ZiXunPost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode;
import com.lc.bererjiankang.model.PersonInfoItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends AppV4Fragment implements View.OnClickListener {

    /**
     * Every bound view here has isClick set, so each tap reaches onClick and is routed by view id.
     */
    @BoundView(value = R.id.mine_icon_iv, isClick = true)
    private ImageView mineIconIv;
    @BoundView(value = R.id.mine_name_tv, isClick = true)
    private TextView mineNameTv;
    @BoundView(value = R.id.mine_right_ll, isClick = true)
    private LinearLayout mineRightLl;
    @BoundView(value = R.id.mine_jifen_tv, isClick = true)
    private TextView mineJifenTv;
    @BoundView(value = R.id.mine_jifen_duihuan_tv, isClick = true)
    private TextView mineJifenDuihuanTv;
    @BoundView(value = R.id.mine_daifukuan_ll, isClick = true)
    private LinearLayout mineDaifukuanLl;
    @BoundView(value = R.id.mine_daifahuo_ll, isClick = true)
    private LinearLayout mineDaifahuoLl;
    @BoundView(value = R.id.mine_daishouhuo_ll, isClick = true)
    private LinearLayout mineDaishouhuoLl;
    @BoundView(value = R.id.mine_tuikuan_ll, isClick = true)
    private LinearLayout mineTuikuanLl;
    @BoundView(value = R.id.mine_video_ll, isClick = true)
    private LinearLayout mineVideoLl;
    @BoundView(value = R.id.mine_huati_ll, isClick = true)
    private LinearLayout mineHuatiLl;
    @BoundView(value = R.id.mine_guanzhu_ll, isClick = true)
    private LinearLayout mineGuanzhuLl;
    @BoundView(value = R.id.mine_hei_ll, isClick = true)
    LinearLayout mine_hei_ll;
    @BoundView(value = R.id.mine_wenzhen_rl, isClick = true)
    private RelativeLayout mineWenzhenRl;
    @BoundView(value = R.id.mine_huifu_ll, isClick = true)
    private LinearLayout mineHuifuLl;
    @BoundView(value = R.id.mine_dianzan_ll, isClick = true)
    private LinearLayout mineDianzanLl;
    @BoundView(value = R.id.mine_zhibo_ll, isClick = true)
    private LinearLayout mineZhiboLl;
    @BoundView(value = R.id.mine_dingyue_ll, isClick = true)
    private LinearLayout mineDingyueLl;
    @BoundView(value = R.id.mine_pinglun_ll, isClick = true)
    private LinearLayout minePinglunLl;
    @BoundView(value = R.id.mine_qiandao_ll, isClick = true)
    private LinearLayout mineQiandaoLl;
    @BoundView(value = R.id.mine_set_ll, isClick = true)
    private LinearLayout mineSetLl;
    @BoundView(value = R.id.mine_personal_tv, isClick = true)
    private TextView minePersonalTv;

    @BoundView(value = R.id.mine_ll_my, isClick = true)
    LinearLayout mine_ll_my;
    @BoundView(value = R.id.mine_ll_my_info, isClick = true)
    LinearLayout mine_ll_my_info;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before anything is drawn, so any REFRESH_MINE posted from now on reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // Draws the header from saved preferences right away, before the getInfo call on resume
        // brings fresh values.
        initView();
        initData();
    }

    private void initData() {
        String icon = BaseApplication.BasePreferences.readAvatar();
        // Glide loads the saved avatar cropped to a circle; a failed load shows the touxiang
        // drawable instead.
        Glide.with(getActivity())
                .load(icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.touxiang))
                .into(mineIconIv);
        // The empty-string prefix turns the stored value into text; a null value would show as the
        // word null.
        mineNameTv.setText("" + BaseApplication.BasePreferences.readUserName());
        // initView sets the integral with its bold-italic style.
        initView();
    }

    private void initView() {
        mineJifenTv.setText("" + BaseApplication.BasePreferences.readIntegral());
        // Example: a stored integral of 120 becomes the text 120, and the span covers indices 0 to
        // 3, the whole string.
        SpannableStringBuilder style = new SpannableStringBuilder(mineJifenTv.getText());
        style.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, mineJifenTv.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mineJifenTv.setText(style);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, not only on first creation.
        getInfo();
    }

    /*
     * 获取个人信息
     * */
    private void getInfo() {
        // A new request object is built on each call, so the calls from onResume and from the
        // event each carry their own callback.
        MyInfoPost myInfoPost = new MyInfoPost(new AsyCallBack<PersonInfoItem>() {
            @Override
            public void onSuccess(String toast, int type, PersonInfoItem info) throws Exception {
                super.onSuccess(toast, type, info);
                // Any exception, such as a first child that is not a TextView, is printed and
                // skips every later step in this block, including the call to initData.
                try {
                    // Each stat layout must hold its count TextView as child 0; the cast depends
                    // on that layout order.
                    TextView videoCount = (TextView) mineVideoLl.getChildAt(0);
                    videoCount.setText("" + info.video_count);
                    TextView topicCount = (TextView) mineHuatiLl.getChildAt(0);
                    topicCount.setText("" + info.topic_count);
                    TextView attentionCount = (TextView) mineGuanzhuLl.getChildAt(0);
                    attentionCount.setText("" + info.attention_count);
                    TextView blacklistCount = (TextView) mine_hei_ll.getChildAt(0);
                    blacklistCount.setText(info.blacklist_count + "");
                    // Saving must come before initData, because initData reads the header values
                    // back from preferences, not from info.
                    BaseApplication.BasePreferences.saveUserName(info.cnname);
                    BaseApplication.BasePreferences.saveMobile(info.mobile);
                    BaseApplication.BasePreferences.saveAvatar(info.avatar);
                    BaseApplication.BasePreferences.saveIntegral(info.integral);
                    BaseApplication.BasePreferences.saveAddress(info.province, info.city, info.area);
                    // Kept for the settings screen; it stays empty until the first successful
                    // fetch.
                    hotline = info.hotline;
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // On failure, the previously saved header and counts stay on screen.
                UtilToast.show(toast);
            }
        });
        // The request uses the UID read from preferences at the moment of the call.
        myInfoPost.id = BaseApplication.BasePreferences.readUID();
        myInfoPost.execute(false);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_icon_iv:
            case R.id.mine_name_tv:
            case R.id.mine_ll_my:
            case R.id.mine_ll_my_info:
            // All five header views open the same user-info screen.
            case R.id.mine_right_ll:
                startVerifyActivity(UserInfoActivity.class);
                break;
            case R.id.mine_jifen_duihuan_tv:
                startVerifyActivity(JiFenGuanLiActivity.class);
                break;
            case R.id.mine_jifen_tv:
                startVerifyActivity(JiFenMingXiActivity.class);
                break;
            // The three order-state entries and the refund entry all open MyOrderActivity with no
            // extra, so the screen opens the same way from each.
            case R.id.mine_daifukuan_ll:
            case R.id.mine_daifahuo_ll:
            case R.id.mine_daishouhuo_ll:
                startVerifyActivity(MyOrderActivity.class);
                break;
            case R.id.mine_tuikuan_ll:
                startVerifyActivity(MyOrderActivity.class);
                break;
            case R.id.mine_video_ll:
                // pos sets the starting page of PersonalHomePageActivity: 0 for mine_video_ll, 1
                // for mine_huati_ll, 2 for mine_guanzhu_ll. mine_personal_tv passes none.
                startVerifyActivity(PersonalHomePageActivity.class, new Intent().putExtra("pos", 0));
                break;
            case R.id.mine_huati_ll:
                startVerifyActivity(PersonalHomePageActivity.class, new Intent().putExtra("pos", 1));
                break;
            case R.id.mine_guanzhu_ll:
                startVerifyActivity(PersonalHomePageActivity.class, new Intent().putExtra("pos", 2));
                break;
            case R.id.mine_hei_ll:
                startVerifyActivity(HeiMingDanActivity.class);
                break;
            case R.id.mine_wenzhen_rl:
                // Needs a server round trip first, because the page address comes from ZiXunPost.
                getUrl();
                break;
            case R.id.mine_huifu_ll:
                startVerifyActivity(MyReplyActivity.class);
                break;
            case R.id.mine_dianzan_ll:
                startVerifyActivity(MyZanActivity.class);
                break;
            case R.id.mine_zhibo_ll:
                startVerifyActivity(DingYueZhiBoActivity.class);
                break;
            case R.id.mine_dingyue_ll:
                startVerifyActivity(MyDingYueActivity.class);
                break;
            case R.id.mine_pinglun_ll:
                startVerifyActivity(MyPingLunActivity.class);
                break;
            case R.id.mine_qiandao_ll:
                startVerifyActivity(SingInActivity.class);
                break;
            case R.id.mine_set_ll:
                // hotline holds the value from the last successful getInfo, or an empty string
                // before one.
                startVerifyActivity(SettingActivity.class, new Intent().putExtra("hotline", hotline));
                break;
            case R.id.mine_personal_tv:
                startVerifyActivity(PersonalHomePageActivity.class);
                break;
        }
    }

    private void getUrl() {
        ZiXunPost ziXunPost = new ZiXunPost(new AsyCallBack<ZiXunPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, ZiXunPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // Unlike the other entries, this opens WebViewActivity directly with startActivity
                // rather than through startVerifyActivity; info.content is passed as the page URL.
                startActivity(new Intent(getContext(), WebViewActivity.class)
                        .putExtra("title","在线问诊")
                        .putExtra("url",info.content));
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        ziXunPost.execute();
    }

    /**
     * MAIN delivers the event on the UI thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Only REFRESH_MINE is handled; every other code falls through the switch and is ignored.
        switch (event.getCode()) {
            case EventbusCaseCode.EventCode.REFRESH_MINE:
                getInfo();
                break;
        }
    }

    /**
     * Starts empty so the settings entry always has a non-null string to pass.
     */
    private String hotline = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated. Without it, EventBus would keep a
        // reference to this fragment and keep delivering events to it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
