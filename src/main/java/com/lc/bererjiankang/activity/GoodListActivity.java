/*
 * Lists goods in a paged list with pull-to-refresh, filtered by goods type. It offers a horizontal
 * type strip, a popup type picker and a search box. initData copies typeid and current_page into
 * the shared GoodListPost and runs it. The callback fills the type list from the first response
 * that carries types, then replaces or appends goods rows. Picking a type in the strip or the
 * popup marks only that item as chosen, sets typeid and reloads page 1. A search passes the
 * trimmed keyword to SearchGoodsActivity instead of filtering here.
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
import com.lc.bererjiankang.conn.GoodListPost;
import com.lc.bererjiankang.model.GoodItem;
import com.lc.bererjiankang.model.GoodTypeItem;
import com.lc.bererjiankang.util.PopupUtil;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class GoodListActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_search_et)
    private EditText titleSearchEt;
    @BoundView(isClick = true, value = R.id.title_search_tv)
    private TextView titleSearchTv;
    @BoundView(R.id.good_type_rv)
    private RecyclerView goodTypeRv;
    @BoundView(R.id.good_xr)
    private XRecyclerView goodXr;
    private GoodListTypeAdapter typeAdapter;
    /**
     * Shared by the strip adapter and the popup; the current choice lives in each item's isChooice
     * flag.
     */
    private List<GoodTypeItem> typeItems = new ArrayList<>();
    private List<GoodItem> list = new ArrayList<>();
    private GoodListAdapter adapter;
    private int current_page = 1;
    private int last_page = 1;
    @BoundView(isClick = true, value = R.id.right_type_ll)
    private LinearLayout rightTypeLl;
    @BoundView(R.id.good_list_type_rl)
    RelativeLayout good_list_type_rl;
    /**
     * Empty on the first load and changed only when the user picks a type.
     */
    private String typeid = "";
    private GoodListPost goodListPost = new GoodListPost(new AsyCallBack<GoodListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object data, GoodListPost.Info info) throws Exception {
            super.onSuccess(toast, type, data, info);
            // Types are taken only while the list is empty, so later pages or type changes neither
            // duplicate the types nor reset the chosen flags.
            if (typeItems.size() == 0) {
                typeItems.addAll(info.goodstype);
                typeAdapter.setList(typeItems);
                typeAdapter.notifyDataSetChanged();
            }
            // type 0 replaces the shown list. Any other value appends the page.
            if (type == 0) {
                list.clear();
                list.addAll(info.list);
                adapter.setList(info.list);
            } else {
                list.addAll(info.list);
                adapter.addList(info.list);
            }
            adapter.notifyDataSetChanged();
            // Bound for load-more; refreshed on every success, including reloads after a type
            // change.
            last_page = info.total;
            goodXr.refreshComplete();
            goodXr.loadMoreComplete();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            goodXr.refreshComplete();
            goodXr.loadMoreComplete();
            UtilToast.show(toast);
            // Undoes the step taken by onLoadMore so the same page is asked for next time; after a
            // type 0 load the page is already 1 and stays there.
            if (current_page > 1) {
                current_page--;
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlist);
        initView();
        initData(0);
    }

    /**
     * Type 0 restarts at page 1 and the callback replaces rows; type 1 keeps the page set by
     * onLoadMore and the callback appends.
     */
    private void initData(int type) {
        if (type == 0) {
            current_page = 1;
        }
        goodListPost.typeid = typeid;
        goodListPost.page = current_page;
        goodListPost.execute(type);
    }

    private void initView() {
        LinearLayoutManager typeLayout = new LinearLayoutManager(this);
        typeLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodTypeRv.setLayoutManager(typeLayout);
        typeAdapter = new GoodListTypeAdapter(this);
        goodTypeRv.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new GoodListTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Exactly one item ends up chosen; example: picking position 2 of 4 sets item 2
                // true and items 0, 1 and 3 false.
                for (int i = 0; i < typeItems.size(); i++) {
                    if (i == position) {
                        typeItems.get(i).isChooice = true;
                    } else {
                        typeItems.get(i).isChooice = false;
                    }
                }
                typeid=typeItems.get(position).id;
                initData(0);
                // The strip redraws its highlight at once; the goods rows change only when the
                // response arrives.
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
                // Example: with last_page 2, the first load-more fetches page 2 and the next one
                // only shows the toast and closes the footer.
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.right_type_ll:
                // A new popup is built on each tap, anchored on good_list_type_rl and showing the
                // same typeItems as the strip.
                PopupUtil popupUtil = new PopupUtil(this, good_list_type_rl);
                popupUtil.showType(typeItems, new PopupUtil.OnChooseTypeListener() {
                    @Override
                    public void onChoose(int position) {
                        // Same selection steps as the strip; notifying typeAdapter keeps the
                        // strip's highlight matching the popup choice.
                        for (int i = 0; i < typeItems.size(); i++) {
                            if (i == position) {
                                typeItems.get(i).isChooice = true;
                            } else {
                                typeItems.get(i).isChooice = false;
                            }
                        }
                        typeid=typeItems.get(position).id;
                        initData(0);
                        typeAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.title_search_tv:
                // An empty keyword only shows a prompt; otherwise the trimmed keyword goes to the
                // next screen as the "search" extra.
                if (TextUtils.isEmpty(titleSearchEt.getText().toString().trim())){
                    UtilToast.show("请输入搜索关键字");
                    return;
                }else {
                    startVerifyActivity(SearchGoodsActivity.class,new Intent().putExtra("search",titleSearchEt.getText().toString().trim()));
                }
                break;
        }
    }

}
