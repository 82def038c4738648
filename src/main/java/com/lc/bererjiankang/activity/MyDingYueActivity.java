/*
 * Shows the user's subscriptions in one list with two tabs, videos (type 1) and topics (type 2).
 * onCreate sets up the list and loads the video tab. Each tab click sets type, tells the adapter,
 * moves the underline and calls initData, which sends either the video or the topic request. Both
 * success callbacks refill the shared list and hand it to the adapter, but first check the
 * activity's current type, so only the tab still selected is shown. Pull-to-refresh and paging are
 * off, so apart from onCreate, tab clicks are the only way to reload.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.MyDingYueAdapter;
import com.lc.bererjiankang.conn.MyTopicListPost;
import com.lc.bererjiankang.conn.MyVideoListPost;
import com.lc.bererjiankang.model.MyDingYueItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

//我的订阅
public class MyDingYueActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.dingyue_ketang_line)
    private TextView dingyueKetangLine;
    @BoundView(R.id.dingyue_huati_line)
    private TextView dingyueHuatiLine;
    @BoundView(R.id.dingyue_xr)
    private XRecyclerView dingyueXr;
    @BoundView(R.id.title_tv)
    private TextView titleTv;

    private MyDingYueAdapter adapter;
    /**
     * Holds the rows of whichever tab last got an answer it accepted; both callbacks clear and
     * refill it in place.
     */
    private List<MyDingYueItem> list = new ArrayList<>();
    @BoundView(value = R.id.left_ll, isClick = true)
    private LinearLayout leftLl;
    //课堂
    @BoundView(value = R.id.dingyue_ketang_ll, isClick = true)
    private LinearLayout dingyueKetangLl;
    //话题
    @BoundView(value = R.id.dingyue_huati_ll, isClick = true)
    private LinearLayout dingyueHuatiLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dingyue);
        // initView runs before initData so the adapter exists by the time either callback fills
        // it.
        initView();
        initData();
    }

    private void initData() {
        // type starts at 1, so the first load is the video request; any other value sends the
        // topic request.
        if (type == 1) {
            myVideoListPost.execute();
        } else {
            myTopicListPost.execute();
        }
    }


    private void initView() {
        titleTv.setText("我的订阅");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        dingyueXr.setLayoutManager(linearLayoutManager);
        // Both gestures are disabled, so the list changes only through onCreate and the tab
        // clicks.
        dingyueXr.setPullRefreshEnabled(false);
        dingyueXr.setLoadingMoreEnabled(false);
        dingyueXr.setRefreshProgressStyle(22);
        dingyueXr.setLoadingMoreProgressStyle(7);
        adapter = new MyDingYueAdapter(this);
        // The adapter gets the type before any rows arrive.
        adapter.setType(type);
        dingyueXr.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dingyue_ketang_ll:
                // The adapter is switched to the new type before the request goes out, and the old
                // rows stay on screen until the answer comes.
                type = 1;
                adapter.setType(type);
                dingyueKetangLine.setVisibility(View.VISIBLE);
                dingyueHuatiLine.setVisibility(View.INVISIBLE);
                initData();
                break;
            case R.id.dingyue_huati_ll:
                type = 2;
                adapter.setType(type);
                dingyueKetangLine.setVisibility(View.INVISIBLE);
                dingyueHuatiLine.setVisibility(View.VISIBLE);
                initData();
                break;
            case R.id.left_ll:
                finish();
                break;
        }
    }

    /**
     * Declared below the methods but set with the other field initializers before onCreate runs,
     * so the first initData sees 1.
     */
    private int type = 1;//1视频2话题

    private MyVideoListPost myVideoListPost = new MyVideoListPost(new AsyCallBack<List<MyDingYueItem>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<MyDingYueItem> myDingYueItems) throws Exception {
            super.onSuccess(toast, type, o, myDingYueItems);
            // The callback's own type parameter hides the field, so the check below uses
            // MyDingYueActivity.this.type; the indicator is stopped even when the answer is then
            // dropped.
            dingyueXr.refreshComplete();
            // An answer for a tab the user has since left does not replace the list.
            if (MyDingYueActivity.this.type != 1) return;
            list.clear();
            list.addAll(myDingYueItems);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed request leaves the previous rows in place.
            UtilToast.show(toast);
            dingyueXr.refreshComplete();
        }
    });

    private MyTopicListPost myTopicListPost = new MyTopicListPost(new AsyCallBack<List<MyDingYueItem>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<MyDingYueItem> myDingYueItems) throws Exception {
            super.onSuccess(toast, type, o, myDingYueItems);
            dingyueXr.refreshComplete();
            // Any type other than 1 counts as the topic tab here, the reverse of the video guard.
            if (MyDingYueActivity.this.type == 1) return;
            list.clear();
            list.addAll(myDingYueItems);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            dingyueXr.refreshComplete();
        }
    });
}
