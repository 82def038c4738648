/*
 * Activity base class whose int-layout setContentView scales the inflated content to the design
 * width and fills its @BoundView fields; startVerifyActivity opens another activity by class.
 */
package com.fenrilio.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * Activity 基类：布局缩放并绑定 @BoundView 控件
 */
public class AppV4Activity extends FragmentActivity {

    protected Context context = this;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Scaling needs ScaleScreenHelperFactory.create to have run first, or getInstance returns
        // null.
        ViewGroup content = findViewById(android.R.id.content);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(content);
        BoundViewHelper.boundView(this, content);
    }

    public void startVerifyActivity(Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    /**
     * The caller's intent is reused, so its extras are kept; only the target class is set.
     */
    public void startVerifyActivity(Class<?> cls, Intent intent) {
        intent.setClass(this, cls);
        startActivity(intent);
    }
}
