/*
 * One cart row for an AppRecyclerAdapter list, holding the goods' fields as strings.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class ShopCarItem extends AppRecyclerAdapter.Item {

    public String id;
    public String goods_name;
    public String goods_picurl;
    public String price;
    public String descri;
    public String goods_nums;

    /**
     * Selection state lives on the row itself and defaults to false.
     */
    public boolean isChoose;
}
