/*
 * Abstract centered dialog with camera, album and cancel buttons, where subclasses supply onCamera
 * and onAlbum. The layout is inflated in onCreate through the overridden setContentView, which
 * uses the stored Activity's inflater. The views therefore exist only after the dialog is first
 * shown. Any of the three buttons closes the dialog, and the first two run their callback before
 * closing.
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

public abstract class AlbumCameraDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for its layout inflater in setContentView, which is why the constructor takes an
     * Activity rather than any Context.
     */
    private Activity activity;
    private TextView camera, album, back_dialog_cancel;

    public AlbumCameraDialog(@NonNull Activity context) {
        super(context, R.style.STDialog);
        this.activity = context;
        // Touches outside don't close it; only the buttons or the default back handling do.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_album_camera_dialog);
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
        // Inflating with a null parent means the root's XML layout params aren't applied; the view
        // returned by loadViewGroup is what becomes the window content.
        dialogWindow.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) activity.getLayoutInflater().inflate(layoutResID, null)));
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so a subclass starts its action while the dialog is
        // still showing.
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
