/*
 * Shows the user's points page: a header with avatar, name and point balance, a horizontal row of
 * categories, and a two-column paged grid of goods for the chosen category. onCreate builds the
 * views, then fires the header request and the category request. When categories arrive, the
 * category callback itself requests page 1 of the first category. current_page, total and typeID
 * are shared by the list callbacks, the category click and the refresh and load-more listeners,
 * which all feed integralListPost through initData.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.JiFenGoodAdapter;
import com.lc.bererjiankang.adapter.JiFenTypeAdapter;
import com.lc.bererjiankang.conn.IntegralIndexPost;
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
 * 积分管理
 */
public class JiFenGuanLiActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.jfgl_iv)
    private ImageView jfglIv;
    @BoundView(R.id.jfgl_name_tv)
    private TextView jfglNameTv;
    @BoundView(R.id.jfgl_jifen_tv)
    private TextView jfglJifenTv;
    @BoundView(isClick = true, value = R.id.jfgl_duihuan_tv)
    private TextView jfglDuihuanTv;
    @BoundView(isClick = true, value = R.id.jfgl_mingxi_tv)
    private TextView jfglMingxiTv;
    @BoundView(isClick = true, value = R.id.jfgl_guize_tv)
    private TextView jfglGuizeTv;
    @BoundView(isClick = true, value = R.id.jfgl_shop_ll)
    private LinearLayout jfglShopLl;
    @BoundView(R.id.jfgl_type_rv)
    private RecyclerView jfglTypeRv;
    @BoundView(R.id.jfgl_good_xr)
    private XRecyclerView jfglGoodXr;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;

    /**
     * Category list shared with typeAdapter; the category callback replaces its contents, and the
     * click listener flips each item's isChooice flag in place.
     */
    private JiFenTypeAdapter typeAdapter;
    private List<JiFenTypeItem> typeItems = new ArrayList<>();

    private JiFenGoodAdapter adapter;
    /**
     * Goods shown in the grid; a type 0 response clears it first, and any other type appends its
     * page to it.
     */
    private List<JiFenGoodItem> list = new ArrayList<>();
    /**
     * Page last requested; onLoadMore raises it before the request, and onFail lowers it again
     * when it is above 1.
     */
    public int current_page = 1;
    /**
     * Set from each list response and compared with current_page, so it acts as the page count;
     * starting at 1 means load more before any response only shows the no-data toast.
     */
    public int total = 1;
    /**
     * Category id sent with every list request; set from the first category on load and from the
     * tapped one afterwards.
     */
    public String typeID = "";

    private IntegralIndexTypePost integralIndexTypePost = new IntegralIndexTypePost(new AsyCallBack<List<JiFenTypeItem>>() {
        @Override
        public void onSuccess(String toast, int type, List<JiFenTypeItem> t) throws Exception {
            super.onSuccess(toast, type, t);
            typeItems.clear();
            typeItems.addAll(t);
            typeAdapter.setList(typeItems);
            typeAdapter.notifyDataSetChanged();

            // With no categories the grid is never loaded; otherwise the first category is loaded
            // at current_page, which is still 1 on first start.
            if (typeItems.size() > 0) {
                integralListPost.page = current_page;
                integralListPost.typeid = typeItems.get(0).id;
                typeID = typeItems.get(0).id;
                integralListPost.execute(0);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    private IntegralIndexPost integralIndexPost = new IntegralIndexPost(new AsyCallBack<IntegralIndexPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IntegralIndexPost.Info t) throws Exception {
            super.onSuccess(toast, type, t);
            Glide.with(JiFenGuanLiActivity.this).load(t.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang)
                    .placeholder(R.mipmap.touxiang).into(jfglIv);
            jfglNameTv.setText(t.cnname);
            jfglJifenTv.setText(t.integral);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    private IntegralListPost integralListPost = new IntegralListPost(new AsyCallBack<IntegralListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IntegralListPost.Info t) throws Exception {
            super.onSuccess(toast, type, t);
            // Updated on every successful page so the load-more check always uses the latest page
            // count.
            total = t.total;

            // Type 0 comes from refresh or a category change, both of which restart at page 1, so
            // the old goods are dropped; load more sends 1, so its page is appended.
            if (type == 0) {
                list.clear();
            }
            list.addAll(t.list);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            // Both indicators are ended because the same callback serves refresh and load more.
            jfglGoodXr.loadMoreComplete();
            jfglGoodXr.refreshComplete();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            jfglGoodXr.loadMoreComplete();
            jfglGoodXr.refreshComplete();
            // Undoes the increment made in onLoadMore so the same page is asked for again: if page
            // 3 fails, current_page returns to 2 and the next load more requests 3 once more. Page
            // 1 is never lowered.
            if (current_page > 1) {
                current_page = current_page - 1;
            }
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_guanli);
        // initView must run before the requests, because their callbacks use typeAdapter and
        // adapter, which it creates.
        initView();
        integralIndexPost.execute();
        integralIndexTypePost.execute(false);
    }

    private void initData(int type) {
        // Type 0 restarts paging at page 1; type 1 keeps the page onLoadMore has already advanced.
        if (type == 0) {
            current_page = 1;
        }
        integralListPost.typeid = typeID;
        integralListPost.page = current_page;
        integralListPost.execute(false, type);
    }

    private void initView() {
        titleTv.setText("积分管理");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        jfglTypeRv.setLayoutManager(manager);
        typeAdapter = new JiFenTypeAdapter(this);
        jfglTypeRv.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new JiFenTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Marks only the tapped category as chosen and takes its id, then reloads the grid
                // from page 1 for that category.
                for (int i = 0; i < typeItems.size(); i++) {
                    if (i == position) {
                        typeItems.get(i).isChooice = true;
                        typeID = typeItems.get(i).id;
                    } else {
                        typeItems.get(i).isChooice = false;
                    }
                }
                typeAdapter.notifyDataSetChanged();
                initData(0);
            }
        });


        jfglGoodXr.setLayoutManager(new GridLayoutManager(this, 2));
        jfglGoodXr.setPullRefreshEnabled(true);//刷新
        jfglGoodXr.setLoadingMoreEnabled(true);//加载更多
        jfglGoodXr.setRefreshProgressStyle(22);
        jfglGoodXr.setLoadingMoreProgressStyle(7);

        jfglGoodXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {

                // With total 3 and current_page 2, page 3 is requested; at current_page 3 the
                // toast shows and the loading footer is closed without a request.
                if (current_page < total) {
                    // request the next page; onFail steps back on error
                    current_page = current_page + 1;
                    initData(1);
                } else {
                    UtilToast.show("暂无数据");
                    jfglGoodXr.loadMoreComplete();
                }
            }
        });

        adapter = new JiFenGoodAdapter(this);
        jfglGoodXr.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.jfgl_duihuan_tv://兑换记录
                startVerifyActivity(DuiHuanActivity.class);
                break;
            case R.id.jfgl_mingxi_tv://积分明细
                startVerifyActivity(JiFenMingXiActivity.class);
                break;
            case R.id.jfgl_guize_tv://积分规则
                // The rules page opens in WebViewActivity, with its title and address passed as
                // extras.
                startActivity(new Intent(context, WebViewActivity.class).putExtra("title", "积分规则").putExtra("url", "http://app.service.example/api/h5_index?type=2&id=9"));
                break;
            case R.id.jfgl_shop_ll://积分商城
                startVerifyActivity(JiFenShopActivity.class);
                break;
        }
    }
}
