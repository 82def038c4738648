/*
 * Shows another user's home page: a header with avatar, name and a blacklist toggle above a
 * two-tab pager of fragments. The "id" extra is the viewed user's id. It goes to both fragments as
 * an argument, and it is sent as uid, together with the current user's id, to MyHomeShowPost,
 * whose success fills in the header. The blacklist label text doubles as the state. onClick reads
 * it to choose type "1" or "2" for HeiMingDanPost, and that post's success flips the label. Tab
 * clicks and page swipes both go through changeTab, which resets both tab labels and then
 * highlights the chosen one.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.SectionsPagerAdapter;
import com.lc.bererjiankang.conn.HeiMingDanPost;
import com.lc.bererjiankang.conn.MyHomeShowPost;
import com.lc.bererjiankang.fragment.MyHuaTiFragment;
import com.lc.bererjiankang.fragment.MyShiPinFragment;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 他的主页
 */
public class TaHomePageActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @BoundView(value = R.id.homepage_shipin_tv, isClick = true)
    private TextView homepageShipinTv;
    @BoundView(value = R.id.homepage_huati_tv, isClick = true)
    private TextView homepageHuatiTv;
    @BoundView(R.id.homepage_viewpager)
    private ViewPager homepageViewpager;
    private MyHuaTiFragment myHuaTiFragment;
    private MyShiPinFragment myShiPinFragment;
    private SectionsPagerAdapter adapter;
    /**
     * List order fixes the page indexes: 0 is MyShiPinFragment and 1 is MyHuaTiFragment, which
     * matches the cases in changeTab.
     */
    private List<Fragment> list = new ArrayList<>();
    @BoundView(R.id.homepage_icon_iv)
    private ImageView homepageIconIv;
    @BoundView(R.id.homepage_name_tv)
    private TextView homepageNameTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.homepage_heimingdan_tv)
    private TextView homepage_heimingdan_tv;
    private String id;

    /**
     * Header request object, created together with the activity and executed in onCreate once uid
     * and user_id are set.
     */
    private MyHomeShowPost myHomeShowPost = new MyHomeShowPost(new AsyCallBack<MyHomeShowPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MyHomeShowPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            //加载图片
            Glide.with(TaHomePageActivity.this).load(info.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(homepageIconIv);
            // An is_blacklist of 0 makes the button offer adding, and any other value makes it
            // offer removing. onClick later reads this label back to decide which request to send.
            if (info.is_blacklist == 0) {
                homepage_heimingdan_tv.setText("加入黑名单");
            } else {
                homepage_heimingdan_tv.setText("取消黑名单");
            }
            // Replaces the "xx" placeholder that initData sets before the request is sent.
            homepageNameTv.setText(info.cnname);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_homepage);
        // Must be read before initView, because initView copies it into the fragments' argument
        // Bundle.
        id = getIntent().getStringExtra("id");
        initView();

        initData();
        //主页信息接口
        myHomeShowPost.uid = id;
        myHomeShowPost.user_id = BaseApplication.BasePreferences.readUID();
        myHomeShowPost.execute();
    }

    private void initData() {
        homepageNameTv.setText("xx");

    }

    private void initView() {
        titleTv.setText("他的主页");
        myShiPinFragment = new MyShiPinFragment();
        list.add(myShiPinFragment);
        myHuaTiFragment = new MyHuaTiFragment();
        list.add(myHuaTiFragment);
        // A single Bundle is shared by both fragments, so both receive the same "id".
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        myShiPinFragment.setArguments(bundle);
        myHuaTiFragment.setArguments(bundle);
        adapter = new SectionsPagerAdapter(getSupportFragmentManager(), list);
        homepageViewpager.setAdapter(adapter);
        // Swipes reach onPageSelected, which keeps the tab labels in step with the visible page.
        homepageViewpager.setOnPageChangeListener(this);
        homepageViewpager.setCurrentItem(0);
        changeTab(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.homepage_shipin_tv:
                // When the page actually changes, the resulting onPageSelected calls changeTab
                // again with the same index. That gives the same result, because changeTab clears
                // both labels before highlighting one.
                homepageViewpager.setCurrentItem(0);
                changeTab(0);
                break;
            case R.id.homepage_huati_tv:
                homepageViewpager.setCurrentItem(1);
                changeTab(1);
                break;
            case R.id.homepage_guanzhu_tv:
                homepageViewpager.setCurrentItem(2);
                changeTab(2);
                break;
            case R.id.left_ll:
                finish();
                break;
            case R.id.homepage_heimingdan_tv:
                // Only the exact "加入黑名单" label sends type "1"; any other label text sends "2".
                if (homepage_heimingdan_tv.getText().toString().equals("加入黑名单")) {
                    addHeiMingDan("1");
                } else {
                    addHeiMingDan("2");
                }


                break;

        }
    }

    /**
     * Builds a new post on each click. The type is captured as final so the callback knows which
     * way to flip the label: "1" turns it into the remove label and "2" into the add label. The
     * label changes only in onSuccess, while onEnd shows the toast that comes back with the
     * result.
     */
    private void addHeiMingDan(final String hemingdantype) {
        //加入黑名单接口post
        HeiMingDanPost heiMingDanPost = new HeiMingDanPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                if (hemingdantype.equals("1")) {
                    homepage_heimingdan_tv.setText("取消黑名单");
                } else {
                    homepage_heimingdan_tv.setText("加入黑名单");
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        // pid is the viewed user's id from the intent, not the current user's id.
        heiMingDanPost.pid = id;
        heiMingDanPost.type = hemingdantype;
        heiMingDanPost.execute();
    }

    /**
     * Puts both tab labels in the unselected look: green colour, size 25 through the scale helper,
     * and no fake bold. changeTab relies on this reset before it highlights one label.
     */
    private void clearTextColor() {
        homepageShipinTv.setTextColor(getResources().getColor(R.color.green_a8d3b0));
        homepageHuatiTv.setTextColor(getResources().getColor(R.color.green_a8d3b0));
        ScaleScreenHelperFactory.getInstance().loadViewSize(homepageShipinTv, 25);
        ScaleScreenHelperFactory.getInstance().loadViewSize(homepageHuatiTv, 25);
        homepageShipinTv.getPaint().setFakeBoldText(false);
        homepageHuatiTv.getPaint().setFakeBoldText(false);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Runs on swipes and on pager changes triggered by tab clicks. It hands the index to changeTab
     * so the labels follow the page.
     */
    @Override
    public void onPageSelected(int i) {
        homepageViewpager.setCurrentItem(i);
        changeTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The selected tab becomes white, size 30 and fake bold. For example, changeTab(1) first
     * resets both labels, then styles only the huati label. An index other than 0 or 1 leaves both
     * labels in the reset state.
     */
    private void changeTab(int i) {
        clearTextColor();
        switch (i) {
            case 0:
                homepageShipinTv.setTextColor(getResources().getColor(R.color.white));
                ScaleScreenHelperFactory.getInstance().loadViewSize(homepageShipinTv, 30);
                homepageShipinTv.getPaint().setFakeBoldText(true);
                break;
            case 1:
                homepageHuatiTv.setTextColor(getResources().getColor(R.color.white));
                ScaleScreenHelperFactory.getInstance().loadViewSize(homepageHuatiTv, 30);
                homepageHuatiTv.getPaint().setFakeBoldText(true);
                break;
        }
    }
}
