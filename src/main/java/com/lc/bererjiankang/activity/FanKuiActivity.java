/*
 * Collects feedback text, a contact name and a contact phone, and sends them with FeedBackPost.
 * The submit click checks the three trimmed fields in order and stops at the first empty one with
 * a prompt. Only when all three are filled are they copied into the request and sent. A successful
 * send closes the screen, and the server's message is shown when the request ends.
 */
package com.lc.bererjiankang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.FeedBackPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 意见反馈
 */

public class FanKuiActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.content_et)
    private EditText contentEt;
    @BoundView(R.id.name_et)
    private EditText nameEt;
    @BoundView(R.id.phone_et)
    private EditText phoneEt;
    @BoundView(isClick = true,value = R.id.fankui_submit_tv)
    private TextView fankuiSubmitTv;
    /**
     * onEnd shows the server's message on both success and failure; only onSuccess also closes the
     * screen.
     */
    private FeedBackPost feedBackPost=new FeedBackPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String info) throws Exception {
            super.onSuccess(toast, type, info);
            finish();

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);

        initView();
    }

    private void initView() {
        titleTv.setText("意见反馈");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_ll:
                finish();
                break;
            case R.id.fankui_submit_tv:
                // Checks run content, then name, then phone, and only the first missing field is
                // reported; input made only of spaces counts as empty because of trim.
                if (TextUtils.isEmpty(contentEt.getText().toString().trim())){
                    UtilToast.show("请输入您的意见");
                    return;
                }else if (TextUtils.isEmpty(nameEt.getText().toString().trim())){
                    UtilToast.show("请输入联系人");
                    return;
                }else if (TextUtils.isEmpty(phoneEt.getText().toString().trim())){
                    UtilToast.show("请输入联系方式");
                    return;
                }else {
                    // Fields are set right before execute because the same request object is
                    // reused on every tap, so values from the latest tap replace older ones.
                    feedBackPost.content=contentEt.getText().toString().trim();
                    feedBackPost.contact_person=nameEt.getText().toString().trim();
                    feedBackPost.contact_mobile=phoneEt.getText().toString().trim();
                    feedBackPost.execute();
                }
                break;
        }
    }
}
