/*
 * AppRecyclerAdapter.Item of six public String fields; LogisticsDetailInfo holds a list of these.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

/**
 * 物流详情
 */
public class LogisticsBean extends AppRecyclerAdapter.Item {

    public String time;
    public String ftime;
    public String context;
    public String areaCode;
    public String areaName;
    public String status;
}
