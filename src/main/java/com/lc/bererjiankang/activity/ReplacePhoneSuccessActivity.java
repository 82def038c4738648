/*
 * Shows the result screen after a phone number change. It reads the number from the launching
 * intent's "mobile" extra, puts it in front of a fixed success message, and closes when either the
 * confirm text or the back area is tapped.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.fenrilio.helper.bound.BoundView;

public class ReplacePhoneSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.replace_phone_cg_confirm_tv)
    private TextView replacePhoneCgConfirmTv;
    @BoundView(R.id.replace_phone_cg_info_tv)
    private TextView replacePhoneCgInfoTv;
    private String mobile = "";
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_phone_success);
        // Read before initView, which builds the message text from this value.
        mobile = getIntent().getStringExtra("mobile");
        initView();
    }

    private void initView() {
        titleTv.setText("更换手机号");

        replacePhoneCgInfoTv.setText(mobile + "绑定成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both clickable views fall through to the same finish call.
            case R.id.replace_phone_cg_confirm_tv:
            case R.id.left_ll:
                finish();
                break;
        }
    }
}
