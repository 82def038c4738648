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
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.KeChengListAdapter;
import com.lc.bererjiankang.adapter.KeTangTypeAdapter;
import com.lc.bererjiankang.conn.ClassRoomPagePost;
import com.lc.bererjiankang.conn.ClassRoomPost;
import com.lc.bererjiankang.model.KeChengItem;
import com.lc.bererjiankang.model.KeTangTypeItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康课堂
 */
public class JianKangKeTangActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(isClick = true,value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true,value = R.id.right_tv)
    private TextView rightTv;
    @BoundView(R.id.kecheng_et)
    private EditText kechengEt;
    @BoundView(isClick = true,value = R.id.kecheng_sx_ll)
    private LinearLayout kechengSxLl;
    @BoundView(R.id.kecheng_type_rv)
    private RecyclerView kechengTypeRv;
    @BoundView(R.id.kecheng_xr)
    private XRecyclerView kechengXr;
    @BoundView(isClick = true,value = R.id.kecheng_search_tv)
    private TextView kechengSearchTv;

    private KeTangTypeAdapter typeAdapter;
    private List<KeTangTypeItem> typeItems = new ArrayList<>();
    private KeChengListAdapter adapter;
    private List<KeChengItem> list = new ArrayList<>();
    /**
     * Holds the whole reply of the latest full refresh.
     */
    private ClassRoomPost.Info infoItem;
    private String cid = "";
    private String searchStr = "";
    private int current_page = 1;
    private int last_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiankang_ketang);
        // No request is made here. onResume always runs after onCreate and makes the first load.
        initView();
    }

    //数据请求
    private ClassRoomPost classRoomPost = new ClassRoomPost(new AsyCallBack<ClassRoomPost.Info>() {
        @Override
        public void onSuccess(String toast, int what, ClassRoomPost.Info info) throws Exception {
            super.onSuccess(toast, what, info);
            infoItem = info;
            kechengXr.refreshComplete();
            // Every full refresh replaces the course list with the first page for the current cid
            // and search.
            list.clear();
            // Types come only from the first successful reply, so the selected type survives later
            // refreshes and returns to the screen.
            if (typeItems.size() == 0){
                typeItems.addAll(info.typeItems);
                typeAdapter.setList(typeItems);
            }
            list.addAll(info.list);
            adapter.setList(list);
            // Paging restarts from the reply, so load-more continues from the page the server
            // reports rather than a local count.
            current_page = info.current_page;
            last_page = info.last_page;
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            kechengXr.refreshComplete();
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    private void refreshList(){
        classRoomPost.cid = cid;
        classRoomPost.search = searchStr;
        classRoomPost.execute();
    }

    //数据请求
    private ClassRoomPagePost classRoomPagePost = new ClassRoomPagePost(new AsyCallBack<List<KeChengItem>>() {
        @Override
        public void onSuccess(String toast, int what, List<KeChengItem> info) throws Exception {
            super.onSuccess(toast, what, info);
            kechengXr.loadMoreComplete();
            list.addAll(info);
            adapter.addList(info);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
            // Undo the increment from onLoadMore so a later load-more retries the failed page; the
            // page never drops below 1.
            if (current_page > 1){
                current_page--;
            }
            kechengXr.loadMoreComplete();
        }
    });

    /**
     * Uses the cid and search from the last refresh so appended pages match the list already
     * shown.
     */
    private void getList(){
        classRoomPagePost.cid = cid;
        classRoomPagePost.search = searchStr;
        classRoomPagePost.page = current_page;
        classRoomPagePost.execute();
    }

    private void initView(){
        titleTv.setText("健康课堂");
        rightTv.setText("发布");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        kechengTypeRv.setLayoutManager(manager);
        typeAdapter = new KeTangTypeAdapter(this);
        kechengTypeRv.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new KeTangTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Only the tapped type is marked chosen, and its id becomes the filter for
                // refreshes and page loads.
                for (int i = 0; i < typeItems.size(); i++){
                    if (i == pos){
                        typeItems.get(i).isChooice = true;
                        cid = typeItems.get(i).id;
                    }else{
                        typeItems.get(i).isChooice = false;
                    }
                }
                typeAdapter.notifyDataSetChanged();
                // A new type reloads from the first page and resets paging from that reply.
                refreshList();
            }
        });

        kechengXr.setLayoutManager(new GridLayoutManager(this,2));
        kechengXr.setPullRefreshEnabled(true);
        kechengXr.setLoadingMoreEnabled(true);
        kechengXr.setRefreshProgressStyle(22);
        kechengXr.setLoadingMoreProgressStyle(7);
        kechengXr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                // Example: with current_page 3 and last_page 3, the end message is shown and the
                // footer is stopped without a request.
                if (current_page < last_page){
                    current_page++;
                    getList();
                }else{
                    UtilToast.show("已经到底了");
                    kechengXr.loadMoreComplete();
                }
            }
        });
        adapter = new KeChengListAdapter(this);
        kechengXr.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden for every handled click before it is acted on.
        hideSystemKeyBoard(JianKangKeTangActivity.this,view);
        switch (view.getId()){
            case R.id.left_ll:
                finish();
                break;
            case R.id.right_tv:
                // An empty uid means no login, so login is shown instead of the publishing screen.
                if (BaseApplication.BasePreferences.readUID().equals("")){
                    startVerifyActivity(LoginActivity.class);
                }else{
                    startVerifyActivity(SendShiPinActivity.class);
                }
                break;
            case R.id.kecheng_search_tv:
                // Blank input after trimming clears the search for this and later requests.
                searchStr = kechengEt.getText().toString().trim();
                refreshList();
                break;
        }
    }
}
