/*
 * AppRecyclerAdapter.Item with an id, a title and an isChooice flag that starts false.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class JiFenTypeItem extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public boolean isChooice;
}
