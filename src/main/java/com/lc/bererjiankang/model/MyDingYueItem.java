/*
 * AppRecyclerAdapter.Item of seven public String fields, with duration also held as a String.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MyDingYueItem extends AppRecyclerAdapter.Item {
    public String id;
    public String picurl;
    public String title;
    public String create_time;
    public String duration;
    public String avatar;
    public String cnname;
}
