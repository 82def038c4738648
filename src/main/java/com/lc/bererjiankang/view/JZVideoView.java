/*
 * JzvdStd player that can be declared in XML; setUpInfo passes url and title straight to setUp.
 */
package com.lc.bererjiankang.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The course video player.
 */
public class JZVideoView extends JzvdStd {

    public JZVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpInfo(String url, String title) {
        setUp(url, title);
    }
}
