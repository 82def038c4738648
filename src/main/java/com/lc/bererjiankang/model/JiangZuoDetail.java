/*
 * AppRecyclerAdapter.Item with String details plus the int fields status, is_gz and is_remind,
 * which default to 0. Unlike JiangZuoItem, it has link and nickname.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class JiangZuoDetail extends AppRecyclerAdapter.Item {
    public String id;
    public String uid;
    public String title;
    public String picurl;
    public String link;
    public int status;
    public String time;
    public String avatar;
    public String nickname;
    public int is_gz;
    public int is_remind;
}
