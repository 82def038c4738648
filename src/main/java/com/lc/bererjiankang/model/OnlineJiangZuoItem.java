/*
 * AppRecyclerAdapter.Item wrapping a JiangZuoItem list that starts empty rather than null.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnlineJiangZuoItem extends AppRecyclerAdapter.Item {

    public List<JiangZuoItem> list = new ArrayList<>();

}
