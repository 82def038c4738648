/*
 * Binds MyZanItem rows showing an avatar, name, time and title. There are two tap targets. The
 * right-hand area reports an offset position to the adapter's optional OnItemClickListener. The
 * whole row opens a detail activity chosen by item.type and passes item.tid as the "id" extra.
 * Type "1" opens KeChengDetailActivity, "2" opens HuaTiDetailActivity and "3" opens
 * YangShengDetailActivity. Any other type value does nothing.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lc.bererjiankang.activity.YangShengDetailActivity;
import com.lc.bererjiankang.model.MyZanItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MyZanAdapter extends AppRecyclerAdapter {
    private Context context;
    /**
     * Package-visible so the static Holder can read it after casting its adapter.
     */
    OnItemClickListener onItemClickListener;

    public MyZanAdapter(Context context) {
        super(context);
        addItemHolder(MyZanItem.class, Holder.class);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class Holder extends ViewHolder<MyZanItem> {

        @BoundView(R.id.item_my_zan_icon_iv)
        private ImageView itemMyZanIconIv;
        @BoundView(R.id.item_my_zan_name_tv)
        private TextView itemMyZanNameTv;
        @BoundView(R.id.item_my_zan_time_tv)
        private TextView itemMyZanTimeTv;
        @BoundView(R.id.item_my_zan_title_tv)
        private TextView itemMyZanTitleTv;
        @BoundView(R.id.item_my_zan_right_ll)
        private LinearLayout itemMyZanRightLl;
        @BoundView(R.id.item_my_zan_ll)
        private LinearLayout itemMyZanLl;

        @Override
        public int resourceId() {
            return R.layout.item_my_zan;
        }

        @Override
        public boolean reuse() {
            return true;
        }


        public Holder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);

        }


        @Override
        public void load(final int position, final MyZanItem item) {
            // The avatar is cropped to a circle and falls back to the touxiang mipmap when loading
            // fails.
            Glide.with(context).load(item.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(itemMyZanIconIv);
            itemMyZanNameTv.setText(item.cnname);
            itemMyZanTimeTv.setText(item.create_time);
            itemMyZanTitleTv.setText(item.title);
            itemMyZanRightLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends getAdapterPosition() minus one. For example, a row at adapter position
                    // 1 reports 0, so the listener must index its data with that offset. Nothing
                    // happens when no listener is set.
                    if (((MyZanAdapter) adapter).onItemClickListener != null) {
                        ((MyZanAdapter) adapter).onItemClickListener.onItemClick(getAdapterPosition() - 1);
                    }
                }
            });
            itemMyZanLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checks are string comparisons against "1", "2" and "3". item.type must
                    // be non-null, because calling equals on null throws a NullPointerException.
                    if (item.type.equals("1")) {
                        context.startActivity(new Intent(context, KeChengDetailActivity.class).putExtra("id", item.tid));
                    } else if (item.type.equals("2")) {
                        context.startActivity(new Intent(context, HuaTiDetailActivity.class).putExtra("id", item.tid));
                    } else if (item.type.equals("3")) {
                        context.startActivity(new Intent(context, YangShengDetailActivity.class).putExtra("id", item.tid));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
