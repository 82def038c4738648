/*
 * AppRecyclerAdapter.Item with nine String fields and a huifu list of HuiFuItem. The list starts
 * empty, so it can be iterated even when nothing was added.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPingLunItem extends AppRecyclerAdapter.Item {
    public String id;
    public String uid;
    public String vid;
    public String type;
    public String create_time;
    public String content;
    public String title;
    public String nickname;
    public String avatar;
    public List<HuiFuItem> huifu = new ArrayList<>();
}
