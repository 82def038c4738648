/*
 * AppRecyclerAdapter.Item with six public String fields and no behavior.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MyGuanZhuItem extends AppRecyclerAdapter.Item {
    public String id;
    public String picurl;
    public String title;
    public String create_time;
    public String avatar;
    public String cnname;
}
