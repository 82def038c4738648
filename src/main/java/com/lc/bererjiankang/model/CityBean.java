/*
 * Plain holder for an id and a classname string; it is not a recycler item.
 */
package com.lc.bererjiankang.model;

public class CityBean {

    public String id;
    public String classname;
}
