package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.HuaTiListAdapter;
import com.lc.bererjiankang.adapter.HuaTiTypeAdapter;
import com.lc.bererjiankang.conn.TopicPagePost;
import com.lc.bererjiankang.conn.TopicPost;
import com.lc.bererjiankang.model.HuaTiItem;
import com.lc.bererjiankang.model.HuaTiTypeItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康话题
 */
public class JianKangHuaTiActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(isClick = true,value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true,value = R.id.right_tv)
    private TextView rightTv;
    @BoundView(R.id.huati_et)
    private EditText huatiEt;
    @BoundView(isClick = true,value = R.id.huati_sx_ll)
    private LinearLayout huatiSxLl;
    @BoundView(R.id.huati_type_rv)
    private RecyclerView huatiTypeRv;
    @BoundView(R.id.huati_xr)
    private XRecyclerView huatiXr;
    @BoundView(isClick = true,value = R.id.huati_search_tv)
    private TextView huatiSearchTv;

    private HuaTiTypeAdapter typeAdapter;
    private List<HuaTiTypeItem> typeItems = new ArrayList<>();
    private HuaTiListAdapter adapter;
    private List<HuaTiItem> list = new ArrayList<>();
    TopicPost.Info topicInfo;//信息类
    private  String cid = "";//分类id
    private String searchStr = "";//搜索框内容
    /**
     * Paging state is reset by every full refresh; load-more advances current_page until it equals
     * last_page.
     */
    private int current_page = 1;
    private int last_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiankang_huati);
        initView();
        initData();
    }

    //数据请求
    private TopicPost topicPost = new TopicPost(new AsyCallBack<TopicPost.Info>() {
        @Override
        public void onSuccess(String toast, int what, TopicPost.Info info) throws Exception {
            // A refresh always replaces the list with the first page for the current cid and
            // search, then takes its paging from the reply.
            topicInfo = info;
            huatiXr.refreshComplete();
            list.clear();
            // Types are filled only from the first successful reply, so the type row keeps its
            // items and selection across later refreshes.
            if (typeItems.size() == 0){
                typeItems.addAll(info.typeItems);
                typeAdapter.setList(typeItems);
            }
            list.addAll(info.list);
            adapter.setList(list);
            current_page = info.current_page;
            last_page = info.last_page;
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
            huatiXr.refreshComplete();
        }
    });

    private void initData(){}

    private void initView(){
        titleTv.setText("健康话题");
        rightTv.setText("发帖");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        huatiTypeRv.setLayoutManager(manager);
        typeAdapter = new HuaTiTypeAdapter(this);
        huatiTypeRv.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new HuaTiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Single selection: only the tapped type stays chosen, and its id becomes cid.
                for (int i = 0; i < typeItems.size(); i++){
                    if (i == pos){
                        typeItems.get(i).isChooice = true;
                        cid = typeItems.get(i).id;
                    }else{
                        typeItems.get(i).isChooice = false;
                    }
                }
                typeAdapter.notifyDataSetChanged();
                // A type change reloads through the full refresh rather than paging, so pages of
                // the previous type are dropped.
                refreshList();
            }
        });
        huatiXr.setLayoutManager(new LinearLayoutManager(this));
        huatiXr.setPullRefreshEnabled(true);
        huatiXr.setLoadingMoreEnabled(true);
        huatiXr.setRefreshProgressStyle(22);
        huatiXr.setLoadingMoreProgressStyle(7);
        huatiXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                // Example: with current_page 2 and last_page 2, the end message is shown and the
                // footer spinner is stopped without a request.
                if (current_page < last_page){
                    current_page++;
                    getList();
                }else{
                    UtilToast.show("已经到底了");
                    huatiXr.loadMoreComplete();
                }
            }
        });
        adapter = new HuaTiListAdapter(this);
        huatiXr.setAdapter(adapter);
    }

    private void refreshList(){
        topicPost.cid = cid;
        topicPost.search = searchStr;
        topicPost.execute();
    }

    //数据请求
    private TopicPagePost topicPagePost = new TopicPagePost(new AsyCallBack<List<HuaTiItem>>() {
        @Override
        public void onSuccess(String toast, int what, List<HuaTiItem> info) throws Exception {
            super.onSuccess(toast, what, info);
            huatiXr.loadMoreComplete();
            list.addAll(info);
            adapter.addList(info);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
            // Roll back the page advanced in onLoadMore so the next load-more asks for it again;
            // the check keeps the page at 1 or more.
            if (current_page > 1){
                current_page--;
            }
            huatiXr.loadMoreComplete();
        }
    });

    /**
     * Sends the same cid and search as the refresh that set last_page, so pages continue the same
     * filtered list.
     */
    private void getList(){
        topicPagePost.cid = cid;
        topicPagePost.search = searchStr;
        topicPagePost.page = current_page;
        topicPagePost.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, including the first show after onCreate, so a new
        // post appears when coming back.
        refreshList();
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden for every handled click, including back.
        hideSystemKeyBoard(JianKangHuaTiActivity.this,view);
        switch (view.getId()){
            case R.id.left_ll:
                finish();
                break;
            case R.id.right_tv:
                // An empty uid means no login, so the login screen opens instead of the posting
                // screen.
                if (BaseApplication.BasePreferences.readUID().equals("")){
                    startVerifyActivity(LoginActivity.class);
                }else{
                    startVerifyActivity(SendHuaTiActivity.class);
                }
                break;
            case R.id.huati_search_tv:
                // The search applies to later page loads too, because getList sends the same
                // searchStr.
                searchStr = huatiEt.getText().toString().trim();
                refreshList();
                break;
        }
    }
}
