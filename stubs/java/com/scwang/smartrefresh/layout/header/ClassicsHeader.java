// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the classic header, here a line of text
// shown while refreshing. The time format is accepted; no "last updated" line is drawn.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.DateFormat;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("正在刷新...");
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        return this;
    }
}
