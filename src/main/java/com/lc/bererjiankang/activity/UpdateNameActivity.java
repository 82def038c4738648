/*
 * Edits the user's nickname. The right title text submits the trimmed input through
 * UpDataNickNamePost. On success the same text is saved to preferences, RESULT_OK is set and the
 * screen closes, so the caller can tell the name changed. The clear area empties the field, and
 * the back area closes without setting a result.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.UpDataNickNamePost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

public class UpdateNameActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(value = R.id.right_tv, isClick = true)
    private TextView rightTv;
    @BoundView(value = R.id.update_name_et)
    private EditText updateNameEt;
    @BoundView(value = R.id.clear_ll, isClick = true)
    private LinearLayout clearLl;
    /**
     * The success callback reads the EditText again when it runs, so the saved name is whatever
     * the field holds at that moment, trimmed.
     */
    private UpDataNickNamePost upDataNickNamePost = new UpDataNickNamePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            BaseApplication.BasePreferences.saveUserName(updateNameEt.getText().toString().trim());
            setResult(RESULT_OK);
            finish();

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the toast that comes back with the result; only onSuccess saves the name and
            // closes the screen.
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        initView();
    }

    private void initView() {
        titleTv.setText("修改昵称");
        rightTv.setText("完成");
        // Sets the right-hand "完成" label to size 28 through the scale helper.
        ScaleScreenHelperFactory.getInstance().loadViewSize(rightTv, 28);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.right_tv:
                // Whitespace-only input counts as empty. For example, "  " trims to "", so the
                // prompt is shown and nothing is sent.
                if (TextUtils.isEmpty(updateNameEt.getText().toString().trim())) {
                    UtilToast.show("请输入新的昵称");
                    return;
                } else {
                    // The same post object is reused; each tap sets cnname to the trimmed text and
                    // executes it again.
                    upDataNickNamePost.cnname = updateNameEt.getText().toString().trim();
                    upDataNickNamePost.execute();
                }
                break;
            case R.id.clear_ll:
                updateNameEt.setText("");
                break;
        }
    }
}
