/*
 * Confirmation screen for a video submission. It prefixes the "title" extra with a label and shows
 * the gold line only when the "have_gold" extra equals "have_gold". Back, cancel and confirm all
 * just close the screen.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.fenrilio.helper.bound.BoundView;

public class TiJiaoShiPinActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(value = R.id.right_tv, isClick = true)
    private TextView rightTv;
    @BoundView(value = R.id.sure, isClick = true)
    TextView sure;
    @BoundView(value = R.id.tijiao_huati_tv)
    private TextView tijiao_huati_tv;
    @BoundView(R.id.tijiao_huati_tv_gold)
    TextView tijiao_huati_tv_gold;
    /**
     * getData replaces this empty default with the caller's "have_gold" extra.
     */
    private String have_gold = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tijiao_shipin);
        initView();
        getData();
    }

    /**
     * Runs after initView and reads both values straight from the intent. For example, "have_gold"
     * shows the gold line, while "" or any other text hides it with GONE.
     */
    private void getData() {
        tijiao_huati_tv.setText("视频：" + getIntent().getStringExtra("title"));
        have_gold = getIntent().getStringExtra("have_gold");
        if (have_gold.equals("have_gold")) {
            tijiao_huati_tv_gold.setVisibility(View.VISIBLE);
        } else {
            tijiao_huati_tv_gold.setVisibility(View.GONE);
        }
    }

    private void initView() {
        titleTv.setText("提交");
        rightTv.setText("取消");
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
