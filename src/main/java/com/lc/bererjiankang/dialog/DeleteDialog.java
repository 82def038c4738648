/*
 * Bottom-anchored, full-width two-choice dialog built on BaseDialog. Constructing it inflates the
 * layout, shows it and binds the buttons, so callers never call show themselves. The left and
 * right buttons run onLeft or onRight and then dismiss. The cancel button closes the dialog only
 * while isClose is true.
 */
package com.lc.bererjiankang.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.bererjiankang.R;

public abstract class DeleteDialog extends BaseDialog implements View.OnClickListener {
    private TextView dialog_left_tv;
    private TextView dialog_right_tv;
    private TextView dialog_cancel;
    private TextView dialog_title;

    private Context context;

    /**
     * Starts true and can only turn false, in setLeftText. After that the cancel button does
     * nothing, though outside touches and back still cancel.
     */
    private boolean isClose = true;

    public DeleteDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_delete);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        // Views are looked up after show, so the setters below change the dialog the user already
        // sees; they work because setContentView has already installed the layout.
        show();
        initView();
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
            // color is a color resource id resolved through the context, not an ARGB value.
            dialog_left_tv.setTextColor(context.getResources().getColor(color));
        }
    }

    public void setLeftText(String text) {
        if (dialog_left_tv != null) {
            dialog_left_tv.setText(text);
        }
        // Only the exact label "开启" disables the cancel button; any other label leaves isClose as
        // it was.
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
                if (isClose) {
                    dismiss();
                }
                break;
        }
    }

    protected abstract void onLeft();

    protected abstract void onRight();

}
