/*
 * Lists the user's delivery addresses. When opened with type 1, it also acts as a picker that
 * returns the tapped address. The list is fetched on every onResume and on each pull to refresh.
 * The callback replaces the shared list, hands it to the adapter, stops the refresh spinner and
 * toggles the empty label. Adding opens AddAddressActivity in create mode, and the list reloads on
 * return because of onResume, not because of a result.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.AddressListAdapter;
import com.lc.bererjiankang.conn.AddressListPost;
import com.lc.bererjiankang.model.AddressItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.address_list_xr)
    private XRecyclerView addressListXr;
    @BoundView(isClick = true, value = R.id.address_list_add_ll)
    private LinearLayout addressListAddLl;
    private AddressListAdapter adapter;
    /**
     * The backing list is handed to the adapter, and the positions from item clicks index into it.
     */
    private List<AddressItem> list = new ArrayList<>();
    @BoundView(R.id.no_data_tv)
    private TextView noDataTv;
    /**
     * 1 turns item taps into a selection; with any other value, taps do nothing.
     */
    private int type = 0;

    private AddressListPost addressListPost = new AddressListPost(new AsyCallBack<List<AddressItem>>() {
        @Override
        public void onSuccess(String toast, int type, List<AddressItem> addressItems) throws Exception {
            super.onSuccess(toast, type, addressItems);
            // Clearing before addAll replaces the rows instead of appending, so repeated refreshes
            // never duplicate entries.
            list.clear();
            list.addAll(addressItems);

            adapter.setList(list);
            adapter.notifyDataSetChanged();
            // refreshComplete is called on both success and failure, so the pull spinner stops
            // either way.
            addressListXr.refreshComplete();

            if (list.size() > 0) {
                noDataTv.setVisibility(View.GONE);
            } else {
                noDataTv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            addressListXr.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        addressListPost.execute();
    }

    private void initView() {
        titleTv.setText("收货地址");

        // Shown until a load returns at least one row.
        noDataTv.setVisibility(View.VISIBLE);

        addressListXr.setLayoutManager(new LinearLayoutManager(this));
        addressListXr.setPullRefreshEnabled(true);
        // Paging is off, so onLoadMore is left empty.
        addressListXr.setLoadingMoreEnabled(false);
        addressListXr.setRefreshProgressStyle(22);        //设置下拉刷新样式
        addressListXr.setLoadingMoreProgressStyle(7);     //设置加载更多样式
        addressListXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                addressListPost.execute();
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter = new AddressListAdapter(this);
        addressListXr.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A selection returns the address under the key "address" with RESULT_OK and
                // closes the list.
                if (type == 1) {
                    Intent intent = new Intent();
                    // AddressItem must implement Serializable for putExtra to work.
                    intent.putExtra("address", list.get(position));

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.address_list_add_ll:
                startActivity(new Intent(this, AddAddressActivity.class).putExtra("type", 0));
                break;
        }
    }
}
