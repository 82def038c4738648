/*
 * Lets the user change the password: the confirm button reads the old, new and repeated new
 * password, checks them locally, and sends them through one reusable UpDataPassWordPost. Its
 * callback shows the server message either way and closes the screen only on success.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.UpDataPassWordPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ChangePassActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(value = R.id.left_ll, isClick = true)
    private LinearLayout leftLl;
    @BoundView(R.id.change_pass_et_old)
    private EditText change_pass_et_old;
    @BoundView(R.id.change_pass_et_new)
    private EditText change_pass_et_new;
    @BoundView(R.id.change_pass_et_replace_old)
    private EditText change_pass_et_replace_old;
    @BoundView(value = R.id.change_pass_confirm_tv, isClick = true)
    private TextView change_pass_confirm_tv;

    /**
     * Created once with the screen; each submit overwrites its three fields and executes it again.
     * On failure the screen stays open with the input kept, so the user can retry.
     */
    private UpDataPassWordPost upDataPassWordPost = new UpDataPassWordPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        initView();
    }

    private void initView() {
        titleTv.setText("修改密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.change_pass_confirm_tv:
                // Input is trimmed, so text of only spaces counts as empty and surrounding spaces
                // are not part of the sent password.
                String oldPassStr = change_pass_et_old.getText().toString().trim();
                String newPassSte = change_pass_et_new.getText().toString().trim();
                String confirmPassStr = change_pass_et_replace_old.getText().toString().trim();
                // Checks run in order and stop at the first failure, so each tap shows at most one
                // message and sends nothing until all pass.
                if (oldPassStr.equals("")) {
                    UtilToast.show("请输入原密码");
                    return;
                }
                if (newPassSte.equals("")) {
                    UtilToast.show("请输入新密码");
                    return;
                }
                if (confirmPassStr.equals("")) {
                    UtilToast.show("请输入确认密码");
                    return;
                }
                // The comparison is exact and case-sensitive after trimming.
                if (!confirmPassStr.equals(newPassSte)) {
                    UtilToast.show("两次密码输入不一致");
                    return;
                }
                upDataPassWordPost.oldpassword = oldPassStr;
                upDataPassWordPost.password = newPassSte;
                // Both the new and the confirmation values are sent, and by this point they are
                // equal.
                upDataPassWordPost.rpassword = confirmPassStr;
                upDataPassWordPost.execute();
                break;
        }
    }
}
