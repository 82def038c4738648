/*
 * Shows a two-level goods category browser: a vertical first-level list beside a two-column
 * second-level grid. A single GoodsTypePost serves both levels and is sent with the current
 * type_id. The first successful reply fills the first level once and picks its first entry's id.
 * Every reply replaces the grid. Tapping a first-level row makes it the only chosen one and
 * requests its grid, and tapping a grid cell opens the goods list for both ids.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.OneTypeAdapter;
import com.lc.bererjiankang.adapter.TwoTypeAdapter;
import com.lc.bererjiankang.conn.GoodsTypePost;
import com.lc.bererjiankang.model.OneTypeItem;
import com.lc.bererjiankang.model.TwoTypeItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_search_et)
    private EditText titleSearchEt;
    @BoundView(isClick = true, value = R.id.title_search_tv)
    private TextView titleSearchTv;

    @BoundView(R.id.oneType_rv)
    private RecyclerView oneTypeRv; // 一级分类
    @BoundView(R.id.twoType_xr)
    private XRecyclerView twoTypeXr; // 二级分类
    private OneTypeAdapter oneTypeAdapter;
    private TwoTypeAdapter adapter;
    private List<OneTypeItem> oneList=new ArrayList<>();
    private List<TwoTypeItem> list=new ArrayList<>();

    /**
     * Empty until the first reply, so the initial request goes out with an empty type id;
     * afterwards it holds the chosen first-level id.
     */
    private String type_id="";
    private GoodsTypePost goodsTypePost = new GoodsTypePost(new AsyCallBack<GoodsTypePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, GoodsTypePost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            // The first level is loaded only while oneList is empty, so later replies for other
            // ids leave it as it is.
            if(oneList.size()==0){
                oneList.addAll(info.goodstype);
                oneTypeAdapter.setList(oneList);
                if(oneList.size()>0){
                    type_id=oneList.get(0).id;
                }
                oneTypeAdapter.notifyDataSetChanged();
            }
            // The grid is always replaced by the reply's twotype for the requested id; there is no
            // paging.
            list.clear();
            list.addAll(info.twotype);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            twoTypeXr.refreshComplete();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            twoTypeXr.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_type);

        initView();
        initData();
    }

    private void initData(){
        goodsTypePost.type_id=type_id;
        goodsTypePost.execute();
    }

    private void initView() {
        oneTypeRv.setLayoutManager(new LinearLayoutManager(this));
        oneTypeAdapter=new OneTypeAdapter(this);
        oneTypeRv.setAdapter(oneTypeAdapter);
        oneTypeAdapter.setOnItemClickListener(new OneTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Exactly one row ends up chosen; e.g. tapping pos 2 of 4 marks row 2, clears rows
                // 0, 1 and 3, and takes row 2's id.
                for(int i=0;i<oneList.size();i++){
                    if(i==pos){
                        oneList.get(i).isChooice=true;
                        type_id=oneList.get(i).id;
                    }else{
                        oneList.get(i).isChooice=false;
                    }
                }
                oneTypeAdapter.notifyDataSetChanged();
                initData();
            }
        });
        twoTypeXr.setLayoutManager(new GridLayoutManager(this, 2));
        twoTypeXr.setPullRefreshEnabled(true);
        twoTypeXr.setLoadingMoreEnabled(true);
        twoTypeXr.setRefreshProgressStyle(22);
        twoTypeXr.setLoadingMoreProgressStyle(7);
        twoTypeXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                // The grid comes in one response, so there is no next page to ask for.
                twoTypeXr.loadMoreComplete();
            }
        });
        adapter = new TwoTypeAdapter(this);
        twoTypeXr.setAdapter(adapter);
        adapter.setOnItemClickListener(new TwoTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                BaseApplication.INSTANCE.finishActivity(GoodListTypeTwoActivity.class);
                // typeid is the currently chosen first-level id and twoid is the tapped grid
                // cell's id.
                context.startActivity(new Intent(context, GoodListTypeTwoActivity.class)
                        .putExtra("typeid",type_id)
                        .putExtra("twoid",list.get(pos).id)
                );
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here.
        switch (v.getId()){
            case  R.id.left_ll:
                finish();
                break;
        }

    }
}
