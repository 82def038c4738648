/*
 * Drives the home tab: one HomePost response yields the six section items that HomeAdapter
 * renders, and pull-to-refresh repeats that request. The last response is kept in bean.
 * homeGoodsPost then reloads or extends, in place, the goods of one shop category inside it, using
 * goodsPos and current_page as shared state. Category switches and full reloads requested from
 * outside go through the static homeF hook set in initView. bean must already hold a successful
 * HomePost result before refreshGoods or load-more run, since both read bean.shopItem.
 */
package com.lc.bererjiankang.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.LoginActivity;
import com.lc.bererjiankang.activity.SingInActivity;
import com.lc.bererjiankang.adapter.HomeAdapter;
import com.lc.bererjiankang.conn.HomeGoodsPost;
import com.lc.bererjiankang.conn.HomePost;
import com.lc.bererjiankang.model.GoodItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends AppV4Fragment implements View.OnClickListener {
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.home_xr)
    private RecyclerView homeXr;

    @BoundView(value = R.id.home_toTop_ll, isClick = true)
    private LinearLayout homeToTopLl;
    @BoundView(value = R.id.right_ll, isClick = true)
    private LinearLayout rightLl;

    private HomeAdapter adapter;
    /**
     * The same list is reused for every response; initData clears it first, so sections are
     * replaced rather than appended.
     */
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    private HomePost.Info bean;
    private HomePost homePost = new HomePost(new AsyCallBack<HomePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, HomePost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // Kept so the goods callbacks can write into the same item objects the adapter is
            // already showing, then redraw.
            bean = info;
            initData(info);
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        homePost.execute();
    }

    /**
     * The order of the adds is the order of the rows on screen: topItem first, shopItem last.
     */
    private void initData(HomePost.Info info) {
        list.clear();
        list.add(info.topItem);
        list.add(info.huaTiItem);
        list.add(info.keChengItem);
        list.add(info.zhuanLanItem);
        list.add(info.jiangZuoItem);
        list.add(info.shopItem);
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Static hook set in initView so other classes can ask the most recently created instance to
     * reload. Cleared when that instance is destroyed.
     */
    public static HomeF homeF;
    /**
     * This instance's own hook, so that onDestroy can tell whether the static field still points
     * at this fragment.
     */
    private HomeF hook;
    public interface HomeF {
        void refreshGoods(int pos);
        void refreshList();
    }

    /**
     * Index into bean.shopItem.typeItems of the category whose goods are shown. It is 0 until
     * refreshGoods picks another.
     */
    private int goodsPos = 0;
    /**
     * The page last requested for that category. onLoadMore raises it before a request, and the
     * callback lowers it again when that page fails or comes back empty.
     */
    private int current_page = 1;
    private HomeGoodsPost homeGoodsPost = new HomeGoodsPost(new AsyCallBack<List<GoodItem>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<GoodItem> goodItems) throws Exception {
            super.onSuccess(toast, type, o, goodItems);
            // refreshGoods calls execute(0) and load-more calls execute(1). A type of 0 means a
            // new category, so the old goods are dropped and the list is redrawn even when the new
            // page is empty.
            if (type == 0) {
                bean.shopItem.typeItems.get(goodsPos).list.clear();
                adapter.notifyDataSetChanged();
            }
            if (goodItems.size() > 0) {
                if (type == 0) {
                    bean.shopItem.typeItems.get(goodsPos).list.clear();
                }
                bean.shopItem.typeItems.get(goodsPos).list.addAll(goodItems);
                adapter.notifyDataSetChanged();
            } else {
                // Example: at page 2, a load-more asks for page 3 and gets nothing, so
                // current_page returns to 2 and the next load-more asks for page 3 again. At page
                // 1 no toast appears.
                if (current_page > 1) {
                    current_page--;
                    UtilToast.show("暂无更多数据");
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            // Undoes the increment from onLoadMore, so the failed page is requested again next
            // time.
            if (current_page > 1) {
                current_page--;
            }
        }

        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            super.onEnd(toast, type, o);
            // Only load-more sends this request with a footer, so the footer is the only spinner
            // closed here.
            smartRefreshLayout.finishLoadMore();
        }
    });
    private void initView() {
        // Stored both in the static field for other classes and in hook, so onDestroy can compare
        // the two.
        homeF = hook = new HomeF() {
            @Override
            public void refreshGoods(int pos) {
                goodsPos = pos;
                current_page = 1;
                // Reads bean, so this throws if it is called before the first HomePost success has
                // filled it.
                homeGoodsPost.id = bean.shopItem.typeItems.get(pos).id;
                homeGoodsPost.page = current_page;
                homeGoodsPost.execute(0);
            }

            @Override
            public void refreshList() {
                current_page = 1;
                homePost.execute(false);
            }
        };
        homeXr.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more starts disabled, so onLoadMore below runs only after something enables it.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                current_page++;
                homeGoodsPost.id = bean.shopItem.typeItems.get(goodsPos).id;
                homeGoodsPost.page = current_page;
                homeGoodsPost.execute(1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A full reload restarts paging at page 1; goodsPos keeps its value.
                current_page = 1;
                homePost.execute();
            }
        });
        adapter = new HomeAdapter(getActivity());
        homeXr.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A home tab created before this one is destroyed has set its own hook, which stays.
        if (homeF == hook) {
            homeF = null;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_toTop_ll:
                homeXr.smoothScrollToPosition(0);
                break;
            case R.id.right_ll:
                // An empty stored UID sends the user to LoginActivity; any other value opens
                // SingInActivity.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startVerifyActivity(LoginActivity.class);
                } else {
                    startVerifyActivity(SingInActivity.class);
                }
                break;
        }
    }
}
