/*
 * A detail record with text fields, integer counters and a list of MyPingLunItem comments.
 */
package com.lc.bererjiankang.model;

import java.util.ArrayList;
import java.util.List;

/*************
 *
 *	养生干货详情
 *
 **********/
public class YangShengDetailBean {

    public String id;
    public String title;
    public String description;
    public int like;
    public int hits;
    public String posttime;
    /**
     * is_like is an int, not a boolean, so callers compare it to a number.
     */
    public int is_like;
    /**
     * Starts empty, so an instance with no comments can still be iterated without a null check.
     */
    public List<MyPingLunItem> list = new ArrayList<MyPingLunItem>();
}
