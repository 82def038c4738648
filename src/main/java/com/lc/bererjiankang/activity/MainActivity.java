/*
 * Hosts four bottom tabs and switches their fragments by hiding and showing them; a fragment is
 * added once when first needed and then kept. A tab change sets index, then showTab moves the
 * fragment, updates selection and icons, and only then copies index into currentTabIndex. Tab
 * titles and icon URLs come from NavPost and are used only when exactly four items arrive. Other
 * screens can switch tabs through the static main hook, which onCreate sets and onDestroy clears
 * only if it still holds this instance's hook.
 */
package com.lc.bererjiankang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.NavPost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode.EventCode;
import com.lc.bererjiankang.fragment.HomeFragment;
import com.lc.bererjiankang.fragment.HuDongFragment;
import com.lc.bererjiankang.fragment.MineFragment;
import com.lc.bererjiankang.fragment.ZiXunFragment;
import com.lc.bererjiankang.model.NavItem;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {

    /**
     * Each tab layout is expected to hold its ImageView at child 0 and its title TextView at child
     * 1; the nav callback and setSelectRes both rely on this.
     */
    private LinearLayout[] mTabs;
    private HomeFragment homeFragment;
    private MineFragment myFragment;//我的
    private HuDongFragment huDongFragment;
    private ZiXunFragment ziXunFragment;
    /**
     * The order is home, hudong, zixun, mine, and it must match mTabs, selectRes, normalRes and
     * the nav item list.
     */
    private Fragment[] fragments;
    private FragmentTransaction transaction;
    private TimerTask timerTask = null;
    private Timer timer = null;
    private boolean isExit = false;
    /**
     * index is the tab being requested and currentTabIndex the tab on screen; they differ only
     * inside showTab.
     */
    private int index = 0;
    private int currentTabIndex = 0;
    private NavPost navPost = new NavPost(new AsyCallBack<List<NavItem>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<NavItem> navItems) throws Exception {
            super.onSuccess(toast, type, o, navItems);
            // The list is replaced on every response, but titles change only when exactly four
            // items arrive; any other count leaves the layout's default titles.
            navItemList.clear();
            navItemList.addAll(navItems);
            if (navItemList.size() == 4) {//四个底部导航
                for (int i = 0; i < navItemList.size(); i++) {
                    ((TextView) mTabs[i].getChildAt(1)).setText(navItemList.get(i).navname);
                }
            }
        }
    });
    List<NavItem> navItemList = new ArrayList<>();
    /**
     * Local icons used as Glide placeholders while a tab's remote icon loads: selectRes for the
     * chosen tab, normalRes for the tab being left.
     */
    private int[] selectRes = {R.mipmap.select_home, R.mipmap.select_hudong, R.mipmap.select_zixun, R.mipmap.select_me};
    private int[] normalRes = {R.mipmap.normal_home, R.mipmap.normal_hudong, R.mipmap.normal_zixun, R.mipmap.normal_me};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 3);
            }
        }
        if (!TextUtils.isEmpty(BaseApplication.BasePreferences.readUID())) {
            // The stored UID is passed both parsed as the int sequence argument and as the alias
            // string, so it must be numeric.
            JPushInterface.setAlias(MainActivity.this, Integer.parseInt(BaseApplication.BasePreferences.readUID()), BaseApplication.BasePreferences.readUID());//设置极光别名
        }
        initView();
        navPost.execute(false);
        // The static main and the private hook hold the same object, so onDestroy can tell whether
        // main still belongs to this instance.
        main = hook = new Main() {
            @Override
            public void setBottom(int index) {
                MainActivity.this.index = index;
                showTab(true);
            }
        };

        String id = getIntent().getStringExtra("id");
        // A non-empty id extra opens the detail screen on top of the tabs.
        if (!TextUtils.isEmpty(id)) {
            startActivity(new Intent(this, JiangZuoDetailActivity.class).putExtra("id", id));
        }
    }

    private void initView() {
        transaction = getSupportFragmentManager().beginTransaction();
        mTabs = new LinearLayout[4];
        mTabs[0] = (LinearLayout) findViewById(R.id.main_home_ll);
        mTabs[1] = (LinearLayout) findViewById(R.id.main_hudong_ll);
        mTabs[2] = (LinearLayout) findViewById(R.id.main_zixun_ll);
        mTabs[3] = (LinearLayout) findViewById(R.id.main_my_ll);

        // Only the home fragment is added at start; the others are added the first time showTab
        // switches to them.
        mTabs[0].setSelected(true);
        homeFragment = new HomeFragment();
        huDongFragment = new HuDongFragment();
        ziXunFragment = new ZiXunFragment();
        myFragment = new MineFragment();
        fragments = new Fragment[]{homeFragment, huDongFragment, ziXunFragment, myFragment};
        getSupportFragmentManager().beginTransaction().add(R.id.navigation_content, homeFragment).show(homeFragment).commit();
    }


    public interface Main {
        void setBottom(int index);
    }

    public static Main main;
    private Main hook;

    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.main_home_ll:
                index = 0;
                break;
            case R.id.main_hudong_ll:
                index = 1;
                break;
            case R.id.main_zixun_ll:
                index = 2;
                break;
            case R.id.main_my_ll:
                // The mine tab needs a stored UID. Without one, LoginActivity opens and index is
                // left unchanged, so the current tab stays selected.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startVerifyActivity(LoginActivity.class);
                    return;
                }
                index = 3;
                break;
        }
        showTab(false);
    }

    /**
     * Example: moving from tab 0 to 3 hides home, adds mine if needed and shows it. Tab 0 then
     * gets picurl2 with the normal placeholder and tab 3 gets picurl with the select placeholder;
     * currentTabIndex becomes 3 and REFRESH_MINE is posted. Picking the current tab skips the
     * transaction but still reapplies icons.
     */
    private void showTab(boolean isJiangZuo) {
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.navigation_content, fragments[index]);
            }
            // commitAllowingStateLoss lets the hook switch tabs even after the activity state is
            // saved, for example while another screen is in front.
            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        setSelectRes();
        currentTabIndex = index;
        if (currentTabIndex == 3) {
            //通知"我的"页面刷新
            Event event = new Event();
            event.setCode(EventCode.REFRESH_MINE);
            EventBus.getDefault().post(event);
        }

    }

    /**
     * With no four-item nav list, this fetches it again and leaves the icons as they are. It must
     * run before currentTabIndex is updated, since it uses the old value for the icon being
     * deselected.
     */
    private void setSelectRes() {
        if (navItemList.size() != 4) {
            navPost.execute(false);
        } else {
            Glide.with(this).load(navItemList.get(currentTabIndex).picurl2).placeholder(normalRes[currentTabIndex]).into((ImageView) mTabs[currentTabIndex].getChildAt(0));
            Glide.with(this).load(navItemList.get(index).picurl).placeholder(selectRes[index]).into((ImageView) mTabs[index].getChildAt(0));
        }
    }

    @Override
    public void onBackPressed() {
        // A first press sets isExit and starts a 2000 ms timer that clears it again; only a second
        // press within that window cancels the timer and finishes.
        if (isExit) {
            timer.cancel();
            finish();
        } else {
            isExit = true;
            Toast.makeText(this, getResources().getString(R.string.zaianyicituichuchengxu), Toast.LENGTH_SHORT).show();
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    isExit = false;
                }
            };
            timer.schedule(timerTask, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A main screen started before this one is destroyed has set its own hook, which stays.
        if (main == hook) {
            main = null;
        }
    }


}
