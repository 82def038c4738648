/*
 * A row for an AppRecyclerAdapter list with only id, picurl and title strings.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class ShopTypeBtnItem extends AppRecyclerAdapter.Item {

    public String id;
    public String picurl;
    public String title;

}
