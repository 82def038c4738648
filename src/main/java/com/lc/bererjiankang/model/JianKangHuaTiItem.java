/*
 * AppRecyclerAdapter.Item wrapping a HuaTiItem list that starts empty. isShow starts true, unlike
 * the flags of the other items, which start false.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class JianKangHuaTiItem extends AppRecyclerAdapter.Item {
    public boolean isShow = true;
    public List<HuaTiItem> list = new ArrayList<>();
}
