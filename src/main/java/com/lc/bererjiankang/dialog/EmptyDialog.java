/*
 * Follows the same flow as DeleteDialog, but extends Dialog directly with the STDialog style. It
 * inflates its layout through the Activity's inflater and passes the view through the screen
 * helper's loadViewGroup. The constructor inflates, anchors the window to the bottom at full
 * width, shows it and binds the buttons. Left and right run onLeft or onRight and then dismiss,
 * and cancel dismisses only while isClose stays true.
 */
package com.lc.bererjiankang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class EmptyDialog extends Dialog implements View.OnClickListener {
    /**
     * An Activity is needed for getLayoutInflater in setContentView and to resolve color resources
     * in setLeftColor.
     */
    private Activity context;

    private TextView dialog_left_tv;
    private TextView dialog_right_tv;
    private TextView dialog_cancel;
    private TextView dialog_title;

    private boolean isClose = true;

    public EmptyDialog(Activity context) {
        super(context, R.style.STDialog);
        // Must be assigned before setContentView, which dereferences it.
        this.context = context;
        setContentView(R.layout.dialog_empty);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Replaces the CENTER gravity that setContentView applied, so the dialog ends up at the
        // bottom.
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        show();
        initView();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // A null parent means the layout root's XML params are ignored; the window's width and
        // height come from the params set in the constructor.
        dialogWindow.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) context.getLayoutInflater().inflate(layoutResID, null)));
    }


    private void initView() {
        dialog_left_tv = (TextView) findViewById(R.id.dialog_left_tv);
        dialog_left_tv.setOnClickListener(this);

        dialog_right_tv = (TextView) findViewById(R.id.dialog_right_tv);
        dialog_right_tv.setOnClickListener(this);

        dialog_cancel = (TextView) findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);

        dialog_title = findViewById(R.id.dialog_empty_title);
    }

    public void setTitle(String title) {
        if (dialog_title != null) {
            dialog_title.setText(title);
        }
    }

    public void setLeftColor(int color) {
        if (dialog_left_tv != null) {
            dialog_left_tv.setTextColor(context.getResources().getColor(color));
        }
    }

    public void setLeftText(String text) {
        if (dialog_left_tv != null) {
            dialog_left_tv.setText(text);
        }
        // Once the left label is "开启", isClose stays false for the rest of this dialog's life and
        // the cancel button stops closing it.
        if (text.equals("开启")) {
            isClose = false;
        }
    }

    public void setRightText(String text) {
        if (dialog_right_tv != null) {
            dialog_right_tv.setText(text);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_left_tv:
                onLeft();
                dismiss();
                break;
            case R.id.dialog_right_tv:
                onRight();
                dismiss();
                break;
            case R.id.dialog_cancel:
                // With isClose false, tapping cancel neither dismisses nor calls any callback.
                if (isClose) {
                    dismiss();
                }
                break;
        }
    }

    protected abstract void onLeft();

    protected abstract void onRight();

}
