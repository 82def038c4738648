/*
 * Binds MyReplyItem rows into the item_my_pinglun layout also used by MyPingLunAdapter, reusing
 * its view ids. load writes constant literal values into the avatar, name, time, title and text
 * views, so every row looks the same and the item's fields are never read. The Holder binds fewer
 * views than MyPingLunAdapter does. The nested reply list and its container are not touched, so
 * they keep whatever the layout defines.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.MyReplyItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MyReplyAdapter extends AppRecyclerAdapter {
    private Context context;


    public MyReplyAdapter(Context context) {
        super(context);
        // Registers Holder for MyReplyItem entries. The adapter exposes no listeners, so taps
        // never reach the caller.
        addItemHolder(MyReplyItem.class, Holder.class);
    }


    public static class Holder extends ViewHolder<MyReplyItem> {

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
        public void load(int position, MyReplyItem item) {
            // Glide loads the image with a CircleCrop transform and shows the touxiang mipmap if
            // loading fails.
            Glide.with(context).load("http://img4.imgtn.bdimg.com/it/u=1154616622,2531591562&fm=11&gp=0.jpg").apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(itemMyPinglunIconIv);
            itemMyPinglunNameTv.setText("西西");
            itemMyPinglunTimeTv.setText("2020-02-26 18:12");
            itemMyPinglunTitleTv.setText("四级考试看发接口时代峻峰开发大口径分开了");
            itemMyPinglunTv.setText("回复：的防守打法好卡时间返回咖啡机啊哈发卡行福结婚撒娇福建省副驾驶的");
            itemMyPinglunDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }
    }
}
