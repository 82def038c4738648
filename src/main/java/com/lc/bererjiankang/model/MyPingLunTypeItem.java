/*
 * AppRecyclerAdapter.Item with a title and an isChooice flag that starts false.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MyPingLunTypeItem extends AppRecyclerAdapter.Item {
    public String title;
    public boolean isChooice;
}
