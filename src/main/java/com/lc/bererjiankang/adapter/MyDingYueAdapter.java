/*
 * Fills recycler rows from MyDingYueItem data and sends taps to one of two detail screens, chosen
 * by the adapter's type. type starts at 1 and changes only through setType, which also refreshes
 * the whole list. Holder.load loads the rounded cover and the round avatar, hides the cover view
 * when picurl is empty, and sets the name, title, duration and creation time. It then installs a
 * click handler that reads type at the moment of the tap.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.HuaTiDetailActivity;
import com.lc.bererjiankang.activity.KeChengDetailActivity;
import com.lc.bererjiankang.model.MyDingYueItem;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MyDingYueAdapter extends AppRecyclerAdapter {
    private Context context;
    /**
     * 1 routes taps to KeChengDetailActivity, and any other value routes them to
     * HuaTiDetailActivity.
     */
    private int type=1;

    public MyDingYueAdapter(Context context) {
        super(context);
        // Unlike the other adapters in this package, this one stores the context it receives.
        // Holder still uses its own inherited context.
        this.context=context;
        addItemHolder(MyDingYueItem.class, Holder.class);
    }


    public static class Holder extends AppRecyclerAdapter.ViewHolder<MyDingYueItem> {

        @BoundView(R.id.item_dingyue_name_tv)
        private TextView itemDingyueNameTv;
        @BoundView(R.id.item_dingyue_time_tv)
        private TextView itemDingyueTimeTv;
        @BoundView(R.id.item_dingyue_icon_iv)
        private ImageView itemDingyueIconIv;
        @BoundView(R.id.item_dingyue_iv)
        private ImageView itemDingyueIv;
        @BoundView(R.id.item_dingyue_iv_play)
        ImageView item_dingyue_iv_play;
        @BoundView(R.id.item_dingyue_longtime_tv)
        private TextView itemDingyueLongtimeTv;
        @BoundView(R.id.item_dingyue_title_tv)
        private TextView itemDingyueTitleTv;
        @BoundView(R.id.item_dingyue_ll)
        LinearLayout item_dingyue_ll;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int index, final MyDingYueItem item) {
            // The cover load starts even when picurl is empty; the visibility check below then
            // hides the view.
            Glide.with(context).load(item.picurl).error(context.getResources().getDrawable(R.mipmap.zwt_cx)).placeholder(R.mipmap.zwt_cx).transform(new GlideRoundTransform(context, 5)).into(itemDingyueIv);
            // CircleCrop rounds the avatar, and touxiang is shown if that load fails.
            Glide.with(context).load(item.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(itemDingyueIconIv);

           itemDingyueNameTv.setText(item.cnname);
            itemDingyueTitleTv.setText(item.title);
            // A null or empty picurl hides the cover. The else branch shows it again for a row
            // reused from such an item.
            if (TextUtils.isEmpty(item.picurl)) {
                itemDingyueIv.setVisibility(View.GONE);
            } else {
                itemDingyueIv.setVisibility(View.VISIBLE);
            }
            // duration and create_time are shown as given, without formatting.
            itemDingyueLongtimeTv.setText(item.duration);
            itemDingyueTimeTv.setText(item.create_time);
            item_dingyue_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type is read when the tap happens, not when the row was loaded. A setType
                    // call therefore changes the routing even for rows that have not been loaded
                    // again.
                    if(((MyDingYueAdapter)adapter).type == 1){
                        context.startActivity(new Intent(context, KeChengDetailActivity.class).putExtra("id", item.id));
                    }else{
                        context.startActivity(new Intent(context, HuaTiDetailActivity.class).putExtra("id", item.id));
                    }
                }
            });



        }

        @Override
        public int resourceId() {
            return R.layout.item_my_dingyue;
        }

        @Override
        public boolean reuse() {
            return true;
        }

    }


    /**
     * The click routing reads type on each tap. notifyDataSetChanged asks the list to bind every
     * row again after the change.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }
}
