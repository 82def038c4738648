/*
 * AppRecyclerAdapter.Item holding id, avatar and cnname strings.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class HeiMingDanBean extends AppRecyclerAdapter.Item{
    public String id;
    public String avatar;
    public String cnname;

    @Override
    public String toString() {
        return "HeiMingDanBean{" +
                "id='" + id + '\'' +
                ", avatar='" + avatar + '\'' +
                ", cnname='" + cnname + '\'' +
                '}';
    }
}
