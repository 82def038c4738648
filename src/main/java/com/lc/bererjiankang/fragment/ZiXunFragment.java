/*
 * Shows a titled screen whose list holds lecture entries, loaded behind a progress dialog when the
 * fragment opens and on pull-to-refresh. getData shows the shared Http dialog and runs
 * lectureListPost at page 1. That request's onEnd closes the dialog and stops the refresh spinner.
 * A second request, ziXunPost, stores its Info, puts a consultation item into the list, and then
 * chains into the same lecture request. Both requests write to the one list that is handed to the
 * adapter.
 */
package com.lc.bererjiankang.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.ZiXunAdapter;
import com.lc.bererjiankang.conn.LectureListPost;
import com.lc.bererjiankang.conn.ZiXunPost;
import com.lc.bererjiankang.model.OnlineJiangZuoItem;
import com.lc.bererjiankang.model.OnlineZiXunItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ZiXunFragment extends AppV4Fragment {

    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.zixun_xr)
    private XRecyclerView zixunXr;

    private ZiXunAdapter adapter;

    /**
     * Typed as AppRecyclerAdapter.Item so it can hold both OnlineZiXunItem and OnlineJiangZuoItem
     * entries for the one adapter.
     */
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    /**
     * Holds the last Info from ziXunPost and is set only in its success callback.
     */
    private ZiXunPost.Info infos;

    private ZiXunPost ziXunPost = new ZiXunPost(new AsyCallBack<ZiXunPost.Info>() {

        @Override
        public void onSuccess(String toast, int type, Object o, ZiXunPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            infos = info;
            list.clear();
            OnlineZiXunItem item = new OnlineZiXunItem();
            item.picurl = info.picurl;
            item.content = info.content;
            list.add(item);
            // The page is reset to 1 so the chained lecture request starts from the first page.
            lectureListPost.page=1;
            lectureListPost.execute();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failure here stops the chain before lectureListPost runs, so this callback must
            // stop the spinner and close the dialog itself.
            zixunXr.refreshComplete();
            Http.getInstance().dismiss();
        }
    });

    private LectureListPost lectureListPost = new LectureListPost(new AsyCallBack<LectureListPost.Info>(){

        @Override
        public void onSuccess(String toast, int type, Object o, LectureListPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            // Clears the list so the result is one OnlineJiangZuoItem wrapping every lecture. For
            // example, three lectures in info.list give a list of size 1 whose item.list has size
            // 3.
            list.clear();
            OnlineJiangZuoItem item = new OnlineJiangZuoItem();
            item.list.addAll(info.list);
            list.add(item);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // Only the message is shown here. Stopping the spinner and closing the dialog is left
            // to onEnd.
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // onSuccess and onFail in this callback do not touch the spinner or the dialog, so
            // they are closed here.
            zixunXr.refreshComplete();
            Http.getInstance().dismiss();
        }
    });


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        getData();
    }

    private void getData() {
        // The dialog opened here is closed in lectureListPost.onEnd, or in ziXunPost.onFail when
        // that request fails.
        Http.getInstance().show();
        // Resetting to page 1 makes every refresh reload the first page rather than continue from
        // the last one.
        lectureListPost.page=1;
        lectureListPost.execute();
    }

    private void initView() {
        // The left header area is hidden on this screen, and only the title text is set.
        leftLl.setVisibility(View.GONE);
        titleTv.setText("健康咨询");
        zixunXr.setLayoutManager(new LinearLayoutManager(getActivity()));
        zixunXr.setPullRefreshEnabled(true);
        zixunXr.setLoadingMoreEnabled(false);
        zixunXr.setRefreshProgressStyle(22);
        zixunXr.setLoadingMoreProgressStyle(7);
        zixunXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new ZiXunAdapter(getActivity());
        zixunXr.setAdapter(adapter);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_zixun;
    }
}
