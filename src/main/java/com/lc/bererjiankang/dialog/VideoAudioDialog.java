/*
 * Centered dialog with the same structure as AlbumCameraDialog but its own layout: two choice
 * buttons with ids camera and album, plus cancel, forwarded to onCamera and onAlbum. Views are
 * bound in onCreate, so they exist only after the first show. The layout is inflated through the
 * stored Activity's inflater and passed through the screen helper's loadViewGroup.
 */
package com.lc.bererjiankang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class VideoAudioDialog extends Dialog implements View.OnClickListener {
    private Activity activity;

    private TextView camera, album, back_dialog_cancel;

    public VideoAudioDialog(@NonNull Activity context) {
        super(context, R.style.STDialog);
        this.activity = context;
        // Outside touches don't close it; the buttons and the default back handling do.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vidoe_audio_dialog);
        camera = findViewById(R.id.camera);
        album = findViewById(R.id.album);
        back_dialog_cancel = findViewById(R.id.cancel);
        camera.setClickable(true);
        album.setClickable(true);
        back_dialog_cancel.setClickable(true);
        camera.setOnClickListener(this);
        album.setOnClickListener(this);
        back_dialog_cancel.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Delegates unchanged, so key handling is Dialog's default.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) activity.getLayoutInflater().inflate(layoutResID, null)));
    }

    @Override
    public void onClick(View v) {
        // Each choice runs its callback before dismiss, while cancel only dismisses.
        if (v.getId() == R.id.camera) {
            onCamera();
            dismiss();
        } else if (v.getId() == R.id.album) {
            onAlbum();
            dismiss();
        } else if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    public abstract void onCamera();

    public abstract void onAlbum();

}
