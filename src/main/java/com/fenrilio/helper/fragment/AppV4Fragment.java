/*
 * Fragment base class that inflates layoutId() without attaching it, scales the tree and binds its
 * @BoundView fields before returning it as the fragment view; startVerifyActivity forwards to the
 * host activity.
 */
package com.fenrilio.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.activity.AppV4Activity;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * Fragment 基类：加载 layoutId()，缩放并绑定 @BoundView 控件
 */
public abstract class AppV4Fragment extends Fragment {

    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        // The cast needs the layout root to be a ViewGroup.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        BoundViewHelper.boundView(this, view);
        return view;
    }

    public void startVerifyActivity(Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    /**
     * The host activity must be an AppV4Activity, or this cast fails.
     */
    public void startVerifyActivity(Class<?> cls, Intent intent) {
        ((AppV4Activity) getActivity()).startVerifyActivity(cls, intent);
    }
}
