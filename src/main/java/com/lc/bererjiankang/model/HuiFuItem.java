/*
 * AppRecyclerAdapter.Item of seven public String fields; MyPingLunItem keeps a list of these in
 * huifu.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class HuiFuItem extends AppRecyclerAdapter.Item {
    public String id;
    public String uid;
    public String title;
    public String rid;
    public String nickname;
    public String create_time;
    public String content;
}
