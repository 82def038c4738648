/*
 * Plain holder, not a recycler item, with String fields plus the int fields hits, like,
 * is_attention, is_like and user_type, each 0 until set.
 */
package com.lc.bererjiankang.model;

public class KeChengDetailItem {
    public String id;
    public String uid;
    public String picurl;
    public String create_time;
    public String title;
    public String ptitle;
    public String duration;
    public String video;
    public String nickname;
    public String avatar;
    public int hits;
    public String introduction;
    public int is_attention;
    public int is_like;
    public int like;
    public int user_type;
}
