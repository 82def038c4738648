/*
 * AppRecyclerAdapter.Item wrapping a KeChengItem list that starts empty rather than null.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class JianKangKeChengItem extends AppRecyclerAdapter.Item {

    public List<KeChengItem> list = new ArrayList<>();

}
