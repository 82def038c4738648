/*
 * Item read by OnlineZiXunHolder: picurl feeds the image, and content is opened as a URL.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class OnlineZiXunItem extends AppRecyclerAdapter.Item {
    public String picurl;
    public String content;
}
