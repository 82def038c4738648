/*
 * Lets the user compose a topic with a title, a chosen tag, text and one to three pictures, then
 * submit it. Pictures arrive through photoResult after the camera or album flow, and their paths
 * are kept in pic, which also drives the thumbnail grid and whether the add-picture button shows.
 * Tapping the tag row fetches the tag list and shows a popup whose choice fills cid and the tag
 * label. Submitting checks every field, uploads the files with the text, and on success opens
 * TiJiaoHuaTiActivity and closes this screen.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.AddPicAdapter;
import com.lc.bererjiankang.conn.LabelListPost;
import com.lc.bererjiankang.conn.TopicCreatPost;
import com.lc.bererjiankang.dialog.AlbumCameraDialog;
import com.lc.bererjiankang.model.TagItem;
import com.lc.bererjiankang.util.PopupUtil;
import com.lc.bererjiankang.view.MyItemDecoration;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendHuaTiActivity extends BasePictureActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.right_tv)
    private TextView rightTv;
    @BoundView(R.id.send_huati_ll_rv)
    RecyclerView send_huati_ll_rv;
    @BoundView(isClick = true, value = R.id.send_huati_ll_add_pic)
    LinearLayout send_huati_ll_add_pic;
    @BoundView(R.id.send_huati_title_et)
    private EditText sendHuatiTitleEt;
    @BoundView(isClick = true, value = R.id.send_huati_tag_rl)
    private RelativeLayout sendHuatiTagRl;
    @BoundView(R.id.send_huati_content_et)
    private EditText sendHuatiContentEt;
    @BoundView(isClick = true, value = R.id.send_huati_confirm_tv)
    private TextView sendHuatiConfirmTv;


    private AddPicAdapter addPicAdapter;
    @BoundView(R.id.send_huati_tag_tv)
    private TextView sendHuatiTagTv;
    /**
     * Local file paths of the chosen pictures, at most three, in the order shown in the grid.
     */
    private List<String> pic = new ArrayList<>();
    private TopicCreatPost topicCreatPost = new TopicCreatPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String data) throws Exception {
            super.onSuccess(toast, type, data);
            Intent intent = new Intent(SendHuaTiActivity.this, TiJiaoHuaTiActivity.class);
            intent.putExtra("title", sendHuatiTitleEt.getText().toString().trim());
            // The data string returned by the server is passed on under "isgive".
            intent.putExtra("isgive", data);
            startActivity(intent);
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The server message is shown here rather than in onSuccess.
            UtilToast.show(toast);
        }
    });
    /**
     * Id of the tag picked in the popup; it stays empty until a choice is made and is checked
     * before submitting.
     */
    private String cid = "";
    private LabelListPost labelListPost = new LabelListPost(new AsyCallBack<List<TagItem>>() {
        @Override
        public void onSuccess(String toast, int type, Object data, List<TagItem> info) throws Exception {
            super.onSuccess(toast, type, data, info);
            // The popup is anchored to the title bar's right text view and is built anew on every
            // fetch.
            PopupUtil popupUtil = new PopupUtil(SendHuaTiActivity.this, rightTv);
            popupUtil.showChooseHuaTiTag(info, new PopupUtil.OnChooseTagListener() {
                @Override
                public void onChooseTag(String id, String name) {
                    sendHuatiTagTv.setText(name);
                    cid = id;
                }
            });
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
        setContentView(R.layout.activity_send_huati);
        initView();
    }

    private void initView() {
        titleTv.setText("发布话题");
        rightTv.setText("取消");

        send_huati_ll_rv.setLayoutManager(new GridLayoutManager(SendHuaTiActivity.this, 3));
        send_huati_ll_rv.addItemDecoration(new MyItemDecoration(20, 10, 20, 10, 3, MyItemDecoration.SHOW_TYPE.out));
        send_huati_ll_rv.setHasFixedSize(true);
        send_huati_ll_rv.setNestedScrollingEnabled(false);
        addPicAdapter = new AddPicAdapter(SendHuaTiActivity.this);
        send_huati_ll_rv.setAdapter(addPicAdapter);
        addPicAdapter.setOnItemClickListener(new AddPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Adapter positions match indices in pic because the adapter is always given this
                // same list. Example: with paths a, b, c, removing position 1 leaves a, c; size 2
                // is below 3, so the add button shows again.
                pic.remove(position);
                addPicAdapter.setList(pic);
                if (pic.size() < 3) {
                    send_huati_ll_add_pic.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, so the soft keyboard closes before any dialog, popup or screen
        // change.
        hideSystemKeyBoard(SendHuaTiActivity.this, v);
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.right_tv:
                finish();
                break;
            case R.id.send_huati_ll_add_pic:
                new AlbumCameraDialog(SendHuaTiActivity.this) {
                    @Override
                    public void onCamera() {
                        // The crop setting is applied before either source opens, so both paths
                        // crop the same way.
                        setCropOneHalf();
                        showCamera();
                    }

                    @Override
                    public void onAlbum() {
                        setCropOneHalf();
                        showAlbum();
                    }
                }.show();
                break;
            case R.id.send_huati_tag_rl:
                labelListPost.type = 1;
                // Each tap fetches the tags again, and the popup appears only once the request
                // succeeds.
                labelListPost.execute();
                break;
            case R.id.send_huati_confirm_tv:
                // Checks run in order and stop at the first failure: title, tag label, content,
                // then at least one picture.
                if (TextUtils.isEmpty(sendHuatiTitleEt.getText().toString().trim())) {
                    UtilToast.show("请输入话题标题");
                    return;
                } else if (TextUtils.isEmpty(sendHuatiTagTv.getText().toString().trim())) {
                    UtilToast.show("请选择标签");
                    return;
                } else if (TextUtils.isEmpty(sendHuatiContentEt.getText().toString().trim())) {
                    UtilToast.show("请输入话题内容");
                    return;
                } else if (pic.size() == 0) {
                    UtilToast.show("请上传图片");
                    return;
                }

                // cid is checked too, because only a popup choice sets it while the check above
                // looks at the displayed text.
                if (TextUtils.isEmpty(cid)) {
                    UtilToast.show("请选择标签");
                    return;
                }

                topicCreatPost.cid = cid;
                topicCreatPost.title = sendHuatiTitleEt.getText().toString().trim();
                topicCreatPost.content = sendHuatiContentEt.getText().toString().trim();

                // Paths become File objects in the same order as pic.
                List<File> list = new ArrayList<>();
                for (String item : pic) {
                    list.add(new File(item));
                }
                topicCreatPost.picurl = list;
                topicCreatPost.execute();
                break;
        }
    }

    @Override
    public void photoResult(String path) {
        // An empty path is ignored. Once pic holds 3 paths, further results are dropped and the
        // add button is hidden. For example, a third picture makes the size 3 and hides the
        // button, and onItemClick shows it again after a removal.
        if (!TextUtils.isEmpty(path)) {
            if (pic.size() < 3) {
                pic.add(path);
                addPicAdapter.setList(pic);
            }
            if (pic.size() == 3) {
                send_huati_ll_add_pic.setVisibility(View.GONE);
            }
        }
    }
}
