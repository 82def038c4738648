/*
 * AppRecyclerAdapter.Item carrying four public String fields: id, title, linkurl and picurl.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class BannerItem extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public String linkurl;
    public String picurl;
}
