/*
 * Shows goods filtered by a top-level type id and a second-level id taken from the launching
 * intent, with a horizontal strip of sub-types above a paged, pull-to-refresh goods list. Every
 * load goes through initData, which fills the single shared GoodListTwoPost with typeid, twoid and
 * current_page and executes it. The callback then rebuilds the sub-type strip and either replaces
 * or appends the goods. Tapping a sub-type switches twoid and reloads from page 1, and the title
 * bar offers back, a type screen and keyword search.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.GoodListAdapter;
import com.lc.bererjiankang.adapter.GoodListTypeAdapter;
import com.lc.bererjiankang.conn.GoodListTwoPost;
import com.lc.bererjiankang.model.GoodItem;
import com.lc.bererjiankang.model.GoodTypeItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class GoodListTypeTwoActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(value = R.id.left_ll, isClick = true)
    private LinearLayout leftLl;
    @BoundView(value = R.id.title_search_et)
    private EditText titleSearchEt;
    @BoundView(value = R.id.title_search_tv, isClick = true)
    private TextView titleSearchTv;
    @BoundView(value = R.id.right_type_ll, isClick = true)
    private LinearLayout rightTypeLl;
    @BoundView(value = R.id.good_type_rv)
    private RecyclerView goodTypeRv;
    @BoundView(value = R.id.good_xr)
    private XRecyclerView goodXr;
    @BoundView(R.id.good_list_type_rl)
    RelativeLayout good_list_type_rl;

    private GoodListTypeAdapter typeAdapter;
    private List<GoodTypeItem> typeItems = new ArrayList<>();
    private GoodListAdapter adapter;
    private List<GoodItem> list = new ArrayList<>();
    /**
     * Page last requested. Load-more raises it, and the failure callback steps it back so the next
     * attempt asks for the same page again.
     */
    private int current_page = 1;
    /**
     * Upper bound for load-more, overwritten from data.total after each successful reply; since it
     * starts at 1, load-more before the first reply only shows the no-more toast.
     */
    private int last_page = 1;
    /**
     * Filters sent with every request; twoid changes when a sub-type is tapped, while typeid keeps
     * the value received from the intent.
     */
    private String typeid = "";
    private String twoid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlist);
        // Both ids must be read before initData runs, because it copies them into the request.
        typeid = getIntent().getStringExtra("typeid");
        twoid = getIntent().getStringExtra("twoid");
        initView();
        initData(0);
    }

    /**
     * Passing 0 restarts from page 1 and makes the callback replace the list; passing 1 keeps the
     * page onLoadMore has already raised, so results are appended. The same value is given to
     * execute and comes back as the callback's type.
     */
    private void initData(int loadtype){
        if (loadtype == 0) current_page = 1;
        goodListPost.typeid = typeid;
        goodListPost.twoid = twoid;
        goodListPost.page = current_page;
        goodListPost.execute(loadtype);
    }

    private void initView() {
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(this);
        layoutManager0.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodTypeRv.setLayoutManager(layoutManager0);
        typeAdapter = new GoodListTypeAdapter(this);
        goodTypeRv.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new GoodListTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Only the tapped position is marked chosen, clearing any earlier choice, so the
                // adapter highlights a single sub-type.
                for (int i = 0; i < typeItems.size(); i++) {
                    if (i == pos)
                        typeItems.get(i).isChooice = true;
                    else
                        typeItems.get(i).isChooice = false;
                }
                // The tapped sub-type's id becomes the new filter and the goods reload from page
                // 1.
                twoid = typeItems.get(pos).id;
                initData(0);
                typeAdapter.notifyDataSetChanged();
            }
        });
        goodXr.setLayoutManager(new LinearLayoutManager(this));
        goodXr.setPullRefreshEnabled(true);
        goodXr.setLoadingMoreEnabled(true);
        goodXr.setRefreshProgressStyle(22);
        goodXr.setLoadingMoreProgressStyle(7);
        goodXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // Example: with last_page 3 and current_page 2 this requests page 3 and appends
                // it; at current_page 3 it only shows a toast and stops the footer spinner.
                if (current_page < last_page) {
                    current_page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    goodXr.loadMoreComplete();
                }
            }
        });
        adapter = new GoodListAdapter(this);
        goodXr.setAdapter(adapter);
    }

    /**
     * Shared by refresh and load-more: type 0 replaces the goods list, any other value appends to
     * it.
     */
    private GoodListTwoPost goodListPost = new GoodListTwoPost(new AsyCallBack<GoodListTwoPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o,  GoodListTwoPost.Info data) throws Exception {
            super.onSuccess(toast, type, o, data);
            // The sub-type strip is rebuilt from every response, load-more pages included.
            typeItems.clear();
            typeItems.addAll(data.goodstype);
            typeAdapter.setList(typeItems);
            typeAdapter.notifyDataSetChanged();
            if (type == 0) {
                list.clear();
                list.addAll(data.list);
                adapter.setList(data.list);
            } else {
                list.addAll(data.list);
                adapter.addList(data.list);
            }
            adapter.notifyDataSetChanged();
            last_page = data.total;
            // Stopping both indicators covers whichever of refresh or load-more started this
            // request.
            goodXr.refreshComplete();
            goodXr.loadMoreComplete();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            goodXr.refreshComplete();
            goodXr.loadMoreComplete();
            UtilToast.show(toast);
            // Undoes onLoadMore's increment so a retry requests the same page; a failed refresh at
            // page 1 leaves the counter unchanged.
            if (current_page > 1) current_page--;
        }
    });

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_ll:
                finish();
                break;
            case R.id.right_type_ll:
                startVerifyActivity(ShopTypeActivity.class);
                break;
            case R.id.title_search_tv:
                // A keyword that is empty or only whitespace shows a prompt and opens nothing;
                // otherwise the trimmed text goes to the search screen as the "search" extra.
                if (TextUtils.isEmpty(titleSearchEt.getText().toString().trim())){
                    UtilToast.show("请输入搜索关键字");
                    return;
                }
                startVerifyActivity(SearchGoodsActivity.class, new Intent().putExtra("search", titleSearchEt.getText().toString().trim()));
                break;
        }
    }
}
