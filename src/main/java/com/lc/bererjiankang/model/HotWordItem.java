/*
 * Plain holder for an id and a title string.
 */
package com.lc.bererjiankang.model;

public class HotWordItem {
    public String id;
    public String title;
}
