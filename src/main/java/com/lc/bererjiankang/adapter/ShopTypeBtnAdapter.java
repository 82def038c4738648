/*
 * Supplies AdapterView cells for shop category buttons from a List<ShopTypeBtnItem> given at
 * construction. Each cell shows the item's image from picurl and its title. A cell is inflated,
 * scaled and given a ViewHolder only once, then rebound when reused. No click handling is set
 * here, so taps must be handled by the view the adapter is attached to.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.ShopTypeBtnItem;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ShopTypeBtnAdapter extends BaseAdapter {

    /**
     * Held by reference and must be non-null, since getCount calls size() on it directly.
     */
    private List<ShopTypeBtnItem> list;
    private Context context;

    public ShopTypeBtnAdapter(Context context,List<ShopTypeBtnItem> list) {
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
        // Positions serve as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Only a new cell is inflated and scaled; a reused one gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_type_item,null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup)convertView);
            viewHolder = new ViewHolder();
            viewHolder.itemShopTypeLl = (LinearLayout) convertView.findViewById(R.id.item_shop_type_ll);
            viewHolder.itemShopTypeIv = (ImageView) convertView.findViewById(R.id.item_shop_type_iv);
            viewHolder.itemShopTypeTv = (TextView) convertView.findViewById(R.id.item_shop_type_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The placeholder and the error drawable are the same, so a picurl that is missing or
        // fails to load shows that image.
        Glide.with(context)
                .load(list.get(position).picurl)
                .error(context.getResources().getDrawable(R.mipmap.zhanweitu))
                .placeholder(R.mipmap.zhanweitu)
                .transform()
                .into(viewHolder.itemShopTypeIv);

        viewHolder.itemShopTypeTv.setText(list.get(position).title);

        return convertView;
    }


    private class ViewHolder {
        private LinearLayout itemShopTypeLl;
        private ImageView itemShopTypeIv;
        private TextView itemShopTypeTv;
    }

}
