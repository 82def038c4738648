/*
 * AppRecyclerAdapter.Item holding a GoodItem list and a OneTypeItem list, both starting empty
 * rather than null.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeShopItem extends AppRecyclerAdapter.Item {
    public List<GoodItem> tjList = new ArrayList<>();
    public List<OneTypeItem> typeItems = new ArrayList<>();
}
