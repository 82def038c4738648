/*
 * Robolectric tests of refund and after-sales requests against the replacement server. They open
 * the request form from a my-orders row, from an order's detail or directly, then use the reason
 * picker popup and fill in the text fields. The checks cover the toasts, which screens finish, and
 * the order's checkinfo and sale record in the server's store. A failed validation or a refused
 * request must leave that record unchanged.
 */
package com.lc.bererjiankang;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.bererjiankang.activity.MyOrderActivity;
import com.lc.bererjiankang.activity.OrderDetailActivity;
import com.lc.bererjiankang.activity.ShenQingShouHouActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refund and after-sales requests (reason picker, details, contact) change the order's state. */
public class AfterSalesTest extends AppTest {

    /** Opens the reason picker and taps the reason with that title. */
    private static void reason(ShenQingShouHouActivity f, String title, String... offered) {
        // Tapping the reason field opens the picker popup that the following lines read.
        click(f, R.id.shouhou_tv_order_reason);
        RecyclerView rv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_reason_rv);
        // The offered reasons must match exactly and in order; they differ between refund and
        // after-sales.
        assertEquals(Arrays.asList(offered), texts(rv, R.id.item_reason));
        ((View) views(rv, R.id.item_reason).get(Arrays.asList(offered).indexOf(title)).getParent()).performClick();
        assertEquals(title, text(f, R.id.shouhou_tv_order_reason));
    }

    private static void fill(ShenQingShouHouActivity f) {
        type(f, R.id.shouhou_et_order_content, "不需要了");
        type(f, R.id.shouhou_et_order_name, "张三");
        type(f, R.id.shouhou_et_order_phone, "13800000001");
    }

    @Test
    public void refundFromARowMovesTheOrderToRefundRequestedAndReloadsTheList() throws Exception {
        // The unshipped tab must show exactly one order, the one refunded here.
        MyOrderActivity a = openMyOrders(R.id.order_daifahuo_ll, "待发货");
        // The button in the first row opens the refund form for that order.
        views(orderList(a), R.id.item_my_order_lv_tv).get(0).performClick();
        ShenQingShouHouActivity f = next(a, ShenQingShouHouActivity.class);
        assertEquals("申请退款", text(f, R.id.title_tv));
        waitFor(() -> text(f, R.id.shouhou_tv_order_numb).equals("订单编号：D202612100900001"));
        assertEquals("下单时间：2026-12-10 09:00:00", text(f, R.id.shouhou_tv_order_time));
        reason(f, "拍错了/多拍了", "不想要了", "拍错了/多拍了", "未按约定时间发货");
        fill(f);
        click(f, R.id.shouhou_tv_order_sure);
        waitForToast("申请已提交");
        assertTrue(f.isFinishing());
        // Once its state changes the order leaves the unshipped tab, so the reloaded list is
        // empty.
        waitFor(() -> texts(orderList(a), R.id.item_my_order_type_tv).isEmpty());
        JSONObject o = order("D202612100900001");
        // A refund request moves checkinfo to 4.
        assertEquals(4, o.getInt("checkinfo"));
        JSONObject sale = o.getJSONObject("sale");
        // The reason is sent as typeid "2", not as its text; the other fields go in as typed.
        assertEquals(Arrays.asList("2", "不需要了", "张三", "13800000001"),
                Arrays.asList(sale.getString("typeid"), sale.getString("content"), sale.getString("rname"), sale.getString("rtel")));
    }

    @Test
    public void afterSalesFromTheDetailClosesDetailAndForm() throws Exception {
        login();
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent().putExtra("out_trade_no", "D202611201000003"));
        // For this seeded order the detail's main button reads 申请售后.
        waitFor(() -> text(d, R.id.detail_pay_tv).equals("申请售后"));
        click(d, R.id.detail_pay_tv);
        ShenQingShouHouActivity f = next(d, ShenQingShouHouActivity.class);
        assertEquals("申请售后", text(f, R.id.title_tv));
        waitFor(() -> text(f, R.id.shouhou_tv_order_numb).equals("订单编号：D202611201000003"));
        reason(f, "商品质量问题", "商品质量问题", "商品与描述不符", "收到商品破损");
        fill(f);
        click(f, R.id.shouhou_tv_order_sure);
        waitForToast("申请已提交");
        assertTrue(f.isFinishing());
        // A successful submit finishes the detail screen as well as the form.
        assertTrue(d.isFinishing());
        // An after-sales request moves checkinfo to 6, not the 4 of a refund.
        assertEquals(6, order("D202611201000003").getInt("checkinfo"));
    }

    @Test
    public void emptyFieldsAreNamedOneByOneAndNothingIsSent() throws Exception {
        login();
        // Type 1 opens the form for a refund of this order.
        ShenQingShouHouActivity f = open(ShenQingShouHouActivity.class, new Intent().putExtra("type", 1).putExtra("out_trade_no", "D202612100900001"));
        waitFor(() -> !text(f, R.id.shouhou_tv_order_numb).isEmpty());
        click(f, R.id.shouhou_tv_order_sure);
        waitForToast("请选择申请原因");
        reason(f, "不想要了", "不想要了", "拍错了/多拍了", "未按约定时间发货");
        click(f, R.id.shouhou_tv_order_sure);
        waitForToast("请输入具体原因");
        type(f, R.id.shouhou_et_order_content, "不需要了");
        click(f, R.id.shouhou_tv_order_sure);
        waitForToast("请输入联系人姓名");
        type(f, R.id.shouhou_et_order_name, "张三");
        click(f, R.id.shouhou_tv_order_sure);
        waitForToast("请输入联系人电话");
        assertFalse(f.isFinishing());
        // After all the failed checks the order still has checkinfo 1.
        assertEquals(1, order("D202612100900001").getInt("checkinfo"));
    }

    @Test
    public void refundOfAnOrderShippedMeanwhileIsRefusedAndTheFormStays() throws Exception {
        login();
        ShenQingShouHouActivity f = open(ShenQingShouHouActivity.class, new Intent().putExtra("type", 1).putExtra("out_trade_no", "D202612100900001"));
        waitFor(() -> !text(f, R.id.shouhou_tv_order_numb).isEmpty());
        // The server's record changes to checkinfo 2 after the form has loaded, so the form still
        // offers a refund that the server must refuse.
        order("D202612100900001").put("checkinfo", 2);
        reason(f, "不想要了", "不想要了", "拍错了/多拍了", "未按约定时间发货");
        fill(f);
        click(f, R.id.shouhou_tv_order_sure);
        waitForToast("该订单不能申请退款");
        assertFalse(f.isFinishing());
        // The refusal stores no sale record.
        assertFalse(order("D202612100900001").has("sale"));
    }
}
