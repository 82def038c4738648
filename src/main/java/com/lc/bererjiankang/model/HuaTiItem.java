/*
 * AppRecyclerAdapter.Item whose picurl is a list of strings that starts empty, unlike the
 * single-string picurl elsewhere.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HuaTiItem extends AppRecyclerAdapter.Item {
    public String id;
    public String uid;
    public String title;
    public List<String> picurl = new ArrayList<>();
    public String cid;
    public String create_time;
    public String avatar;
    public String cnname;
    public String ptitle;
    /**
     * like and is_like are Strings here, unlike the int fields of the same names in
     * HuaTiDetailBean.
     */
    public String like;
    public String is_like;

}
