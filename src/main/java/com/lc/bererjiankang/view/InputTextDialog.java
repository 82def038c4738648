/*
 * Builds a bottom-anchored dialog in code, with a weighted EditText beside a send button.
 * Whitespace-only input counts as empty and leaves the dialog open. The listener, set through
 * setmOnTextSendListener, receives the trimmed text.
 */
package com.lc.bererjiankang.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Bottom comment input: an EditText and a send button. Send with text calls onTextSend, clears the field and
 * closes the dialog.
 */
public class InputTextDialog extends Dialog {
    private OnTextSendListener mOnTextSendListener;

    public InputTextDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        final EditText editText = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        // Width 0 with weight 1 lets the EditText take all the space the button leaves.
        layout.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(send);
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = editText.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                // Without a listener the text is dropped, but the field is still cleared and the
                // dialog closed.
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onTextSend(msg);
                }
                editText.setText("");
                dismiss();
            }
        });
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }
}
