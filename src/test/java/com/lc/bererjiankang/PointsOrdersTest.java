/*
 * Walks the points-exchange orders from their list to the detail and through each state's action.
 * The list starts with five seeded orders for user 1. A tab filters them, a row opens the detail,
 * and the detail's two bottom buttons change label and action by state: logistics and receipt for
 * a shipped order, after-sales for a received one, delete for a finished one. Results are read
 * back from the integral_orders table, where checkinfo holds the state, and from the list
 * reloading behind the detail.
 */
package com.lc.bererjiankang;

import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.activity.CheckLogisticsActivity;
import com.lc.bererjiankang.activity.DuiHuanActivity;
import com.lc.bererjiankang.activity.JiFenDetailActivity;
import com.lc.bererjiankang.activity.JiFenGuanLiActivity;
import com.lc.bererjiankang.activity.ShenQingShouHouActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exchange orders: the list's tabs and paging, and the detail's logistics, receipt, after-sales and delete. */
public class PointsOrdersTest extends AppTest {

    @Test
    public void shippedOrderShowsLogisticsAndConfirmingReceiptReloadsTheTab() throws Exception {
        login();
        JiFenGuanLiActivity home = open(JiFenGuanLiActivity.class);
        click(home, R.id.jfgl_duihuan_tv);
        DuiHuanActivity list = next(home, DuiHuanActivity.class);
        XRecyclerView orders = list.findViewById(R.id.duihuan_xr);
        // shownLine joins the visible texts, each followed by a bar, so this matches one order's
        // number, title, time and points in sequence.
        waitFor(() -> shownLine(orders).contains("订单编号：J202612111000001|不锈钢保温杯|2026-12-11 10:00:00|300|"));
        assertEquals(5, rows(orders));
        // The tab narrows the list to the single shipped order.
        click(list, R.id.duihuan_ll_wait_pick);
        waitFor(() -> rows(orders) == 1);
        tap(orders, "有机红枣");

        JiFenDetailActivity detail = next(list, JiFenDetailActivity.class);
        waitFor(() -> text(detail, R.id.jifeng_order_detail_tv).equals("待收货"));
        assertEquals("订单编号：J202612050900002", text(detail, R.id.detail_ordernum_tv));
        assertEquals("查看物流", text(detail, R.id.detail_delete_tv));
        // On a shipped order the button with the delete id shows the logistics link, and the one
        // with the logistics id confirms receipt.
        click(detail, R.id.detail_delete_tv);
        CheckLogisticsActivity logistics = next(detail, CheckLogisticsActivity.class);
        waitFor(() -> text(logistics, R.id.logistics_tv_logistics_name).equals("圆通速递"));

        assertEquals("确认收货", text(detail, R.id.detail_wuliu_tv));
        click(detail, R.id.detail_wuliu_tv);
        waitForToast("已确认收货");
        // Confirming receipt finishes the detail, and the tab reloads empty because the order has
        // left the shipped state.
        assertTrue(detail.isFinishing());
        waitFor(() -> rows(orders) == 0);
        // Integral order 4 is stored with checkinfo 3.
        assertEquals(3, server.store.find("integral_orders", 4).getInt("checkinfo"));
    }

    @Test
    public void receivedOrderTakesAnAfterSalesRequestAndAFinishedOneIsDeleted() throws Exception {
        login();
        DuiHuanActivity list = open(DuiHuanActivity.class);
        XRecyclerView orders = list.findViewById(R.id.duihuan_xr);
        waitFor(() -> rows(orders) == 5);
        tap(orders, "杭白菊花茶");
        JiFenDetailActivity detail = next(list, JiFenDetailActivity.class);
        waitFor(() -> text(detail, R.id.detail_wuliu_tv).equals("申请售后"));
        click(detail, R.id.detail_wuliu_tv);

        ShenQingShouHouActivity sale = next(detail, ShenQingShouHouActivity.class);
        waitFor(() -> text(sale, R.id.shouhou_tv_order_numb).equals("订单编号：J202611201500003"));
        click(sale, R.id.shouhou_tv_order_sure);
        // Submitting with no reason picked is refused first.
        assertEquals("请选择申请原因", ShadowToast.getTextOfLatestToast());
        click(sale, R.id.shouhou_tv_order_reason);
        // The reasons are shown in a popup window, so they are read from the application's latest
        // popup.
        View reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(reasons, "收到商品破损");
        type(sale, R.id.shouhou_et_order_content, "杯盖裂了");
        type(sale, R.id.shouhou_et_order_name, "张三");
        type(sale, R.id.shouhou_et_order_phone, "13800000001");
        click(sale, R.id.shouhou_tv_order_sure);
        waitForToast("申请已提交");
        assertTrue(sale.isFinishing());
        assertTrue(detail.isFinishing());
        JSONObject applied = server.store.find("integral_orders", 3);
        // checkinfo 4 marks the after-sales request, and the chosen reason is stored as typeid 6
        // in the sale object.
        assertEquals(4, applied.getInt("checkinfo"));
        assertEquals("6", applied.getJSONObject("sale").getString("typeid"));
        assertEquals("杯盖裂了", applied.getJSONObject("sale").getString("content"));

        // The list stayed open under the closed detail, so the next row is tapped there.
        tap(orders, "旅行收纳袋");
        JiFenDetailActivity finished = next(list, JiFenDetailActivity.class);
        waitFor(() -> text(finished, R.id.detail_wuliu_tv).equals("删除订单"));
        click(finished, R.id.detail_wuliu_tv);
        waitForToast("删除成功");
        waitFor(() -> rows(orders) == 4);
        assertTrue(finished.isFinishing());
        // Order 1 is gone from the store, matching the row count dropping from five to four.
        assertNull(server.store.find("integral_orders", 1));
    }

    @Test
    public void loadingMoreAppendsTheNextPageUntilTheLast() throws Exception {
        // Six extra finished orders for user 1 bring the total to eleven, one more than the ten
        // rows of the first page.
        for (int i = 1; i <= 6; i++) {
            server.store.insert("integral_orders", new JSONObject().put("uid", 1).put("out_trade_no", "J20261101000000" + i)
                    .put("inte_title", "旧兑换" + i).put("inte_integral", 10).put("paytime", "2026-11-01 10:00:00").put("checkinfo", 5));
        }
        login();
        DuiHuanActivity list = open(DuiHuanActivity.class);
        XRecyclerView orders = list.findViewById(R.id.duihuan_xr);
        waitFor(() -> rows(orders) == 10);
        // Scrolling to the end loads the one remaining order. A further scroll finds nothing,
        // shows the toast and leaves the count unchanged.
        scrollToEnd(orders);
        waitFor(() -> rows(orders) == 11);
        scrollToEnd(orders);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(11, rows(orders));
    }
}
