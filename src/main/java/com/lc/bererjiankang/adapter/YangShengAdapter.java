/*
 * Binds each YangShengItem to a list row and opens its detail screen on tap. The adapter maps
 * YangShengItem to Holder. Holder names its layout and has its views filled from the @BoundView
 * ids. Its load method sets the tag badge, picture, text and counts, then attaches click handlers
 * that each start YangShengDetailActivity with the item's id.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.YangShengDetailActivity;
import com.lc.bererjiankang.model.YangShengItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class YangShengAdapter extends AppRecyclerAdapter {
    private Context context;

    public YangShengAdapter(Context context) {
        super(context);
        // Registers Holder as the row type for YangShengItem, so items of that class added to this
        // adapter are drawn by it.
        addItemHolder(YangShengItem.class, Holder.class);
    }

    public static class Holder extends ViewHolder<YangShengItem> {

        @BoundView(R.id.item_yangsheng_iv)
        private ImageView itemYangshengIv;
        @BoundView(R.id.item_yangsheng_tag_tv)
        private TextView itemYangshengTagTv;
        @BoundView(R.id.item_yangsheng_tag_iv)
        private ImageView itemYangshengTagIv;
        @BoundView(R.id.item_yangsheng_tag_rl)
        private RelativeLayout itemYangshengTagRl;
        @BoundView(R.id.item_yangsheng_title_tv)
        private TextView itemYangshengTitleTv;
        @BoundView(R.id.item_yangsheng_content_tv)
        private TextView itemYangshengContentTv;
        @BoundView(R.id.item_yangsheng_look_tv)
        private TextView itemYangshengLookTv;
        @BoundView(R.id.item_yangsheng_pinglun_tv)
        private TextView itemYangshengPinglunTv;
        @BoundView(R.id.item_yangsheng_zhuan_ll)
        private LinearLayout itemYangshengZhuanLl;
        @BoundView(R.id.item_yangsheng_pinlun_ll)
        private LinearLayout itemYangshengPinlunLl;
        @BoundView(R.id.item_yangsheng_ll)
        private LinearLayout itemYangshengLl;


        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_yangsheng;
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public void load(int position, final YangShengItem item) {
            // The tag area is made visible first because a reused row may still have it hidden
            // from an earlier item; only the plain-item branch below hides it again.
            itemYangshengTagRl.setVisibility(View.VISIBLE);
            // There are three cases. When is_mend is 1, the recommended tag shows and the picture
            // and description are hidden. Otherwise the picture and description show, with the new
            // tag when is_new is 1 and no tag at all in any other case. is_mend is checked first,
            // so an item with both flags set to 1 gets only the recommended tag.
            if (item.is_mend == 1) {
                itemYangshengTagTv.setText("推荐");
                itemYangshengTagIv.setBackgroundResource(R.mipmap.tuijian);
                itemYangshengTagTv.setVisibility(View.VISIBLE);
                itemYangshengIv.setVisibility(View.GONE);
                itemYangshengIv.setVisibility(View.GONE);
                itemYangshengContentTv.setVisibility(View.GONE);
            } else {
                itemYangshengIv.setVisibility(View.VISIBLE);
                itemYangshengContentTv.setVisibility(View.VISIBLE);
                if (item.is_new == 1) {
                    itemYangshengTagTv.setText("新");
                    itemYangshengTagIv.setBackgroundResource(R.mipmap.xin);
                    itemYangshengIv.setVisibility(View.VISIBLE);
                    itemYangshengTagTv.setVisibility(View.VISIBLE);
                } else {
                    itemYangshengTagTv.setVisibility(View.GONE);
                    itemYangshengTagRl.setVisibility(View.GONE);
                }
            }

            // The picture is requested even when its view is hidden; the placeholder shows while
            // it loads and zwt_cx is shown if loading fails.
            Glide.with(context)
                    .load(item.picurl)
                    .error(context.getResources().getDrawable(R.mipmap.zwt_cx))
                    .placeholder(R.mipmap.zw_banner)
                    .transform().into(itemYangshengIv);
            itemYangshengTitleTv.setText(item.title);
            itemYangshengContentTv.setText(item.description);
            // Appending an empty string turns the count into text, so setText receives a
            // CharSequence and not an int, which TextView would read as a string resource id.
            itemYangshengLookTv.setText(item.hits + "");
            itemYangshengPinglunTv.setText(item.count + "");
            // The whole row, the comment area and the zhuan area each open the detail screen for
            // the same id; item is final so the listeners can capture it.
            itemYangshengLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, YangShengDetailActivity.class)
                            .putExtra("id", item.id));
                }
            });
            itemYangshengPinlunLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, YangShengDetailActivity.class)
                            .putExtra("id", item.id));
                }
            });
            itemYangshengZhuanLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, YangShengDetailActivity.class)
                            .putExtra("id", item.id));
                }
            });
            itemYangshengZhuanLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, YangShengDetailActivity.class)
                            .putExtra("id", item.id));
                }
            });
        }
    }
}
