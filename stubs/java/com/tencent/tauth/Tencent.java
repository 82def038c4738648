// Stand-in for the QQ SDK (com.tencent.tauth), a sign-in/share service this machine lacks: it acts as on a
// device without QQ, so a share reports to the listener that QQ is not installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError("QQ is not installed"));
    }
}
