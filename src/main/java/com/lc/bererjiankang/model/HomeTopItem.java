/*
 * AppRecyclerAdapter.Item holding a BannerItem list and a HomeFastItem list. Each starts as an
 * empty ArrayList and is not null unless reassigned.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeTopItem extends AppRecyclerAdapter.Item {
    public List<BannerItem> list = new ArrayList<>();
    public List<HomeFastItem> homeFastItems = new ArrayList<>();
}
