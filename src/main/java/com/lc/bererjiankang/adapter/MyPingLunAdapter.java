/*
 * Binds MyPingLunItem rows for a RecyclerView and sends taps on them to caller callbacks, to
 * activities, or to a network request. The adapter holds the showDelete flag and two optional
 * listeners. Each Holder reads these back by casting its adapter to MyPingLunAdapter, at bind time
 * or at click time. load fills the avatar and text views, builds a nested HuiFuAdapter list when
 * item.huifu has entries, and then applies the showDelete branch. That branch runs last, so it can
 * override visibility set just before it. Avatar and heimingdan taps first check the stored UID
 * and open LoginActivity when it is empty.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.LoginActivity;
import com.lc.bererjiankang.activity.TaHomePageActivity;
import com.lc.bererjiankang.conn.HeiMingDanPost;
import com.lc.bererjiankang.model.MyPingLunItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class MyPingLunAdapter extends AppRecyclerAdapter {
    private Context context;
    private OnItemClickContent onItemClickContent;
    /**
     * Defaults to true, so rows show the delete control and the extra text view until
     * setShowDelete(false) is called.
     */
    private boolean showDelete = true;
    OnItemDeleteClickContent onItemDeleteClickContent;

    public MyPingLunAdapter(Context context) {
        super(context);
        addItemHolder(MyPingLunItem.class, Holder.class);
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        // Holder reads showDelete only inside load, so without this refresh the rows already bound
        // would keep their old layout.
        notifyDataSetChanged();
    }

    /**
     * Sends HeiMingDanPost with pid set to the row author's uid and type "1". Whatever text the
     * request ends with is shown as a toast. It is private but still reachable from the nested
     * static Holder, because Java lets nested classes use the outer class's private members.
     */
    private void addHeiMingDan(MyPingLunItem item) {
        HeiMingDanPost heiMingDanPost = new HeiMingDanPost(new AsyCallBack<String>() {
            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        heiMingDanPost.pid = item.uid;
        heiMingDanPost.type = "1";
        heiMingDanPost.execute();
    }

    public void setOnItemClickContent(OnItemClickContent onItemClickContent) {
        this.onItemClickContent = onItemClickContent;
    }

    public void setOnItemDeleteClickContent(OnItemDeleteClickContent onItemDeleteClickContent) {
        this.onItemDeleteClickContent = onItemDeleteClickContent;
    }


    public static class Holder extends ViewHolder<MyPingLunItem> {

        @BoundView(R.id.item_my_pinglun_icon_iv)
        private ImageView itemMyPinglunIconIv;
        @BoundView(R.id.item_my_pinglun_name_tv)
        private TextView itemMyPinglunNameTv;
        @BoundView(R.id.item_my_pinglun_time_tv)
        private TextView itemMyPinglunTimeTv;
        @BoundView(R.id.item_my_pinglun_title_tv)
        private TextView itemMyPinglunTitleTv;
        @BoundView(R.id.item_my_pinglun_delete_tv)
        private TextView itemMyPinglunDeleteTv;
        @BoundView(R.id.item_my_pinglun_tv)
        private TextView itemMyPinglunTv;
        @BoundView(R.id.item_my_pinglun_ll)
        private LinearLayout itemMyPinglunLl;
        @BoundView(R.id.item_my_pinglun_heimingdan_tv)
        TextView item_my_pinglun_heimingdan_tv;
        @BoundView(R.id.item_my_huifu_rv)
        RecyclerView item_my_huifu_rv;
        @BoundView(R.id.item_my_huifu_ll)
        LinearLayout item_my_huifu_ll;


        @Override
        public int resourceId() {
            return R.layout.item_my_pinglun;
        }

        @Override
        public boolean reuse() {
            return true;
        }


        public Holder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);

        }


        @Override
        public void load(int position, final MyPingLunItem item) {
            Glide.with(context).load(item.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(itemMyPinglunIconIv);
            itemMyPinglunNameTv.setText(item.nickname);
            itemMyPinglunTimeTv.setText(item.create_time);
            itemMyPinglunTitleTv.setText(item.content);

            // The layout manager is set again on every bind because the view is reused. Nested
            // scrolling is turned off so the inner reply list does not scroll apart from the outer
            // list.
            item_my_huifu_rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            item_my_huifu_rv.setHasFixedSize(true);
            item_my_huifu_rv.setNestedScrollingEnabled(false);
            // item.huifu must be non-null. An empty list hides the reply container instead of
            // building an adapter.
            if (item.huifu.size() > 0) {
                item_my_huifu_ll.setVisibility(View.VISIBLE);
                item_my_huifu_rv.setVisibility(View.VISIBLE);
                // A fresh HuiFuAdapter is created for each bind, so the replies shown always come
                // from the current item.
                HuiFuAdapter huiFuAdapter = new HuiFuAdapter(context);
                item_my_huifu_rv.setAdapter(huiFuAdapter);
                huiFuAdapter.setList(item.huifu);
                huiFuAdapter.setOnItemClickListener(new HuiFuAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A tap on any reply reports the parent item's id and uid, not the reply's
                        // own. The reply position is ignored.
                        if (((MyPingLunAdapter) adapter).onItemClickContent != null) {
                            ((MyPingLunAdapter) adapter).onItemClickContent.onContentClick(item.id, item.uid);
                        }
                    }
                });
            } else {
                item_my_huifu_ll.setVisibility(View.GONE);
            }


            // When delete mode is on, the reply container is forced visible but the nested list is
            // hidden, even if replies exist. The title then shows item.title and the extra view
            // shows item.content. Otherwise the title keeps item.content from the earlier setText.
            if (((MyPingLunAdapter) adapter).showDelete) {
                item_my_huifu_ll.setVisibility(View.VISIBLE);
                itemMyPinglunDeleteTv.setVisibility(View.VISIBLE);
                item_my_pinglun_heimingdan_tv.setVisibility(View.GONE);
                itemMyPinglunTv.setText(item.content);
                itemMyPinglunTv.setVisibility(View.VISIBLE);
                itemMyPinglunTitleTv.setText(item.title);
                item_my_huifu_rv.setVisibility(View.GONE);
            } else {
                itemMyPinglunDeleteTv.setVisibility(View.GONE);
                itemMyPinglunTv.setVisibility(View.GONE);
                item_my_pinglun_heimingdan_tv.setVisibility(View.GONE);
            }

            // The listener is reattached on every bind so that it captures the current item rather
            // than one from an earlier bind.
            itemMyPinglunTitleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((MyPingLunAdapter) adapter).onItemClickContent != null) {
                        ((MyPingLunAdapter) adapter).onItemClickContent.onContentClick(item.id, item.uid);
                    }
                }
            });


            itemMyPinglunDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the adapter position minus one. For example, a row at adapter
                    // position 3 reports 2, so the listener must index its data with that offset.
                    if (((MyPingLunAdapter) adapter).onItemDeleteClickContent != null) {
                        ((MyPingLunAdapter) adapter).onItemDeleteClickContent.onDeleteClick(getAdapterPosition() - 1);
                    }
                }
            });

            item_my_pinglun_heimingdan_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty stored UID is treated as logged out. In that case the user is sent
                    // to LoginActivity and no request is made.
                    if (BaseApplication.BasePreferences.readUID().equals("")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        return;
                    }
                    ((MyPingLunAdapter) adapter).addHeiMingDan(item);
                }
            });

            itemMyPinglunIconIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseApplication.BasePreferences.readUID().equals("")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        return;
                    }
                    // When the row author is the current user, a toast is shown. Otherwise
                    // TaHomePageActivity opens with the author's uid as the "id" extra.
                    if (BaseApplication.BasePreferences.readUID().equals(item.uid)) {
                        UtilToast.show("请移步个人主页查看");
                        return;
                    }
                    context.startActivity(new Intent(context, TaHomePageActivity.class).putExtra("id", item.uid));
                }
            });

        }
    }

    /**
     * Receives the offset position produced by the delete tap, one less than the holder's adapter
     * position.
     */
    public interface OnItemDeleteClickContent {
        void onDeleteClick(int position);
    }


    /**
     * Receives the tapped row's id and uid, both for title taps and for reply taps.
     */
    public interface OnItemClickContent {
        void onContentClick(String id, String uid);
    }
}
