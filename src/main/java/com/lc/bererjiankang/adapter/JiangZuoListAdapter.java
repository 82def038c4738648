/*
 * Fills recycler rows from JiangZuoItem data with a single card layout, with no choice between
 * large and small cards. Holder.load loads the rounded cover and the round avatar, sets a status
 * label for statuses 1 to 3, and sets a reminder label from is_remind. It also fills the title,
 * name and time, and makes the row open JiangZuoDetailActivity with the item's id. Each row
 * depends only on its own item, because Holder reads no adapter state.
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
import com.lc.bererjiankang.activity.JiangZuoDetailActivity;
import com.lc.bererjiankang.model.JiangZuoItem;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class JiangZuoListAdapter extends AppRecyclerAdapter {
    private Context context;
    private static int inType;

    public JiangZuoListAdapter(Context context) {
        super(context);
        // Pairs JiangZuoItem with Holder, so every item of that class is bound through
        // Holder.load.
        addItemHolder(JiangZuoItem.class, Holder.class);
    }

    /**
     * Inside this static class, context and adapter are the inherited ViewHolder fields set by the
     * constructor.
     */
    public static class Holder extends AppRecyclerAdapter.ViewHolder<JiangZuoItem> {
        @BoundView(R.id.item_jiangzuo_tixing_tv)
        TextView item_jiangzuo_tixing_tv;
        @BoundView(R.id.item_jiangzuo_name_tv)
        private TextView itemJiangzuoNameTv;
        @BoundView(R.id.item_jiangzuo_time_tv)
        private TextView itemJiangzuoTimeTv;
        @BoundView(R.id.item_jiangzuo_icon_iv)
        private ImageView itemJiangzuoIconIv;
        @BoundView(R.id.item_jiangzuo_big_iv)
        private ImageView itemJiangzuoBigIv;
        @BoundView(R.id.item_jiangzuo_big_title_tv)
        private TextView itemJiangzuoBigTitleTv;
        @BoundView(R.id.item_jiangzuo_big_type_tv)
        private TextView itemJiangzuoBigTypeTv;
        @BoundView(R.id.item_jiangzuo_big_ll)
        private LinearLayout itemJiangzuoBigLl;
        @BoundView(R.id.item_jiangzuo_ll)
        private LinearLayout itemJiangzuoLl;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int index, final JiangZuoItem item) {
            // The cover gets the rounded transform, with the zwt_cx drawable both as placeholder
            // and on error. A failed avatar load falls back to touxiang.
            Glide.with(context).load(item.picurl).error(context.getResources().getDrawable(R.mipmap.zwt_cx)).placeholder(R.mipmap.zwt_cx).transform(new GlideRoundTransform(context, 5)).into(itemJiangzuoBigIv);
            Glide.with(context).load(item.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(itemJiangzuoIconIv);
            // A status outside 1 to 3 writes nothing, so the label set by the previous load on
            // this holder stays.
            if (item.status == 1) {
                itemJiangzuoBigTypeTv.setText("未开始");
            } else if (item.status == 2) {
                itemJiangzuoBigTypeTv.setText("已结束");
            } else if (item.status == 3) {
                itemJiangzuoBigTypeTv.setText("直播中");
            }
            // Only 0 picks the first label. Any other value, including negatives, picks the
            // second. Both branches write text, so a reused row never keeps the reminder state of
            // an earlier item. The label has no click handler of its own here.
            if (item.is_remind == 0) {
                item_jiangzuo_tixing_tv.setText("提醒");
            } else {
                item_jiangzuo_tixing_tv.setText("已提醒");
            }
            itemJiangzuoBigTitleTv.setText(item.title);
            itemJiangzuoNameTv.setText(item.cnname);
            // A null time is shown as the text null after the bracketed prefix, because string
            // concatenation turns null into that word.
            itemJiangzuoTimeTv.setText("【直播时间】" + item.time);
            // The listener is replaced on every load so the id sent is always that of the item
            // bound now.
            itemJiangzuoLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, JiangZuoDetailActivity.class).putExtra("id", item.id));
                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.item_jiangzuo_list;
        }

        @Override
        public boolean reuse() {
            return true;
        }

    }
}
