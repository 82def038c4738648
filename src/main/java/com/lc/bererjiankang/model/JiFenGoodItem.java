/*
 * AppRecyclerAdapter.Item with id, picurl, title and integral, all held as Strings.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class JiFenGoodItem extends AppRecyclerAdapter.Item {
    public String id;
    public String picurl;
    public String title;
    public String integral;
}
