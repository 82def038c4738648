/*
 * An AppRecyclerAdapter row whose fields are all strings, time included, so callers must parse or
 * format time themselves.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class ZhiBoItem extends AppRecyclerAdapter.Item {

    public String id;
    public String avatar;
    public String cnname;
    public String title;
    public String picurl;
    public String time;
}
