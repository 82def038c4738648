/*
 * AppRecyclerAdapter.Item with String totals and checkinfo, plus a list of OrderGood that starts
 * empty.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderItem extends AppRecyclerAdapter.Item {
    public String id;
    public String totalnums;
    public String total_fee;
    public String out_trade_no;
    /**
     * A String here, while MyDuiHuanItem and JifenBean hold checkinfo as an int.
     */
    public String checkinfo;
    public List<OrderGood> list = new ArrayList<>();
}
