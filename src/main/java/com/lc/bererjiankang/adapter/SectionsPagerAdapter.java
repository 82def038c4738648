/*
 * FragmentPagerAdapter calls getItem only when its manager holds no fragment for a position yet.
 * After that it reattaches the kept instance.
 */
package com.lc.bererjiankang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in the list's order.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> list;

    public SectionsPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
