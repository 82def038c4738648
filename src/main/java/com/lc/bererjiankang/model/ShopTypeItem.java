/*
 * One AppRecyclerAdapter row that nests a list of ShopTypeBtnItem, so a single row holds many
 * entries.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeItem extends AppRecyclerAdapter.Item {

    public List<ShopTypeBtnItem> list = new ArrayList<ShopTypeBtnItem>();
}
