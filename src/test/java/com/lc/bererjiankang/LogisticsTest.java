/*
 * Checks the tracking screen reached from an order awaiting receipt. It shows the courier, phone,
 * tracking number and the tracking entries, newest first, and its copy button puts the bare number
 * on the system clipboard. A second case removes the tracking record first and expects a toast and
 * a clipboard left without any clip.
 */
package com.lc.bererjiankang;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lc.bererjiankang.activity.CheckLogisticsActivity;
import com.lc.bererjiankang.activity.MyOrderActivity;
import com.lc.bererjiankang.activity.OrderDetailActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A shipped order's tracking entries, each with its own time, and copying the tracking number. */
public class LogisticsTest extends AppTest {

    /**
     * Both cases read this clipboard right after clicking the copy button, so the clip seen is the
     * one that button set.
     */
    private static ClipboardManager clipboard(Context c) {
        return (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void aRowShowsTheCourierAndEntriesAndCopiesTheNumber() throws Exception {
        MyOrderActivity a = openMyOrders(R.id.order_daishouhuo_ll, "待收货");
        assertEquals("查看物流", texts(orderList(a), R.id.item_my_order_hui_tv).get(0));
        // The first row's grey button is the logistics link, as the label check just above
        // confirms, so this click opens the tracking screen and not another action.
        views(orderList(a), R.id.item_my_order_hui_tv).get(0).performClick();
        CheckLogisticsActivity l = next(a, CheckLogisticsActivity.class);
        // The fields are filled only after the server answers, so this waits before anything is
        // asserted.
        waitFor(() -> text(l, R.id.logistics_tv_logistics_name).equals("顺丰速运"));
        assertEquals("电话：95338", text(l, R.id.logistics_tv_logistics_phone));
        assertEquals("顺丰速运包裹 ：SF1234567890", text(l, R.id.logistics_tv_logistics_numb));
        RecyclerView rv = l.findViewById(R.id.logistics_rv);
        assertEquals(Arrays.asList("2026-12-10 08:20:00", "2026-12-09 14:10:00", "2026-12-08 18:00:00"), texts(rv, R.id.item_logistics_tv_time2));
        assertEquals("【上海市】顺丰速运已收取快件", texts(rv, R.id.item_logistics_tv_content).get(2));

        click(l, R.id.logistics_tv_logistics_copy);
        waitForToast("复制成功");
        // The clip holds only the number, without the label prefix that the number field shows.
        assertEquals("SF1234567890", clipboard(l).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutATrackingRecordTheDetailsLinkToastsAndNothingIsCopied() throws Exception {
        // Logistics record 1 is removed before logging in, so the order detail still loads but its
        // tracking lookup finds nothing.
        server.store.remove("logistics", 1);
        login();
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent().putExtra("out_trade_no", "D202612081530002"));
        waitFor(() -> text(d, R.id.detail_pay_tv).equals("确认收货"));
        click(d, R.id.detail_wuliu_tv);
        CheckLogisticsActivity l = next(d, CheckLogisticsActivity.class);
        waitForToast("暂无物流信息");
        click(l, R.id.logistics_tv_logistics_copy);
        // hasPrimaryClip staying false shows that the copy button set no clip when no number had
        // loaded.
        assertFalse(clipboard(l).hasPrimaryClip());
    }
}
