/*
 * AppRecyclerAdapter.Item with public id, title and picurl strings.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class HomeFastItem extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public String picurl;
}
