/*
 * Fills an AdapterView with the goods of an order, from a List<OrderGood> given at construction.
 * Each row shows a rounded image, the title, the price, the quantity after an x, and the descri
 * text. Rows follow the convertView pattern: a row is inflated, scaled by the screen helper and
 * tagged with a ViewHolder only once, then rebound whenever it is reused. A tap on a whole row
 * passes its position to an optional listener.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.OrderGood;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class OrderGoodAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied. getCount and getView read it directly, so it must not be
     * null, and a caller that changes it must call notifyDataSetChanged itself.
     */
    private List<OrderGood> list;
    OnItemClickListener onItemClickListener;
    
    public OrderGoodAdapter(Context context, List<OrderGood> list) {
        this.context = context;
        this.list = list;
    }
    
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item's id changes if items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_good,null);
            // Scaling runs only on a newly inflated row. A reused convertView was scaled when it
            // was first made, so it is not scaled again.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.itemOrderGoodIv = (ImageView) convertView.findViewById(R.id.item_order_good_iv);
            viewHolder.detailGoodTitleTv = (TextView) convertView.findViewById(R.id.detail_good_title_tv);
            viewHolder.itemOrderPriceTv = (TextView) convertView.findViewById(R.id.item_order_price_tv);
            viewHolder.itemOrderNumTv = (TextView) convertView.findViewById(R.id.item_order_num_tv);
            viewHolder.itemOrderGuigeTv = (TextView) convertView.findViewById(R.id.item_order_guige_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        OrderGood good = list.get(position);
        
        // The same drawable serves as placeholder while loading and as the error image. The loaded
        // picture is passed through GlideRoundTransform with 5 for rounded corners.
        Glide.with(context)
                .load(good.picurl)
                .error(context.getResources().getDrawable(R.mipmap.zhanweitu))
                .placeholder(R.mipmap.zhanweitu)
                .transform(new GlideRoundTransform(context,5))
                .into(viewHolder.itemOrderGoodIv);
        viewHolder.detailGoodTitleTv.setText(good.title);
        viewHolder.itemOrderPriceTv.setText(good.price);
        // For example, nums 3 is shown as x3.
        viewHolder.itemOrderNumTv.setText("x"+good.nums);
        viewHolder.itemOrderGuigeTv.setText(good.descri);

        // Set again on each bind so the listener captures this call's position rather than the one
        // the reused row first had.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private ImageView itemOrderGoodIv;
        private TextView detailGoodTitleTv;
        private TextView itemOrderPriceTv;
        private TextView itemOrderNumTv;
        private TextView itemOrderGuigeTv;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int i);
    }
}
