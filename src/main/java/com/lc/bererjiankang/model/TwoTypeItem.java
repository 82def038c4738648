/*
 * An AppRecyclerAdapter row holding only a title string and an id string.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class TwoTypeItem extends AppRecyclerAdapter.Item {

    public String title, id;
}
