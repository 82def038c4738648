/*
 * AppRecyclerAdapter.Item with String fields plus the int fields like, user_type and count. It is
 * the element type of JianKangKeChengItem.list.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class KeChengItem extends AppRecyclerAdapter.Item {
    public String id;
    public String cid;
    public String picurl;
    public String title;
    public String video;
    public String duration;
    public String uid;
    public int like;
    public int user_type;
    public int count;
    public String avatar;
    public String cnname;
    public String introduction;
}
