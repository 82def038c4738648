/*
 * Confirmation screen for a topic submission. It shows the "title" extra after a label, and the
 * "isgive" extra decides whether an extra line is visible. Back, cancel and confirm all just close
 * the screen.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.fenrilio.helper.bound.BoundView;

public class TiJiaoHuaTiActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(value = R.id.right_tv, isClick = true)
    private TextView rightTv;
    @BoundView(R.id.tijiao_huati)
    TextView tijiao_huati;
    @BoundView(value = R.id.tijiao_huati_tv)
    private TextView tijiao_huati_tv;
    @BoundView(value = R.id.sure,isClick = true)
    TextView sure;
    /**
     * The "false" default is replaced in onCreate by the caller's "isgive" extra before initView
     * reads it.
     */
    private String isgive="false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tijiao_huati);
        isgive = getIntent().getStringExtra("isgive");
        initView();
        getData();
    }

    private void getData() {
        tijiao_huati_tv.setText("话题：" + getIntent().getStringExtra("title"));
    }

    private void initView() {
        titleTv.setText("提交");
        rightTv.setText("取消");
        // Only the exact string "false" hides the line; any other value, such as "true", shows it.
        if (isgive.equals("false")) {
            tijiao_huati.setVisibility(View.GONE);
        } else {
            tijiao_huati.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.right_tv:
                finish();
                break;
            case R.id.sure:
                finish();
                break;
        }
    }
}
