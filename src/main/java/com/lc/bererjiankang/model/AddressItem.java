/*
 * AppRecyclerAdapter.Item made of public address strings. Because it is Serializable, an instance
 * can be put into an Intent or Bundle extra.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class AddressItem extends AppRecyclerAdapter.Item implements Serializable {
    public String id;
    public String receiver_name;
    public String receiver_mobile;
    public String address;
    public String province;
    public String city;
    public String area;
    public String province_name;
    public String city_name;
    public String area_name;
    /**
     * Held as an int rather than a boolean.
     */
    public int is_default;
}
