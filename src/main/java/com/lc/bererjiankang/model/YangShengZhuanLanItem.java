/*
 * One AppRecyclerAdapter row that nests a whole list of YangShengItem, which starts empty so it
 * can be filled in place.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/******************        养生专栏实体类           *********************/
public class YangShengZhuanLanItem extends AppRecyclerAdapter.Item {

    public List<YangShengItem> list = new ArrayList<YangShengItem>();
}
