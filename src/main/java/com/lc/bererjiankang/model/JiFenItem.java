/*
 * AppRecyclerAdapter.Item with String id, integral and posttime, plus an int type.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class JiFenItem extends AppRecyclerAdapter.Item {
    public String id;
    public String integral;
    public String posttime;
    public int type;
}
