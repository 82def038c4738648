/*
 * AppRecyclerAdapter.Item with six String fields and an int checkinfo; JifenBean repeats these
 * fields.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MyDuiHuanItem extends AppRecyclerAdapter.Item {
    public String id;
    public String out_trade_no;
    public String paytime;
    public String inte_picurl;
    public String inte_title;
    public String inte_integral;
    public int checkinfo;
}
