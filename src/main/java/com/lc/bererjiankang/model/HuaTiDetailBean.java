/*
 * Plain holder, not a recycler item. hits, like, is_attention and is_like are ints that stay 0
 * until set.
 */
package com.lc.bererjiankang.model;

public class HuaTiDetailBean {
    public String id;
    public String uid;
    public String title;
    public String cid;
    public String ptitle;
    public int hits;
    public String content;
    public String nickname;
    public String avatar;
    public String create_time;
    public int like;
    public int is_attention;
    public int is_like;


}
