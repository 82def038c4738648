/*
 * Plain holder, not a recycler item. It repeats the fields of MyDuiHuanItem and adds nums,
 * address, the receiver fields and total_fee; checkinfo is an int.
 */
package com.lc.bererjiankang.model;

public class JifenBean {
    public String id;
    public String nums;
    public String address;
    public String receiver_name;
    public String receiver_mobile;
    public String out_trade_no;
    public String total_fee;
    public String paytime;
    public String inte_picurl;
    public String inte_title;
    public String inte_integral;
    public int checkinfo;
}
