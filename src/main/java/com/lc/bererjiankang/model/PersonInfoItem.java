/*
 * Public, mutable record of a user's profile: account data, location, counters and timestamps.
 */
package com.lc.bererjiankang.model;

public class PersonInfoItem {

    public String id;
    public String openid;
    public String mobile;
    public String password;
    /**
     * regtime is an int, while create_time, update_time and logintime are longs, so comparing or
     * mixing them needs widening or a cast.
     */
    public int regtime;
    public String regip;
    public String cnname;
    public String avatar;
    public String province;
    public String city;
    public String area;
    public String hotline;
    public int integral;
    public long create_time;
    public long update_time;
    public String loginip;
    public long logintime;
    public String live_address;
    public String live_country;
    public String live_prov;
    public String live_city;
    /**
     * is_del is an int flag rather than a boolean, like is_com below, so callers compare it
     * against numbers.
     */
    public int is_del;
    public int blacklist_count;
    public int topic_count;
    public int video_count;
    public int attention_count;
    public int is_com;
}
