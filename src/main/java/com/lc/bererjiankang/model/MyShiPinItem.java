/*
 * AppRecyclerAdapter.Item with six String fields and an int is_status, the same shape as
 * MyHuaTiItem.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MyShiPinItem extends AppRecyclerAdapter.Item {
    public String id;
    public String picurl;
    public String title;
    public String create_time;
    public int is_status;
    public String avatar;
    public String cnname;
}
