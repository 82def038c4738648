/*
 * A single AppRecyclerAdapter row that wraps a list of GoodItem, so one row carries many goods.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopTJGoodItem extends AppRecyclerAdapter.Item {

    public List<GoodItem> list = new ArrayList<GoodItem>();
}
