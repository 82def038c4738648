/*
 * Binds one ShopTypeItem into a recycler row that holds an AppAdaptGrid of buttons built from
 * item.list. load wraps that list in a fresh ShopTypeBtnAdapter. It then sets a click listener
 * that sends each tapped entry to one of two screens, chosen by the entry's title.
 */
package com.lc.bererjiankang.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.GoodListTypeTwoActivity;
import com.lc.bererjiankang.activity.ShopTypeActivity;
import com.lc.bererjiankang.adapter.ShopTypeBtnAdapter;
import com.lc.bererjiankang.model.ShopTypeItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.view.AppAdaptGrid;

public class ShopTypeHolder extends AppRecyclerAdapter.ViewHolder<ShopTypeItem> {

    @BoundView(R.id.item_shop_type_gv)
    private AppAdaptGrid itemShopTypeGv;

    /**
     * Replaced by a new ShopTypeBtnAdapter on every load rather than refilled.
     */
    private ShopTypeBtnAdapter adapter;

    public ShopTypeHolder(AppRecyclerAdapter adapter, Context context, View itemView) {super(adapter, context, itemView);}

    @Override
    public int resourceId() {
        return R.layout.item_shop_type;
    }

    @Override
    public void load(int position, final ShopTypeItem item) {
        adapter = new ShopTypeBtnAdapter(context,item.list);
        itemShopTypeGv.setAdapter(adapter);

        itemShopTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An entry titled exactly "全部" opens ShopTypeActivity with no extras. Any other
                // entry opens GoodListTypeTwoActivity with its id as "typeid" and an empty
                // "twoid". Because equals is called on the title, every entry needs a non-null
                // title.
                if (item.list.get(position).title.equals("全部")){
                    context.startActivity(new Intent(context, ShopTypeActivity.class));
                }else {
                    context.startActivity(new Intent(context, GoodListTypeTwoActivity.class)
                            .putExtra("typeid",item.list.get(position).id).putExtra("twoid",""));
                }
            }
        });
    }

    @Override
    public boolean reuse() {
        return true;
    }
}
