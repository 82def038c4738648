/*
 * A list row for AppRecyclerAdapter with text fields, picurl and integer counters and flags.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

/*************
 *
 *	养生干货列表
 *
 **********/
public class YangShengItem extends AppRecyclerAdapter.Item {

    /**
     * A client-side marker that defaults to false. Nothing in this class sets it.
     */
    public boolean isFirst = false;

    public String id;
    public String title;
    public String description;
    public String picurl;
    public int hits;
    public int is_new;
    public int count;
    public int is_mend;
}
