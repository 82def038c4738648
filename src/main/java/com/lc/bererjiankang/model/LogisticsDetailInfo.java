/*
 * Plain holder with six String fields and a LogisticsBean list that starts empty rather than null.
 */
package com.lc.bererjiankang.model;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDetailInfo {

    public String picurl;
    public String com;
    public String kdname;
    public String kdtel;
    public String ischeck;
    public String nu;
    public List<LogisticsBean> list = new ArrayList<LogisticsBean>();

}
