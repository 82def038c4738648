/*
 * AppRecyclerAdapter.Item of six public Strings; even tid and type are held as Strings.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MyZanItem extends AppRecyclerAdapter.Item {
    public String tid;
    public String type;
    public String create_time;
    public String avatar;
    public String cnname;
    public String title;
}
