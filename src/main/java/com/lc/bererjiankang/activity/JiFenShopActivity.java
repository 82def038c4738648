package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.JiFenGoodAdapter;
import com.lc.bererjiankang.adapter.JiFenTypeAdapter;
import com.lc.bererjiankang.conn.IntegralIndexTypePost;
import com.lc.bererjiankang.conn.IntegralListPost;
import com.lc.bererjiankang.model.JiFenGoodItem;
import com.lc.bererjiankang.model.JiFenTypeItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城
 */
public class JiFenShopActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Clicks on the views bound with isClick are delivered to onClick below.
     */
    @BoundView(isClick = true,value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true,value = R.id.title_search_tv)
    private TextView titleSearchTv;
    @BoundView(R.id.title_search_et)
    private EditText titleSearchEt;
    @BoundView(R.id.jfshop_type_rv)
    private RecyclerView jfshopTypeRv;
    @BoundView(R.id.jfshop_good_xr)
    private XRecyclerView jfshopGoodXr;

    private JiFenTypeAdapter typeAdapter;
    private List<JiFenTypeItem> typeItems = new ArrayList<>();
    private JiFenGoodAdapter adapter;
    private List<JiFenGoodItem> list = new ArrayList<>();
    /**
     * current_page is the last page requested and total is the page count from the latest list
     * reply; load-more stops once current_page reaches total.
     */
    public int current_page = 1;
    public int total = 1;
    public String typeID = "";
    public String searchStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_shop);
        initView();
        // Only the types are requested here. The goods list needs a type id, so it is first
        // fetched from the type callback.
        integralIndexTypePost.execute();
    }

    //数据请求
    private IntegralIndexTypePost integralIndexTypePost = new IntegralIndexTypePost(new AsyCallBack<List<JiFenTypeItem>>() {
        @Override
        public void onSuccess(String toast, int what, List<JiFenTypeItem> info) throws Exception {
            super.onSuccess(toast, what, info);
            typeItems.clear();
            typeItems.addAll(info);
            typeAdapter.setList(typeItems);
            typeAdapter.notifyDataSetChanged();
            // With no types the goods list is never requested and stays empty.
            if (typeItems.size() > 0){
                integralListPost.page = current_page;
                // The first type is the default filter, and typeID is kept in step so later
                // refreshes and page loads use the same type.
                integralListPost.typeid = typeItems.get(0).id;
                typeID = typeItems.get(0).id;
                integralListPost.execute(0);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }
    });

    private IntegralListPost integralListPost = new IntegralListPost(new AsyCallBack<IntegralListPost.Info>() {
        @Override
        public void onSuccess(String toast, int what, IntegralListPost.Info info) throws Exception {
            super.onSuccess(toast, what, info);
            total = info.total;
            // what 0 is a fresh first page and replaces the list; any other value appends the next
            // page to it.
            if (what == 0){
                list.clear();
            }
            list.addAll(info.list);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            jfshopGoodXr.loadMoreComplete();
            jfshopGoodXr.refreshComplete();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
            jfshopGoodXr.loadMoreComplete();
            jfshopGoodXr.refreshComplete();
            // Undo the increment made in onLoadMore so the next pull retries the same page; the
            // check keeps the page at 1 or more.
            if (current_page > 1){
                current_page -- ;
            }
        }
    });

    /**
     * what 0 restarts at page 1; what 1 sends the page already advanced by onLoadMore. Type, page
     * and keywords are copied into the request on every call, so the last search text stays in
     * effect across type changes and page loads.
     */
    private void initData(final int what){
        if (what == 0){
            current_page = 1;
        }
        integralListPost.typeid = typeID;
        integralListPost.page = current_page;
        integralListPost.keywords = searchStr;
        integralListPost.execute(false,what);
    }

    private void initView(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        jfshopTypeRv.setLayoutManager(manager);
        typeAdapter = new JiFenTypeAdapter(this);
        jfshopTypeRv.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new JiFenTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Single selection: only the tapped item stays chosen, and its id becomes the
                // filter.
                for (int i = 0; i < typeItems.size(); i++){
                    if (i == pos){
                        typeItems.get(i).isChooice = true;
                        typeID = typeItems.get(i).id;
                    }else{
                        typeItems.get(i).isChooice = false;
                    }
                }
                typeAdapter.notifyDataSetChanged();
                initData(0);
            }
        });

        jfshopGoodXr.setLayoutManager(new GridLayoutManager(this,2));
        jfshopGoodXr.setPullRefreshEnabled(true);
        jfshopGoodXr.setLoadingMoreEnabled(true);
        jfshopGoodXr.setRefreshProgressStyle(22);
        jfshopGoodXr.setLoadingMoreProgressStyle(7);
        jfshopGoodXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // Example: with total 3 and current_page 3, the end message is shown and no
                // request is sent.
                if (current_page < total){
                    current_page++;
                    initData(1);
                }else{
                    UtilToast.show("暂无数据");
                    jfshopGoodXr.loadMoreComplete();
                }
            }
        });
        adapter = new JiFenGoodAdapter(this);
        jfshopGoodXr.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_ll:
                finish();
                break;
            case R.id.title_search_tv:
                // Text that is blank after trimming searches with no keyword.
                searchStr = titleSearchEt.getText().toString().trim();
                initData(0);
                break;
        }
    }
}
