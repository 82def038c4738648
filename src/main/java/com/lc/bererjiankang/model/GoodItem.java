/*
 * AppRecyclerAdapter.Item whose id, picurl, title, price and oldprice are all public Strings.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class GoodItem extends AppRecyclerAdapter.Item {
    public String id;
    public String picurl;
    public String title;
    public String price;
    public String oldprice;
}
