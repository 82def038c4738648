/*
 * Plain holder for the sid, specsname and specsprice strings, plus an isChoose flag initialized to
 * false.
 */
package com.lc.bererjiankang.model;

public class GoodsSizeBean {

    public String sid;
    public String specsname;
    public String specsprice;
    public boolean isChoose =false;
}
