// Stand-in for ShareSDK (cn.sharesdk.framework), a share service this machine lacks: a platform is its app's
// package. share() hands the text to that app (ACTION_SEND) and reports on the main thread: onComplete when
// the app is installed, onError otherwise. The image is not passed on.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;
    private final String packageName;
    private PlatformActionListener listener;

    Platform(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isClientValid() {
        try {
            MobSDK.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void share(ShareParams sp) {
        final boolean installed = isClientValid();
        if (installed) {
            Context context = MobSDK.getContext();
            context.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(packageName)
                    .putExtra(Intent.EXTRA_SUBJECT, sp.title).putExtra(Intent.EXTRA_TEXT, sp.text + " " + sp.url)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // This stub reports onComplete right after launching the app and never calls onCancel;
        // ShareSDK reports only after the user comes back from the share.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (installed) listener.onComplete(this, ACTION_SHARE, new HashMap<>());
            else listener.onError(this, ACTION_SHARE, new IllegalStateException(packageName + " is not installed"));
        });
    }

    public static class ShareParams {
        private String title, text, url;

        /**
         * Ignored here, unlike ShareSDK, which shares by this type.
         */
        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageData(Bitmap image) {
        }
    }
}
