/*
 * Shows the users being followed and lets the user unfollow them. Holder.load draws a round avatar
 * and the name. A tap on the row opens TaHomePageActivity for that user id, and a tap on the
 * "取消关注" (unfollow) label calls the adapter's attention method. attention sends MyAttentionPost
 * with the user id and type "2"; on success it removes the item from the adapter's list and
 * redraws.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.TaHomePageActivity;
import com.lc.bererjiankang.conn.MyAttentionPost;
import com.lc.bererjiankang.model.MyGuanZhuItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class MyGuanZhuAdapter extends AppRecyclerAdapter {
    private Context context;

    public MyGuanZhuAdapter(Context context) {
        super(context);
        addItemHolder(MyGuanZhuItem.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<MyGuanZhuItem> {
        @BoundView(R.id.item_my_guanzhu_iv)
        private ImageView itemMyGuanzhuIv;
        @BoundView(R.id.item_my_guanzhu_name_tv)
        private TextView itemMyGuanzhuNameTv;
        @BoundView(R.id.item_my_guanzhu_tv)
        private TextView itemMyGuanzhuTv;
        @BoundView(R.id.item_my_guanzhu_rl)
        private RelativeLayout itemMyGuanzhuRl;

        public Holder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_guanzhu;
        }

        @Override
        public void load(int i, final MyGuanZhuItem myGuanZhuItem) {
            // CircleCrop crops the avatar into a circle, and touxiang replaces it if the load
            // fails.
            Glide.with(context).load(myGuanZhuItem.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(itemMyGuanzhuIv);
            itemMyGuanzhuNameTv.setText(myGuanZhuItem.cnname);
            itemMyGuanzhuTv.setText("取消关注");
            itemMyGuanzhuRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, TaHomePageActivity.class).putExtra("id",myGuanZhuItem.id));
                }
            });
            // The holder's inherited adapter is cast back to MyGuanZhuAdapter to reach its private
            // attention method, which the nested class may call. The cast holds only while this
            // holder is registered by this adapter.
            itemMyGuanzhuTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyGuanZhuAdapter)adapter).attention(myGuanZhuItem);
                }
            });
        }

        @Override
        public boolean reuse() {
            return true;
        }
    }

    private void attention(MyGuanZhuItem item){
        MyAttentionPost post = new MyAttentionPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String data) throws Exception {
                super.onSuccess(toast, type, o, data);
                // The removed item is the same object that was bound to the row, so
                // List.remove(Object) finds it through equals. notifyDataSetChanged then rebinds
                // every row rather than animating the single removal.
                getList().remove(item);
                notifyDataSetChanged();
            }
            @Override
            public void onEnd(String toast, int type) throws Exception {
                // Whatever the result, the message passed to onEnd is shown as a toast.
                super.onFail(toast, type);
                UtilToast.show(toast);}
        });
        post.pid=item.id;
        post.type="2";
        post.execute();}
}
