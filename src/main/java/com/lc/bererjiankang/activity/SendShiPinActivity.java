/*
 * Builds and submits a video post: the user enters a title and an introduction, picks a tag from a
 * list fetched from the server, and picks a cover image and a video file. Before each picker
 * opens, the shared field type is set so that photoResult knows whether the returned path is the
 * cover (0) or the video (1). A video is uploaded as soon as it is picked; the path the server
 * returns becomes videoPath, and the counter videoPick drops answers from uploads that were
 * superseded. Confirm checks every field, fills ClassRoomCreatPost and sends it; on success the
 * screen hands the title and the server's info to TiJiaoShiPinActivity and closes.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.ClassRoomCreatPost;
import com.lc.bererjiankang.conn.LabelListPost;
import com.lc.bererjiankang.conn.UpLoadVideoPost;
import com.lc.bererjiankang.dialog.AlbumCameraDialog;
import com.lc.bererjiankang.dialog.VideoAudioDialog;
import com.lc.bererjiankang.model.TagItem;
import com.lc.bererjiankang.util.GetFileSizeUtil;
import com.lc.bererjiankang.util.PopupUtil;
import com.lc.bererjiankang.util.TimeUtils;
import com.lc.bererjiankang.util.VideoUtil;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.List;

public class SendShiPinActivity extends BasePictureActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.right_tv)
    private TextView rightTv;

    @BoundView(R.id.send_shipin_title_et)
    EditText send_shipin_title_et;
    @BoundView(isClick = true, value = R.id.send_shipin_tag_rl)
    RelativeLayout send_shipin_tag_rl;
    @BoundView(R.id.send_shipin_tag_tv)
    TextView send_shipin_tag_tv;
    @BoundView(R.id.send_shipin_content_et)
    EditText send_shipin_content_et;
    @BoundView(R.id.photo_iv)
    ImageView photo_iv;
    @BoundView(isClick = true, value = R.id.send_shipin_iv_cover)
    ImageView send_shipin_iv_cover;
    @BoundView(R.id.send_shipin_ll_cover)
    LinearLayout send_shipin_ll_cover;
    @BoundView(R.id.send_shipin_rl_cover)
    RelativeLayout send_shipin_rl_cover;

    @BoundView(isClick = true, value = R.id.photo_iv_delete)
    ImageView photo_iv_delete;
    @BoundView(R.id.shipin_iv)
    ImageView shipin_iv;
    @BoundView(R.id.send_shipin_ll_shipin)
    LinearLayout send_shipin_ll_shipin;
    @BoundView(R.id.send_shipin_rl_shipin)
    RelativeLayout send_shipin_rl_shipin;

    @BoundView(isClick = true, value = R.id.shipin_iv_delete)
    ImageView shipin_iv_delete;
    @BoundView(isClick = true, value = R.id.send_shipin_iv_video)
    ImageView send_shipin_iv_video;
    @BoundView(isClick = true, value = R.id.send_shipin_confirm_tv)
    TextView send_shipin_confirm_tv;

    /**
     * One request object serves every submission, and its fields are filled just before execute.
     * On success the title is re-read from the field when the callback runs, info goes out as
     * "have_gold", and finish() takes the form off the back stack. On failure the server's toast
     * is shown.
     */
    private ClassRoomCreatPost classRoomCreatPost = new ClassRoomCreatPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String info) throws Exception {
            super.onSuccess(toast, what, info);
            Intent intent=new Intent(SendShiPinActivity.this,TiJiaoShiPinActivity.class);
            intent.putExtra("title",send_shipin_title_et.getText().toString().trim());
            intent.putExtra("have_gold",info);
            startActivity(intent);
            finish();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }
    });

    /**
     * Id of the chosen tag. It stays empty until a tag is picked from the popup, and confirm
     * refuses to submit while it is empty.
     */
    private String cid = "";
    /**
     * Each tap on the tag row fetches the list again. The popup opens only after the fetch
     * succeeds and is anchored to rightTv. Choosing an entry writes the tag's name into the tag
     * TextView and its id into cid.
     */
    private LabelListPost labelListPost = new LabelListPost(new AsyCallBack<List<TagItem>>() {
        @Override
        public void onSuccess(String toast, int what, Object o, List<TagItem> data) throws Exception {
            super.onSuccess(toast, what, o, data);
            new PopupUtil(SendShiPinActivity.this, rightTv).showChooseHuaTiTag(data, new PopupUtil.OnChooseTagListener() {
                @Override
                public void onChooseTag(String id, String name) {
                    send_shipin_tag_tv.setText(name);
                    cid = id;
                }
            });
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }
    });

    /**
     * Routes photoResult: 0 sends the path to the cover, 1 to the video. It is set in onClick
     * before each dialog opens.
     */
    private int type = 0;
    /**
     * Local path of the cover image, or empty when there is none. It is sent as a File only at
     * confirm.
     */
    private String picPath = "";
    /**
     * Path returned by the server after upload, not the local file path. It is cleared on delete
     * or on a failed upload. Confirm requires it, so a post can only be sent once the upload has
     * succeeded.
     */
    private String videoPath = "";
    /**
     * Duration of the picked video, formatted by TimeUtils.getTime from the local file. It is sent
     * as the post's duration.
     */
    public String during = "";
    /**
     * Counts video picks and deletes. An upload's answer is applied only while no later pick or
     * delete has happened.
     */
    private int videoPick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_shipin);
        titleTv.setText("发布视频");
        rightTv.setText("取消");
    }

    @Override
    public void onClick(View v) {
        // Closes the soft keyboard whichever view was tapped, so it doesn't stay over the dialogs
        // and popups that follow.
        hideSystemKeyBoard(this, v);
        switch (v.getId()) {
            case R.id.left_ll:
            case R.id.right_tv:
                finish();
                break;
            case R.id.send_shipin_tag_rl:
                labelListPost.type = 2;
                labelListPost.execute();
                break;
            case R.id.send_shipin_iv_video:
                // Marks the next picker result as a video. The dialog's camera choice calls
                // showVideo and its album choice calls showAudio.
                type = 1;
                new VideoAudioDialog(this) {
                    @Override
                    public void onCamera() {
                        showVideo();
                    }

                    @Override
                    public void onAlbum() {
                        showAudio();
                    }
                }.show();
                break;
            case R.id.send_shipin_iv_cover:
                // Marks the next result as the cover. setCropOneHalf is called before either the
                // camera or the album opens, so both paths get the same crop.
                type = 0;
                new AlbumCameraDialog(this) {

                    @Override
                    public void onCamera() {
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
            case R.id.shipin_iv_delete:
                // Bumping the counter makes any upload still in flight ignore its answer; without
                // it, a late success would refill videoPath after the video was removed.
                videoPick++;
                videoPath = "";
                send_shipin_rl_shipin.setVisibility(View.GONE);
                send_shipin_ll_shipin.setVisibility(View.VISIBLE);
                break;
            case R.id.photo_iv_delete:
                // The cover needs no counter because nothing is uploaded until confirm; clearing
                // the path and restoring the empty slot is enough.
                picPath = "";
                send_shipin_rl_cover.setVisibility(View.GONE);
                send_shipin_ll_cover.setVisibility(View.VISIBLE);
                break;
            case R.id.send_shipin_confirm_tv:
                // Checks run in order: title, tag text, introduction, cover, uploaded video, tag
                // id. The first one that fails shows a toast and stops the submission.
                if (TextUtils.isEmpty(send_shipin_title_et.getText().toString().trim())) {
                    UtilToast.show("请输入视频标题");
                    return;
                }
                if (TextUtils.isEmpty(send_shipin_tag_tv.getText().toString().trim())) {
                    UtilToast.show("请选择标签");
                    return;
                }
                if (TextUtils.isEmpty(send_shipin_content_et.getText().toString().trim())) {
                    UtilToast.show("请输入视频介绍");
                    return;
                }
                if (TextUtils.isEmpty(picPath)) {
                    UtilToast.show("请上传封面");
                    return;
                }
                if (TextUtils.isEmpty(videoPath)) {
                    UtilToast.show("请上传视频");
                    return;
                }
                // The tag is checked twice: once by its displayed name and once by its id, which
                // is what is actually sent.
                if(TextUtils.isEmpty(cid)){
                    UtilToast.show("请选择标签");
                    return;
                }

                // picurl is built from the local cover path, while video carries the path the
                // server returned from the earlier upload.
                classRoomCreatPost.cid = cid;
                classRoomCreatPost.picurl = new File(picPath);
                classRoomCreatPost.title = send_shipin_title_et.getText().toString().trim();
                classRoomCreatPost.introduction = send_shipin_content_et.getText().toString().trim();
                classRoomCreatPost.duration=during;
                classRoomCreatPost.video = videoPath;
                classRoomCreatPost.execute();
                break;
            default:
                break;
        }
    }

    @Override
    public void photoResult(String path) {
        // An empty path leaves both the cover and the video state as they were.
        if (TextUtils.isEmpty(path)) return;
        Log.e("path", "path:" + path);

        if (type == 0) {
            picPath = path;
            Uri uri = Uri.parse("file://" + path);
            send_shipin_rl_cover.setVisibility(View.VISIBLE);
            send_shipin_ll_cover.setVisibility(View.GONE);
            photo_iv.setImageURI(uri);
        } else if (type == 1) {
            // Only the name's ending is checked, and the check is case-sensitive: "clip.MP4" is
            // rejected, while any name ending in "mp4" is accepted even without a dot.
            if (path.endsWith("mp4") || path.endsWith("mp3") || path.endsWith("avi")) {
                // A file whose measured size is above 500 is rejected before any view changes or
                // upload starts.
                if (GetFileSizeUtil.getFileOrFilesSize(path, 3) > 500) {
                    UtilToast.show("文件大小不能超过500M,请重新选择");
                    return;
                }
                send_shipin_rl_shipin.setVisibility(View.VISIBLE);
                send_shipin_ll_shipin.setVisibility(View.GONE);
                // RequestOptions.frame takes microseconds, so the thumbnail is the frame about one
                // millisecond in. The placeholder shows while it decodes.
                Glide.with(context).setDefaultRequestOptions(new RequestOptions().frame(1000).centerCrop().placeholder(R.mipmap.zwt_cx)).load(path).into(shipin_iv);
                // The duration is read from the local file, so it is known before the upload
                // finishes.
                during = TimeUtils.getTime(VideoUtil.getLocalVideoDuration(path));
                Log.e("SendShipinAct","time : "+TimeUtils.getTime(VideoUtil.getLocalVideoDuration(path)));
                upVideo(path);
            } else {
                UtilToast.show("不支持此视频格式");
            }
        }
    }

    /**
     * Uploads the picked file at once and records which pick it belongs to. Only the newest pick
     * may change videoPath or the video slot's views.
     */
    private void upVideo(String path) {
        // Takes a ticket for this upload. For example: a pick makes it 1, a delete makes videoPick
        // 2, so when upload 1 answers, 1 != 2 and the answer is dropped.
        final int pick = ++videoPick;
        UpLoadVideoPost upLoadVideoPost = new UpLoadVideoPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int what, Object o, String path) throws Exception {
                super.onSuccess(toast, what, o, path);
                if (pick != videoPick) return;
                // The callback's path parameter hides the method's argument, so this stores the
                // server's returned path, not the local one.
                videoPath = path;
                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                if (pick != videoPick) return;
                // A failed upload empties the video slot so that confirm rejects the post until
                // another video is picked.
                videoPath = "";
                send_shipin_rl_shipin.setVisibility(View.GONE);
                send_shipin_ll_shipin.setVisibility(View.VISIBLE);
                UtilToast.show(toast);
            }
        });
        upLoadVideoPost.file = new File(path);
        upLoadVideoPost.execute();
    }
}
