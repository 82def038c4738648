/*
 * AppRecyclerAdapter.Item with an id, a title, an isChooice flag that starts false and a GoodItem
 * list that starts empty.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OneTypeItem extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public boolean isChooice;
    public List<GoodItem> list = new ArrayList<>();
}
