/*
 * Shows HuaTiItem posts with avatar, author name, title, the cid text as a tag, a like count with
 * icon, and a three-column picture grid. Several touches open HuaTiDetailActivity with the item's
 * id: a tap on the row, a tap on a picture, or a press on the grid shorter than 500 ms. The like
 * area sends logged-out users to LoginActivity. For logged-in users it calls the enclosing
 * adapter's zan or zandelete depending on is_like. Those requests change the item's is_like and
 * like count locally, only on success, and then rebind every row.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.HuaTiDetailActivity;
import com.lc.bererjiankang.activity.LoginActivity;
import com.lc.bererjiankang.conn.ZanDeletePost;
import com.lc.bererjiankang.conn.ZanPost;
import com.lc.bererjiankang.model.HuaTiItem;
import com.lc.bererjiankang.view.MyItemDecoration;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptGrid;

public class HuaTiAdapter extends AppRecyclerAdapter {
    private Context context;

    public HuaTiAdapter(Context context) {
        super(context);
        addItemHolder(HuaTiItem.class, Holder.class);
    }

    public static class Holder extends ViewHolder<HuaTiItem> {
        @BoundView(R.id.item_huati_ll)
        private LinearLayout itemHuatiLl;
        @BoundView(R.id.item_huati_user_iv)
        private ImageView itemHuatiUserIv;
        @BoundView(R.id.item_huati_username_tv)
        private TextView itemHuatiUsernameTv;
        @BoundView(R.id.item_huati_title_tv)
        private TextView itemHuatiTitleTv;
        @BoundView(R.id.item_huati_tag_tv)
        private TextView itemHuatiTagTv;
        @BoundView(R.id.item_huati_gv)
        private AppAdaptGrid item_huati_gv;

        @BoundView(R.id.item_huati_zan_iv)
        private ImageView itemHuatiZanIv;
        @BoundView(R.id.item_huati_zan_tv)
        private TextView itemHuatiZanTv;
        @BoundView(R.id.item_huati_zan_ll)
        private LinearLayout itemHuatiZanLl;
        @BoundView(R.id.item_huati_rv)
        private RecyclerView item_huati_rv;


        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_huati;
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public void load(final int position, final HuaTiItem item) {
            Glide.with(context).load(item.avatar).
                    apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang)
                    .into(itemHuatiUserIv);
            itemHuatiTitleTv.setText(item.title);
            itemHuatiTagTv.setText(item.cid);
            itemHuatiUsernameTv.setText(item.cnname);
            itemHuatiZanTv.setText(item.like+"");
            // The value "1" means liked, and any other value shows the unliked icon. The click
            // listener below applies the same test to choose which request to send.
            if (item.is_like.equals("1")){
                itemHuatiZanIv.setImageResource(R.mipmap.select_zan);
            }else {
                itemHuatiZanIv.setImageResource(R.mipmap.normal_zan);
            }

            // The picture grid is set up again on every bind, with a three-column layout and a new
            // PicAdapter fed from item.picurl. The spacing decoration is added once per grid.
            item_huati_rv.setLayoutManager(new GridLayoutManager(context, 3));
            // Tells RecyclerView that the grid's size does not depend on its adapter's contents.
            item_huati_rv.setHasFixedSize(true);
            if (item_huati_rv.getItemDecorationCount() == 0)
                item_huati_rv.addItemDecoration(new MyItemDecoration(5, 5, 5, 5, 4, MyItemDecoration.SHOW_TYPE.in));
            PicAdapter picAdapter = new PicAdapter(context);
            item_huati_rv.setAdapter(picAdapter);
            picAdapter.setList(item.picurl);


            // The picture's own position is ignored, so every picture opens the same post detail.
            picAdapter.setOnItemClickListener(new PicAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    context.startActivity(new Intent(context,HuaTiDetailActivity.class).putExtra("id",item.id));
                }
            });


            // An empty UID from BaseApplication.BasePreferences counts as logged out and opens
            // LoginActivity without sending a request. Otherwise an is_like of "1" sends the
            // unlike request and any other value sends the like request. The cast requires that
            // this holder was created by a HuaTiAdapter.
            itemHuatiZanLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseApplication.BasePreferences.readUID().equals("")){
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else {
                        if (item.is_like.equals("1")){
                            ((HuaTiAdapter)adapter).zandelete(item);
                        }else {
                            ((HuaTiAdapter)adapter).zan(item);
                        }
                    }
                }
            });

            itemHuatiLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,HuaTiDetailActivity.class).putExtra("id",item.id));
                }
            });
            // Times each press on the grid. For example, a DOWN at 1000 ms followed by an UP at
            // 1300 ms gives 300 and opens the detail; an UP at 1600 ms gives 600 and does nothing.
            // Returning false leaves the event for the grid and its pictures to handle as well.
            item_huati_rv.setOnTouchListener(new View.OnTouchListener() {
                // Belongs to this listener instance, which is replaced on each bind along with the
                // captured item.
                private long start;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        start = System.currentTimeMillis();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 计算按下和抬起时间差
                        long end = System.currentTimeMillis();
                        // 不足500毫秒视为点击
                        long val = end - start;
                        if (val < 500) {
                            context.startActivity(new Intent(context,HuaTiDetailActivity.class).putExtra("id",item.id));
                        }

                    }
                    return false;
                }
            });
        }
    }

    /**
     * Sends ZanPost with tid set to the item's id and type "2". On success the item is marked
     * liked and its count is raised, for example "7" to "8". notifyDataSetChanged then redraws the
     * icon and count. onEnd shows the toast text it receives.
     */
    private void zan(final HuaTiItem item){
        ZanPost zanPost=new ZanPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String info) throws Exception {
                super.onSuccess(toast, type, o, info);
                item.is_like="1";
                // like must hold a whole number. Otherwise parseInt throws after is_like is
                // already set, and the redraw below is skipped.
                item.like=(Integer.parseInt(item.like)+1)+"";
                notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                UtilToast.show(toast);
            }
        });
        zanPost.tid=item.id;
        zanPost.type="2";
        zanPost.execute();
    }

    /**
     * Mirror of zan: it sends ZanDeletePost with the same tid and type. On success it marks the
     * item unliked and lowers the count, for example "8" to "7".
     */
    private void zandelete(final HuaTiItem item){
        ZanDeletePost zanDeletePost=new ZanDeletePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String info) throws Exception {
                super.onSuccess(toast, type, o, info);
                item.is_like="0";
                // The count is lowered without a floor, so "0" becomes "-1".
                item.like=(Integer.parseInt(item.like)-1)+"";
                notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                UtilToast.show(toast);
            }
        });
        zanDeletePost.tid=item.id;
        zanDeletePost.type="2";
        zanDeletePost.execute();
    }

}
