/*
 * Binds the shop section, which has three lists. A horizontal row shows recommended goods from
 * item.tjList. A horizontal row of type tabs comes from item.typeItems. A vertical goods list
 * shows the list of the first type whose isChooice is set. Tapping a tab moves the isChooice flag
 * to that tab, redraws the tabs and asks the static HomeFragment.homeF to refresh goods for that
 * position. The chosen tab is therefore kept in the shared model objects, not in the holder.
 */
package com.lc.bererjiankang.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.ShopActivity;
import com.lc.bererjiankang.adapter.GoodListAdapter;
import com.lc.bererjiankang.adapter.HomeGoodTypeAdapter;
import com.lc.bererjiankang.adapter.TuiJianGoodAdapter;
import com.lc.bererjiankang.fragment.HomeFragment;
import com.lc.bererjiankang.model.HomeShopItem;
import com.lc.bererjiankang.model.OneTypeItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 微商城
 */
public class MoreShopHolder extends AppRecyclerAdapter.ViewHolder<HomeShopItem> {

    @BoundView(R.id.more_tjgood_rv)
    private RecyclerView moreTjgoodRv;
    @BoundView(R.id.more_wsshop_tv)
    private TextView moreWsshopTv;
    @BoundView(R.id.more_shopType_rv)
    private RecyclerView moreShopTypeRv;
    @BoundView(R.id.more_good_rv)
    private RecyclerView moreGoodRv;
    private TuiJianGoodAdapter tuiJianGoodAdapter;
    private GoodListAdapter adapter;
    private HomeGoodTypeAdapter typeAdapter;

    public MoreShopHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, final HomeShopItem item) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Horizontal orientation makes the recommended goods scroll sideways in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        moreTjgoodRv.setLayoutManager(manager);
        tuiJianGoodAdapter = new TuiJianGoodAdapter(context);
        tuiJianGoodAdapter.setList(item.tjList);
        moreTjgoodRv.setAdapter(tuiJianGoodAdapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Both the tab row and the goods list are set GONE on every load, and nothing in this
        // holder sets them visible again.
        moreShopTypeRv.setVisibility(View.GONE);
        moreGoodRv.setVisibility(View.GONE);
        moreShopTypeRv.setLayoutManager(manager1);
        typeAdapter = new HomeGoodTypeAdapter(context);
        typeAdapter.setList(item.typeItems);
        moreShopTypeRv.setAdapter(typeAdapter);
        // The listener captures the final item, so taps change the same OneTypeItem objects that
        // were bound. The choice therefore survives rebinding.
        typeAdapter.setOnItemClickListener(new HomeGoodTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every flag is cleared first so only one tab is marked after a tap. For example,
                // tapping position 1 of three tabs leaves only index 1 true.
                for (OneTypeItem oneTypeItem : item.typeItems) {
                    oneTypeItem.isChooice = false;
                }
                item.typeItems.get(position).isChooice = true;
                // The whole tab list is redrawn because two entries change at once: the old choice
                // and the new one.
                typeAdapter.notifyDataSetChanged();
                // homeF may be null. The refresh is then skipped, but the tab still shows as
                // chosen.
                if (HomeFragment.homeF != null)
                    HomeFragment.homeF.refreshGoods(position);
            }
        });

        moreGoodRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GoodListAdapter(context);
        moreGoodRv.setAdapter(adapter);
        //设置item选中的微商城商品
        for (int i = 0; i < item.typeItems.size(); i++) {
            // The loop stops at the first chosen type. If no type is flagged, setList is never
            // called and the new adapter is left without a list set here.
            if (item.typeItems.get(i).isChooice) {
                adapter.setList(item.typeItems.get(i).list);
                break;
            }
        }

        moreWsshopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop screen with no extras.
                context.startActivity(new Intent(context, ShopActivity.class));
            }
        });
    }

    @Override
    public int resourceId() {
        return R.layout.item_more_shop;
    }

    @Override
    public boolean reuse() {
        return true;
    }
}
