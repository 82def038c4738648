/*
 * AppRecyclerAdapter.Item close to JiangZuoDetail, but with cnname in place of nickname and no
 * link or is_gz. isFirst starts false.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class JiangZuoItem extends AppRecyclerAdapter.Item {
    public String id;
    public String uid;
    public String title;
    public String picurl;
    public int status;
    public String time;
    public boolean isFirst = false;
    public String avatar;
    public String cnname;
    public int is_remind;
}
