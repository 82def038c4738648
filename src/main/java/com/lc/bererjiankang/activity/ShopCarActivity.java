/*
 * Shows the user's cart as a paged pull-to-refresh list where rows can be ticked, their quantities
 * changed on the server, deleted, or sent to order confirmation. initData sets the page and fires
 * ShopCarListPost. Its callback either replaces or appends rows in both list and the adapter, and
 * then calls setMoney. setMoney re-derives the total and the select-all state from the isChoose
 * flags in list. Row callbacks address list by adapter position, so list must stay in the same
 * order as the rows shown. The title's right button switches between pay mode and delete mode.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.ShopCarAdapter;
import com.lc.bererjiankang.conn.CartDeletePost;
import com.lc.bererjiankang.conn.CartDoPost;
import com.lc.bererjiankang.conn.ShopCarListPost;
import com.lc.bererjiankang.model.ShopCarItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShopCarActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(isClick = true, value = R.id.right_tv)
    TextView right_tv;
    @BoundView(R.id.shop_car_list_xr)
    XRecyclerView shop_car_list_xr;
    @BoundView(R.id.shop_car_ll_pay)
    LinearLayout shop_car_ll_pay;
    @BoundView(R.id.shop_car_tv_money)
    TextView shop_car_tv_money;
    @BoundView(isClick = true, value = R.id.shop_car_tv_select_all)
    TextView shop_car_tv_select_all;
    @BoundView(isClick = true, value = R.id.shop_car_tv_pay)
    TextView shop_car_tv_pay;
    @BoundView(isClick = true, value = R.id.shop_car_tv_delete)
    TextView shop_car_tv_delete;

    /**
     * Created in initView; the request callbacks use it, so initView must run before the first
     * initData.
     */
    private ShopCarAdapter adapter;
    /**
     * Rows as last loaded: replaced on a reload, extended on load-more, and mutated in place when
     * a row is ticked or its quantity changes.
     */
    private List<ShopCarItem> list = new ArrayList<>();
    /**
     * True while the bottom bar shows the delete button instead of the pay bar.
     */
    private boolean isEdit = false;
    /**
     * Mirrors whether every row is chosen; flipped by setSelect and recomputed by setMoney.
     */
    private boolean selectAll = false;
    /**
     * Page last requested, starting at 1; onLoadMore advances it and a failed request steps it
     * back.
     */
    private int current_page=1;
    /**
     * Highest page available, taken from info.total; onLoadMore stops once current_page reaches
     * it.
     */
    private int last_page=1;
    /**
     * type is the argument initData passed to execute: 0 replaces the rows, anything else appends
     * a further page.
     */
    private ShopCarListPost shopCarListPost = new ShopCarListPost(new AsyCallBack<ShopCarListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, ShopCarListPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            if (type == 0) {
                list.clear();
                list.addAll(info.list);
                adapter.setList(info.list);
            } else {
                list.addAll(info.list);
                adapter.addList(info.list);
            }
            adapter.notifyDataSetChanged();
            // Reloaded rows come unselected, so the total and the select-all icon follow them.
            setMoney();
            // The same callback serves both refresh and load-more, so both spinners are stopped
            // below whichever one started it.
            last_page = info.total;
            shop_car_list_xr.refreshComplete();
            shop_car_list_xr.loadMoreComplete();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            shop_car_list_xr.refreshComplete();
            shop_car_list_xr.loadMoreComplete();
            UtilToast.show(toast);
            // Undoes the page advance from onLoadMore, so the next pull asks for the same page
            // again; e.g. a failed request for page 3 leaves current_page at 2.
            if (current_page > 1) {
                current_page--;
            }
        }
    });
    /**
     * Changes one row's quantity on the server; the caller passes the row index to execute so the
     * reply can find the row.
     */
    private CartDoPost cartDoPost = new CartDoPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object o, String s) throws Exception {
            super.onSuccess(toast, type, o, s);
            // The server's returned count replaces the local one of the row it was asked for (type
            // is that row's index), then the total is recomputed from it.
            list.get(type).goods_nums = s;
            adapter.notifyDataSetChanged();
            setMoney();
        }

        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            super.onEnd(toast, type, o);
            UtilToast.show(toast);
        }
    });
    /**
     * Removes the chosen cart ids, then reloads from page 1, which resets pagination and rebuilds
     * list from the server.
     */
    private CartDeletePost cartDeletePost = new CartDeletePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object o, String s) throws Exception {
            super.onSuccess(toast, type, o, s);
            initData(0);
        }

        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            super.onEnd(toast, type, o);
            UtilToast.show(toast);
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);
        initTitle();
        // Views and the adapter are set up before the first request, because the list callback
        // writes to the adapter.
        initView();
        initData(0);
    }

    private void initTitle() {
        titleTv.setText("购物车");
        right_tv.setText("编辑");
    }

    private void initView() {
        shop_car_list_xr.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ShopCarAdapter(this);
        shop_car_list_xr.setAdapter(adapter);
        shop_car_list_xr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // E.g. current_page 1 and last_page 3 requests page 2; at 3 of 3 it shows a toast
                // and just stops the spinner.
                if (current_page < last_page) {
                    current_page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    shop_car_list_xr.loadMoreComplete();
                }
            }
        });
        adapter.setOnItemClickListener(new ShopCarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Flips the tapped row's choice; setMoney then updates the total and clears or
                // sets select-all to match.
                if (list.get(pos).isChoose) {
                    list.get(pos).isChoose = false;
                } else {
                    list.get(pos).isChoose = true;
                }
                adapter.notifyDataSetChanged();
                setMoney();
            }

            @Override
            public void onItemClickAdd(int pos) {
                // The request object is shared, so its id and direction are set right before each
                // execute; pos travels as type.
                cartDoPost.cart_id = list.get(pos).id;
                cartDoPost.state = "inc";
                cartDoPost.execute(pos);
            }

            @Override
            public void onItemClickCut(int pos) {
                cartDoPost.cart_id = list.get(pos).id;
                cartDoPost.state = "dec";
                cartDoPost.execute(pos);
            }
        });
    }

    private void initData(int type) {
        // Type 0 restarts at page 1. Type 1 uses current_page as already advanced by onLoadMore.
        if (type == 0) {
            current_page = 1;
        }
        shopCarListPost.page = current_page;
        shopCarListPost.execute(type);
    }

    /**
     * Last computed total of the chosen rows, rewritten from zero on each setMoney call.
     */
    private double money = 0.0;

    /**
     * 设置金额
     */
    private void setMoney() {
        // Sums price × goods_nums over the chosen items, e.g. price "12.5" and goods_nums "2" add
        // 25.0. Both strings must be numeric, or parsing throws. selectAll becomes true only when
        // there are items and none is unchosen, so an empty cart shows select-all off.
        money = 0.0;
        boolean isAll = !list.isEmpty();
        for (ShopCarItem item : list) {
            if (item.isChoose) {
                double price = Double.parseDouble(item.price);
                int num = Integer.parseInt(item.goods_nums);
                money += (price * num);
            } else {
                isAll = false;
            }
        }
        selectAll = isAll;
        // Locale.ROOT keeps a dot as decimal separator on any device; e.g. 25.0 is shown as
        // "25.00".
        shop_car_tv_money.setText(String.format(Locale.ROOT, "%.2f", money));
        if (selectAll) {
            shop_car_tv_select_all.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.select_huang, 0, 0, 0);
        } else {
            shop_car_tv_select_all.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.normal_huang, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.right_tv:
                // Edit mode hides the pay bar and shows the delete button; leaving it reverses
                // both and restores the label.
                if (isEdit) {
                    isEdit = false;
                    shop_car_ll_pay.setVisibility(View.VISIBLE);
                    shop_car_tv_delete.setVisibility(View.GONE);
                    right_tv.setText("编辑");
                } else {
                    isEdit = true;
                    shop_car_ll_pay.setVisibility(View.GONE);
                    shop_car_tv_delete.setVisibility(View.VISIBLE);
                    right_tv.setText("完成");
                }
                break;
            case R.id.shop_car_tv_select_all:
                setSelect();
                break;
            case R.id.shop_car_tv_pay:
                buy();
                break;
            case R.id.shop_car_tv_delete:
                delete();
                break;
        }
    }

    /**
     * Applies the toggled flag to every row. On an empty cart, setMoney turns selectAll back off,
     * so the icon stays unselected.
     */
    private void setSelect() {
        if (selectAll) {
            selectAll = false;
            shop_car_tv_select_all.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.normal_huang, 0, 0, 0);
        } else {
            selectAll = true;
            shop_car_tv_select_all.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.select_huang, 0, 0, 0);
        }
        for (ShopCarItem item : list) {
            item.isChoose = selectAll;
        }
        adapter.notifyDataSetChanged();
        setMoney();
    }

    /**
     * 删除购物车
     */
    private void delete() {
        // Needs at least one chosen row; otherwise it only shows a toast and sends nothing.
        List<String> stringList = getSelectId();
        if (stringList.size() == 0) {
            UtilToast.show("请选择要删除的商品");
            return;
        }
        cartDeletePost.cart_id = stringList;
        cartDeletePost.execute();
    }
    /**获取选中的购物车id*/
    private String getSelectID(){
        String idList = "";
        for (ShopCarItem item : list) {
            if (item.isChoose) {
                idList += item.id+",";
            }
        }
        if (!TextUtils.isEmpty(idList)) {
            idList = idList.substring(0, idList.length() - 1);
        }
        return idList;
    }
    /**
     * Passes the chosen cart ids to order confirmation with the source "cart" and empty strings
     * for the other three arguments.
     */
    private void buy(){
        List<String> stringList= getSelectId();
        if (stringList.size() == 0) {
            UtilToast.show("请选择要购买的商品");
            return;
        }
        ConfirmGoodsActivity.startAct(this,"cart",stringList,"","","");
    }

    /**
     * Ids of chosen rows in list order; empty when none is ticked, which delete and buy both
     * check.
     */
    private List<String> getSelectId(){
        List<String> stringList = new ArrayList<>();
        for(ShopCarItem item:list){
            if(item.isChoose){
                stringList.add(item.id);
            }
        }
        return stringList;
    }
}
