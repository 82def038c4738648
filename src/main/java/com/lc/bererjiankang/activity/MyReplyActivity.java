/*
 * Lists the user's replies with four tabs: all (empty type) and types "1", "2" and "3". It uses
 * the same request, adapter and row model as the comments screen but sends check "1". initData
 * sends MyCommentListPost with that check and the current type, and the success callback replaces
 * list and gives it to the adapter. A delete tap from the adapter comes in as a position. delete
 * sends CommentDeletePost for that row's id and type and reloads on success, and pull-to-refresh
 * repeats the current request.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.MyPingLunAdapter;
import com.lc.bererjiankang.conn.CommentDeletePost;
import com.lc.bererjiankang.conn.MyCommentListPost;
import com.lc.bererjiankang.model.MyPingLunItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

//我的回复
public class MyReplyActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.my_reply_xr)
    private XRecyclerView myReplyXr;
    @BoundView(R.id.title_tv)
    private TextView title_tv;


    private MyPingLunAdapter adapter;
    /**
     * Copy of the latest response; delete looks up rows here by adapter position, so it has to
     * match what the adapter displays.
     */
    private List<MyPingLunItem> list = new ArrayList<>();
    @BoundView(value = R.id.left_ll, isClick = true)
    private LinearLayout leftLl;
    @BoundView(value = R.id.my_zan_all_ll, isClick = true)
    LinearLayout my_zan_all_ll;
    @BoundView(value = R.id.my_zan_ketang_ll, isClick = true)
    LinearLayout my_zan_ketang_ll;
    @BoundView(value = R.id.my_zan_huati_ll, isClick = true)
    LinearLayout my_zan_huati_ll;
    @BoundView(value = R.id.my_zan_yagnshen_ll, isClick = true)
    LinearLayout my_zan_yagnshen_ll;


    @BoundView(R.id.my_zan_all_line)
    TextView my_zan_all_line;
    @BoundView(R.id.my_zan_ketang_line)
    TextView my_zan_ketang_line;
    @BoundView(R.id.my_zan_huati_line)
    TextView my_zan_huati_line;
    @BoundView(R.id.my_zan_yagnshen_line)
    TextView my_zan_yagnshen_line;

    /**
     * Empty means every reply; "1" to "3" pick a single tab and go out as the request's type.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reply);
        initView();
        initData();
    }

    private void initData() {
        // check "1" asks for replies, where the comments screen sends "0" to the same request
        // class.
        myCommentListPost.check = "1";
        myCommentListPost.type = type;
        myCommentListPost.execute();
    }

    private void initView() {
        title_tv.setText("我的回复");
        adapter = new MyPingLunAdapter(this);
        myReplyXr.setLayoutManager(new LinearLayoutManager(this));
        myReplyXr.setPullRefreshEnabled(true);
        myReplyXr.setLoadingMoreEnabled(true);
        myReplyXr.setRefreshProgressStyle(22);
        myReplyXr.setLoadingMoreProgressStyle(7);
        myReplyXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                // The replies come in one response, so there is no next page to ask for.
                myReplyXr.loadMoreComplete();
            }
        });
        myReplyXr.setAdapter(adapter);
        // The adapter hands over only a position; delete does the lookup and the request.
        adapter.setOnItemDeleteClickContent(new MyPingLunAdapter.OnItemDeleteClickContent() {
            @Override
            public void onDeleteClick(int position) {
                MyReplyActivity.this.delete(position);
            }
        });
    }

    private void delete(final int position) {
        // Each delete builds its own request object with that row's id and type.
        CommentDeletePost commentDeletePost = new CommentDeletePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                // After a delete the list is fetched again instead of dropping the row locally,
                // which keeps list and adapter aligned with the server.
                initData();
            }

            @Override
            public void onEnd(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                // The server's message is shown from onEnd rather than from onSuccess.
                UtilToast.show(toast);
            }
        });
        // position indexes list, which holds the rows last passed to the adapter.
        commentDeletePost.id = list.get(position).id;
        commentDeletePost.type = list.get(position).type;
        commentDeletePost.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.my_zan_all_ll:
                type = "";
                // Clearing every underline first leaves only the clicked tab marked before the
                // reload.
                releaseView();
                my_zan_all_line.setVisibility(View.VISIBLE);
                initData();
                break;
            case R.id.my_zan_ketang_ll:
                type = "1";
                releaseView();
                my_zan_ketang_line.setVisibility(View.VISIBLE);
                initData();
                break;
            case R.id.my_zan_huati_ll:
                type = "2";
                releaseView();
                my_zan_huati_line.setVisibility(View.VISIBLE);
                initData();
                break;
            case R.id.my_zan_yagnshen_ll:
                type = "3";
                releaseView();
                my_zan_yagnshen_line.setVisibility(View.VISIBLE);
                initData();
                break;
        }
    }

    /**
     * Hides the four underlines; each tab click then shows its own.
     */
    private void releaseView() {
        my_zan_all_line.setVisibility(View.INVISIBLE);
        my_zan_ketang_line.setVisibility(View.INVISIBLE);
        my_zan_huati_line.setVisibility(View.INVISIBLE);
        my_zan_yagnshen_line.setVisibility(View.INVISIBLE);
    }


    private MyCommentListPost myCommentListPost = new MyCommentListPost(new AsyCallBack<List<MyPingLunItem>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<MyPingLunItem> myPingLunItems) throws Exception {
            super.onSuccess(toast, type, o, myPingLunItems);
            myReplyXr.refreshComplete();
            // Each answer covers the whole tab, so the rows are replaced rather than appended.
            list.clear();
            list.addAll(myPingLunItems);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed load keeps the previous rows and only stops the refresh indicator.
            UtilToast.show(toast);
            myReplyXr.refreshComplete();
        }
    });
}
