/*
 * A selectable type row for AppRecyclerAdapter. isChooice holds the choice and defaults to false.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

/*************
 *
 *	养生类型列表
 *
 **********/
public class YangShengTypeItem extends AppRecyclerAdapter.Item {

    public boolean isChooice;

    public String id;
    public String title;
}
