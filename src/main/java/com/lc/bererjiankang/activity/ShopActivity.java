/*
 * Shows the shop home page as a pull-to-refresh list whose content comes from one index request.
 * onCreate sets up the list and adapter in initView before firing that request, and each
 * pull-to-refresh fires it again. Each response updates the cart badge and replaces the list
 * sections. The title bar offers a back button, a keyword search and a cart entry that opens login
 * when the stored UID is empty.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.ShopAdapter;
import com.lc.bererjiankang.conn.ShopIndexPost;
import com.lc.bererjiankang.model.GoodItem;
import com.lc.bererjiankang.model.ShopTJGoodItem;
import com.lc.bererjiankang.model.ShopTypeBtnItem;
import com.lc.bererjiankang.model.ShopTypeGoodItem;
import com.lc.bererjiankang.model.ShopTypeItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康商城商铺首页
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.shop_xr)
    private XRecyclerView shopXr;

    @BoundView(R.id.title_search_et)
    private EditText titleSearchEt;

    @BoundView(isClick = true, value = R.id.title_search_tv)
    private TextView titleSearchTv;

    private ShopAdapter adapter;

    /**
     * Backing list for the adapter, holding one entry per section; it is rebuilt on each
     * successful response.
     */
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;

    @BoundView(isClick = true, value = R.id.shop_ll_shop)
    LinearLayout shop_ll_shop;
    @BoundView(R.id.shop_tv_cart_numb)
    TextView shop_tv_cart_numb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        initView();
        shopIndexPost.execute();
    }

    /**
     * Builds three sections locally: ten category buttons, with the last titled 全部 and the rest
     * 分类1 to 分类9, then two lists of ten blank goods each.
     */
    private void initData() {
        ShopTypeItem map = new ShopTypeItem();
        for (int i = 0; i < 10; i++) {
            ShopTypeBtnItem item = new ShopTypeBtnItem();
            if (i == 9) {
                item.title = "全部";
            } else {
                item.title = "分类" + (i + 1);
            }
            map.list.add(item);
        }
        list.add(map);
        ShopTJGoodItem itemtj = new ShopTJGoodItem();
        for (int i = 0; i < 10; i++) {
            GoodItem item = new GoodItem();
            itemtj.list.add(item);
        }
        list.add(itemtj);
        ShopTypeGoodItem itemtype = new ShopTypeGoodItem();
        for (int i = 0; i < 10; i++) {
            GoodItem item = new GoodItem();
            itemtype.list.add(item);
        }
        list.add(itemtype);
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        shopXr.setLayoutManager(new LinearLayoutManager(this));
        shopXr.setPullRefreshEnabled(true);
        // Loading more is off, so pull-to-refresh is the only path that reloads the page after
        // onCreate.
        shopXr.setLoadingMoreEnabled(false);
        shopXr.setRefreshProgressStyle(22);
        shopXr.setLoadingMoreProgressStyle(7);
        shopXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                shopIndexPost.execute();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The adapter must exist before onCreate executes the request, because the response hands
        // its list to the adapter.
        adapter = new ShopAdapter(this);
        shopXr.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.title_search_tv:
                // The trimmed keyword is checked and then passed as the search extra; input made
                // only of spaces shows a toast instead.
                if (TextUtils.isEmpty(titleSearchEt.getText().toString().trim())) {
                    UtilToast.show("请输入搜索关键字");
                } else {
                    startVerifyActivity(SearchGoodsActivity.class, new Intent().putExtra("search", titleSearchEt.getText().toString().trim()));
                }
                break;
            case R.id.shop_ll_shop:
                // An empty stored UID opens the login screen instead of the cart.
                if(BaseApplication.BasePreferences.readUID().equals("")){
                    startVerifyActivity(LoginActivity.class);
                }else{
                    startVerifyActivity(ShopCarActivity.class);
                }
                break;
        }
    }

    /**
     * Index request shared by onCreate and pull-to-refresh.
     */
    private ShopIndexPost shopIndexPost = new ShopIndexPost(new AsyCallBack<ShopIndexPost.Info>() {

        @Override
        public void onSuccess(String toast, int what, Object rootData, ShopIndexPost.Info data) throws Exception {
            super.onSuccess(toast, what, rootData, data);
            // refreshComplete is called in both onSuccess and onFail, so the pull-to-refresh
            // indicator stops whichever way the request ends.
            shopXr.refreshComplete();

            // cartnums arrives as a string and is parsed to decide the badge: "3" shows 3, while
            // "0" hides the badge.
            if(Integer.parseInt(data.cartnums)>0){
                shop_tv_cart_numb.setText(data.cartnums);
                shop_tv_cart_numb.setVisibility(View.VISIBLE);
            }else{
                shop_tv_cart_numb.setVisibility(View.GONE);
            }

            // Clearing first leaves exactly three entries, data.goodstype, data.rec_goods and
            // data.goods in that order, so a refresh replaces the sections rather than appending
            // to them.
            list.clear();
            list.add(data.goodstype);
            list.add(data.rec_goods);
            list.add(data.goods);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
            shopXr.refreshComplete();
        }

    });
}
