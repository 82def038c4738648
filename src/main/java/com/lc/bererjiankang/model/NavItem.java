/*
 * Plain holder for three Strings: navname, picurl and picurl2.
 */
package com.lc.bererjiankang.model;

public class NavItem {

    public String navname;
    public String picurl;
    public String picurl2;
}
