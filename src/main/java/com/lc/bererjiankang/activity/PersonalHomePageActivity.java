/*
 * Shows the logged-in user's profile header above a three-page ViewPager. The header is filled at
 * once from cached preferences, then overwritten when MyHomeShowPost returns the avatar, name and
 * address. Tab label taps and pager swipes both go through changeTab, which resets all three
 * labels and highlights the chosen one. The starting page comes from the "pos" Intent extra.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.SectionsPagerAdapter;
import com.lc.bererjiankang.conn.MyHomeShowPost;
import com.lc.bererjiankang.fragment.MyGuanZhuFragment;
import com.lc.bererjiankang.fragment.MyHuaTiFragment;
import com.lc.bererjiankang.fragment.MyShiPinFragment;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomePageActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @BoundView(value = R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(value = R.id.homepage_viewpager)
    private ViewPager homepageViewpager;
    @BoundView(isClick = true, value = R.id.homepage_shipin_tv)
    private TextView homepageShipinTv;
    @BoundView(isClick = true, value = R.id.homepage_huati_tv)
    private TextView homepageHuatiTv;
    @BoundView(isClick = true, value = R.id.homepage_guanzhu_tv)
    private TextView homepageGuanzhuTv;
    @BoundView(value = R.id.homepage_name_tv)
    private TextView homepageNameTv;
    @BoundView(isClick = true, value = R.id.homepage_address_tv)
    private TextView homepageAddressTv;
    @BoundView(isClick = true, value = R.id.homepage_icon_iv)
    private ImageView homepageIconIv;

    private SectionsPagerAdapter adapter;
    private List<Fragment> list = new ArrayList<>();
    private MyShiPinFragment myShiPinFragment;
    private MyHuaTiFragment myHuaTiFragment;

    /**
     * Created together with the activity and executed at the end of onCreate, after the views are
     * bound. The avatar is circle-cropped and falls back to the touxiang image if loading fails.
     */
    private MyHomeShowPost myHomeShowPost = new MyHomeShowPost(new AsyCallBack<MyHomeShowPost.Info>() {
        @Override
        public void onSuccess(String toast, int what, MyHomeShowPost.Info data) throws Exception {
            super.onSuccess(toast, what, data);
            Glide.with(PersonalHomePageActivity.this)
                    .load(data.avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.mipmap.touxiang)
                    .into(homepageIconIv);
            homepageNameTv.setText(data.cnname);
            homepageAddressTv.setText(data.address);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_homepage);
        // Read before initView because initView opens the pager at this index. A missing extra
        // gives 0, the first page.
        pos = getIntent().getIntExtra("pos", 0);
        initView();
        // Cached avatar and name show at once. The network response later replaces them and adds
        // the address, which only the response sets.
        initData();
        // Both ids are the logged-in user's id, so the page always shows the user's own profile.
        myHomeShowPost.uid = BaseApplication.BasePreferences.readUID();
        myHomeShowPost.user_id = BaseApplication.BasePreferences.readUID();
        myHomeShowPost.execute();
    }

    private void initData() {
        Glide.with(PersonalHomePageActivity.this)
                .load(BaseApplication.BasePreferences.readAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(R.mipmap.touxiang)
                .into(homepageIconIv);
        homepageNameTv.setText(BaseApplication.BasePreferences.readUserName());
    }

    private void initView() {
        titleTv.setText("个人主页");
        // The order of these adds fixes page indexes 0, 1 and 2, which onClick and changeTab rely
        // on.
        list.add(myShiPinFragment = new MyShiPinFragment());
        list.add(myHuaTiFragment = new MyHuaTiFragment());
        list.add(new MyGuanZhuFragment());

        // One Bundle holding the user's id is shared by the first two fragments; the third
        // fragment gets no arguments.
        Bundle bundle = new Bundle();
        bundle.putString("id", BaseApplication.BasePreferences.readUID());
        myShiPinFragment.setArguments(bundle);
        myHuaTiFragment.setArguments(bundle);

        adapter = new SectionsPagerAdapter(getSupportFragmentManager(), list);
        homepageViewpager.setAdapter(adapter);
        homepageViewpager.setOnPageChangeListener(this);
        homepageViewpager.setCurrentItem(pos);
        // Styles the labels for the starting page.
        changeTab(pos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.homepage_shipin_tv:
                // Each label tap moves the pager to that label's index and restyles the labels to
                // match.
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
            case R.id.homepage_icon_iv:
                startVerifyActivity(UserInfoActivity.class);
                break;
        }
    }

    /**
     * Puts all three labels in the unselected style: green text, size 25 through the scale helper,
     * and no fake bold. changeTab relies on this before it highlights one label.
     */
    private void clearTextColor() {
        homepageShipinTv.setTextColor(getResources().getColor(R.color.green_a8d3b0));
        homepageHuatiTv.setTextColor(getResources().getColor(R.color.green_a8d3b0));
        homepageGuanzhuTv.setTextColor(getResources().getColor(R.color.green_a8d3b0));
        ScaleScreenHelperFactory.getInstance().loadViewSize(homepageShipinTv, 25);
        ScaleScreenHelperFactory.getInstance().loadViewSize(homepageHuatiTv, 25);
        ScaleScreenHelperFactory.getInstance().loadViewSize(homepageGuanzhuTv, 25);
        homepageShipinTv.getPaint().setFakeBoldText(false);
        homepageHuatiTv.getPaint().setFakeBoldText(false);
        homepageGuanzhuTv.getPaint().setFakeBoldText(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe ends here, so the labels follow the page the user swiped to. Setting the current
        // item again is a repeat of the same position.
        homepageViewpager.setCurrentItem(position);
        changeTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Example: position 1 resets all labels, then makes the second label white, size 30 and bold.
     * Any value outside 0 to 2 leaves all three unselected.
     */
    private void changeTab(int position) {
        clearTextColor();
        switch (position) {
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
            case 2:
                homepageGuanzhuTv.setTextColor(getResources().getColor(R.color.white));
                ScaleScreenHelperFactory.getInstance().loadViewSize(homepageGuanzhuTv, 30);
                homepageGuanzhuTv.getPaint().setFakeBoldText(true);
                break;
        }
    }

    /**
     * Holds only the starting page index; it is not updated when the page changes.
     */
    private int pos = 0;
}
