/*
 * A selectable tag with an id and a title. isChoose defaults to false.
 */
package com.lc.bererjiankang.model;

public class TagItem {

    public boolean isChoose;
    public String id, title;
}
