/*
 * Dialog with the BaseDialog style. Its setContentView lets Dialog install the layout first, then
 * hands the window's whole decor view to the screen helper's loadViewGroup and ignores its return
 * value.
 */
package com.lc.bererjiankang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.lc.bererjiankang.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) this.getWindow().getDecorView());
    }
}
