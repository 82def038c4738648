package com.lc.bererjiankang;

import com.lc.bererjiankang.activity.FanKuiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;

/** The helper's request path when the server can't be reached: the failure shows and the screen stays usable. */
public class RequestTest extends AppTest {

    @Test
    public void unreachableServerShowsNetworkErrorAndClosesTheLoadingDialog() throws Exception {
        login();
        FanKuiActivity screen = open(FanKuiActivity.class);
        server.stop();
        type(screen, R.id.content_et, "很好用");
        type(screen, R.id.name_et, "张三");
        type(screen, R.id.phone_et, "13800000001");
        click(screen, R.id.fankui_submit_tv);
        waitForToast("网络异常");
        assertFalse(screen.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
