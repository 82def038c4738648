/*
 * Binds topic list rows. Each HuaTiItem gets its avatar, author, time, tag, title, like count and
 * a three-column picture grid, and taps on the row, the grid or a picture open HuaTiDetailActivity
 * with the item's id. The like label checks login first: with an empty UID it opens LoginActivity,
 * otherwise the holder calls the outer adapter's zan or zandelete through its adapter reference.
 * Those methods send a request and, on success, change the item's is_like and like fields in place
 * and rebind the whole list, so the label's count and icon come from the updated item.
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

public class HuaTiListAdapter extends AppRecyclerAdapter {
    private Context context;

    public HuaTiListAdapter(Context context) {
        super(context);
        // Registers Holder for HuaTiItem entries, so every item of that class in the list is
        // inflated from item_huati_list and bound by Holder.load.
        addItemHolder(HuaTiItem.class, Holder.class);
    }


    /**
     * Static, so it reaches the outer adapter only through the adapter reference passed to its
     * constructor; the casts to HuaTiListAdapter in the like listener rely on that reference being
     * this adapter.
     */
    public static class Holder extends AppRecyclerAdapter.ViewHolder<HuaTiItem> {
        @BoundView(R.id.item_huati_time_tv)
        TextView item_huati_time_tv;
        @BoundView(R.id.item_huati_user_iv)
        private ImageView itemHuatiUserIv;
        @BoundView(R.id.item_huati_username_tv)
        private TextView itemHuatiUsernameTv;
        @BoundView(R.id.item_huati_tag_tv)
        private TextView itemHuatiTagTv;
        @BoundView(R.id.item_huati_title_tv)
        private TextView itemHuatiTitleTv;
        @BoundView(R.id.item_huati_gv)
        private AppAdaptGrid item_huati_gv;
        @BoundView(R.id.item_huati_pinglun_tv)
        TextView item_huati_pinglun_tv;
        @BoundView(R.id.item_huati_zhuangfa_tv)
        TextView item_huati_zhuangfa_tv;
        @BoundView(R.id.item_huati_zan_tv)
        private TextView itemHuatiZanTv;
        @BoundView(R.id.item_huati_ll)
        private LinearLayout itemHuatiLl;
        @BoundView(R.id.item_huati_rv)
        private RecyclerView item_huati_rv;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, HuaTiItem item) {
            // The avatar is cropped to a circle, and the touxiang image is shown when loading
            // fails.
            Glide.with(context).load(item.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.mipmap.touxiang).into(itemHuatiUserIv);
            item_huati_time_tv.setText(item.create_time);
            itemHuatiTitleTv.setText(item.title);
            itemHuatiTagTv.setText(item.ptitle);
            itemHuatiUsernameTv.setText(item.cnname);
            // like holds a decimal string (zan parses it with Integer.parseInt), so the
            // concatenation only hands setText a String.
            itemHuatiZanTv.setText(item.like + "");
            // is_like "1" means the current user has liked the topic, and any other value gets the
            // normal icon. Both branches set the drawable because a reused row may still show the
            // other icon.
            if (item.is_like.equals("1"))
                itemHuatiZanTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.select_zan, 0, 0, 0);
            else
                itemHuatiZanTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.normal_zan, 0, 0, 0);

            // The picture grid has 3 columns. A new PicAdapter is built on every bind, so the grid
            // always shows this item's picurl. The spacing decoration is added once per grid.
            item_huati_rv.setLayoutManager(new GridLayoutManager(context, 3));
            item_huati_rv.setHasFixedSize(true);
            if (item_huati_rv.getItemDecorationCount() == 0)
                item_huati_rv.addItemDecoration(new MyItemDecoration(5, 5, 5, 5, 3, MyItemDecoration.SHOW_TYPE.in));
            PicAdapter picAdapter = new PicAdapter(context);
            item_huati_rv.setAdapter(picAdapter);
            picAdapter.setList(item.picurl);
            // The picture's position is ignored, so every picture opens the same detail page as
            // the row itself.
            picAdapter.setOnItemClickListener(new PicAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int picPosition) {
                    context.startActivity(new Intent(context, HuaTiDetailActivity.class)
                            .putExtra("id", item.id));
                }
            });
            itemHuatiZanTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty UID in preferences means nobody is logged in, so the tap only opens
                    // the login screen and no request is sent.
                    if(BaseApplication.BasePreferences.readUID().equals("")){
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else {
                        // is_like is read when the tap happens, not when the row is bound. Because
                        // zan and zandelete update this same item object, a tap after a successful
                        // request takes the other branch.
                        if (item.is_like.equals("1")) {
                            ((HuaTiListAdapter) adapter).zandelete(item);
                        } else {
                            ((HuaTiListAdapter) adapter).zan(item);
                        }
                    }
                }
            });
            item_huati_rv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, HuaTiDetailActivity.class)
                            .putExtra("id", item.id));
                }
            });
            itemHuatiLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, HuaTiDetailActivity.class)
                            .putExtra("id", item.id));
                }
            });
            // Opens the detail page on a short tap on the picture grid
            item_huati_rv.setOnTouchListener(new View.OnTouchListener() {
                // Holds the ACTION_DOWN time in milliseconds.
                private long downTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downTime = System.currentTimeMillis();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A press shorter than 500 ms counts as a tap. For example, down at 1000
                        // and up at 1300 gives 300, which opens the page, while a 600 ms press
                        // does nothing.
                        if (System.currentTimeMillis() - downTime < 500) {
                            context.startActivity(new Intent(context, HuaTiDetailActivity.class)
                                    .putExtra("id", item.id));
                        }
                    }
                    // Returning false leaves the event unconsumed, so the grid still scrolls and
                    // its pictures still get their own clicks.
                    return false;
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_huati_list;
        }

        @Override
        public boolean reuse() {
            // Returns true, so views are reused across rows and load must reset every view and
            // listener on each bind.
            return true;
        }
    }

    /**
     * Likes a topic. On success it sets is_like to "1" and raises the count by one, for example
     * from "7" to "8".
     */
    private void zan(HuaTiItem item) {
        ZanPost zanPost = new ZanPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String msg) throws Exception {
                super.onSuccess(toast, type, o, msg);
                item.is_like = "1";
                item.like = (Integer.parseInt(item.like) + 1) + "";
                // Rebinds every visible row, which redraws this row's count and icon from the
                // changed item.
                notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                // Shows the toast text that the request passes to onEnd.
                UtilToast.show(toast);
            }
        });
        // tid is the topic id and type is fixed at "2". Both are set after the callback is
        // attached and before execute starts the request.
        zanPost.tid = item.id;
        zanPost.type = "2";
        zanPost.execute();
    }

    /**
     * Undoes a like. On success it sets is_like to "0" and lowers the count by one, for example
     * from "8" to "7".
     */
    private void zandelete(HuaTiItem item) {
        ZanDeletePost zanDeletePost = new ZanDeletePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String msg) throws Exception {
                super.onSuccess(toast, type, o, msg);
                item.is_like = "0";
                // like must hold a whole number, because Integer.parseInt throws
                // NumberFormatException on anything else, and this method is declared to throw
                // Exception.
                item.like = (Integer.parseInt(item.like) - 1) + "";
                notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                UtilToast.show(toast);
            }
        });
        zanDeletePost.tid = item.id;
        zanDeletePost.type = "2";
        // Sends the same tid and type values as zan, but through the delete request.
        zanDeletePost.execute();
    }
}
