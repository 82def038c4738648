/*
 * Exercises the order list by state tabs, the order detail, and the actions that change an order's
 * state, all against the seeded orders table in the server's store. Several cases open the detail
 * from the list and act there. They then check that the list tab reloads and that the stored
 * order's checkinfo changed, which is how the state is read back. Other cases build an unpaid
 * order through the confirmation and pay screens and delete it, open payment for an unpaid order
 * from its detail, and load a second page.
 */
package com.lc.bererjiankang;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.bererjiankang.activity.ConfirmGoodsActivity;
import com.lc.bererjiankang.activity.MyOrderActivity;
import com.lc.bererjiankang.activity.OrderDetailActivity;
import com.lc.bererjiankang.activity.PayActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** My orders by state, an order's detail, deleting an unpaid order, confirming receipt, paging; paying an unpaid one. */
public class OrdersTest extends AppTest {

    @Test
    public void tabsFilterByStateAndARowOpensItsDetail() throws Exception {
        // The trailing labels are the state labels the tab is expected to show, one per order.
        MyOrderActivity a = openMyOrders(R.id.order_daifahuo_ll, "待发货");
        assertEquals(Arrays.asList("深海鱼油软胶囊"), texts(orderList(a), R.id.detail_good_title_tv));
        click(a, R.id.order_tuikuan_shouhou_ll);
        // The refund and after-sales tab holds two orders, one in each of those states.
        waitFor(() -> texts(orderList(a), R.id.item_my_order_type_tv).equals(Arrays.asList("申请退款", "申请售后")));
        click(a, R.id.order_daifukuan_ll);
        // No seeded order is unpaid, so that tab shows no rows.
        waitFor(() -> texts(orderList(a), R.id.item_my_order_type_tv).isEmpty());
        click(a, R.id.order_daishouhuo_ll);
        waitFor(() -> texts(orderList(a), R.id.item_my_order_type_tv).equals(Arrays.asList("待收货")));
        assertEquals(Arrays.asList("共计3件商品"), texts(orderList(a), R.id.item_my_order_goodnum_tv));
        // The one order awaiting receipt has 3 items and a total of 250.80, which the detail below
        // also shows.
        assertEquals(Arrays.asList("¥250.80"), texts(orderList(a), R.id.item_my_order_allprice_tv));

        views(orderList(a), R.id.item_my_order_ll).get(0).performClick();
        OrderDetailActivity d = next(a, OrderDetailActivity.class);
        waitFor(() -> text(d, R.id.detail_ordernum_tv).equals("订单编号: D202612081530002"));
        assertEquals("张三", text(d, R.id.detail_name_tv));
        assertEquals("广东省 广州市 天河区 天河路100号", text(d, R.id.detail_address_tv));
        assertEquals("250.80", text(d, R.id.detail_price_tv));
        assertEquals("顺丰速运 SF1234567890", text(d, R.id.detail_peisong_tv));
        assertEquals("确认收货", text(d, R.id.detail_pay_tv));
        assertEquals(View.VISIBLE, d.findViewById(R.id.detail_wuliu_tv).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.detail_delete_tv).getVisibility());
    }

    @Test
    public void anUnpaidOrderFromConfirmGoodsIsListedAndDeleted() throws Exception {
        login();
        // Opens the confirmation directly with the extras the buy flow passes: one goods id in a
        // list, an empty spec id, one unit and an empty address id. The name check below shows the
        // default address filled in.
        ConfirmGoodsActivity c = open(ConfirmGoodsActivity.class, new Intent().putExtra("state", "order")
                .putExtra("goods_id", new ArrayList<>(Collections.singletonList("2"))).putExtra("specs_id", "").putExtra("nums", "1").putExtra("add_id", ""));
        waitFor(() -> text(c, R.id.confirm_good_name_tv).equals("张三"));
        click(c, R.id.confirm_submit_tv);
        PayActivity p = next(c, PayActivity.class);
        click(p, R.id.pay_zhifubao_rl);
        click(p, R.id.pay_confirm_tv);
        waitForToast("支付失败");
        // Stock of goods 2 reads 79 with the unpaid order stored. After the delete below it is 80
        // again, so placing the order took one unit and deleting it gives that unit back.
        assertEquals(79, server.store.find("goods", 2).getInt("nums"));

        MyOrderActivity a = openMyOrders(R.id.order_daifukuan_ll, "等待付款");
        assertEquals(Arrays.asList("复合维生素片"), texts(orderList(a), R.id.detail_good_title_tv));
        // On an unpaid row the grey button deletes the order instead of opening logistics.
        assertEquals(Arrays.asList("删除订单"), texts(orderList(a), R.id.item_my_order_hui_tv));
        views(orderList(a), R.id.item_my_order_hui_tv).get(0).performClick();
        waitForToast("删除成功");
        waitFor(() -> texts(orderList(a), R.id.item_my_order_type_tv).isEmpty());
        // Eleven orders remain once the new unpaid one is deleted, the same count the paging case
        // loads.
        assertEquals(11, server.store.table("orders").length());
        assertEquals(80, server.store.find("goods", 2).getInt("nums"));
    }

    @Test
    public void anUnpaidOrdersPayButtonOpensItsDetailWhosePayButtonOpensPayForIt() throws Exception {
        // Sets a seeded order to checkinfo 0 in the store before the list loads, so it appears
        // under the unpaid tab.
        order("D202612100900001").put("checkinfo", 0);
        MyOrderActivity a = openMyOrders(R.id.order_daifukuan_ll, "等待付款");
        assertEquals(Arrays.asList("去支付"), texts(orderList(a), R.id.item_my_order_lv_tv));
        views(orderList(a), R.id.item_my_order_lv_tv).get(0).performClick();
        OrderDetailActivity d = next(a, OrderDetailActivity.class);
        waitFor(() -> text(d, R.id.detail_ordernum_tv).equals("订单编号: D202612100900001"));
        assertEquals("去支付", text(d, R.id.detail_pay_tv));
        click(d, R.id.detail_pay_tv);
        PayActivity p = next(d, PayActivity.class);
        assertEquals("D202612100900001", p.getIntent().getStringExtra("out_trade_no"));
        // The money extra is the order's total with two decimals, and the pay screen shows it
        // unchanged.
        assertEquals("128.00", p.getIntent().getStringExtra("money"));
        assertEquals("128.00", text(p, R.id.pay_price_tv));
    }

    @Test
    public void confirmingReceiptInTheDetailClosesItAndReloadsTheList() throws Exception {
        MyOrderActivity a = openMyOrders(R.id.order_daishouhuo_ll, "待收货");
        views(orderList(a), R.id.item_my_order_ll).get(0).performClick();
        OrderDetailActivity d = next(a, OrderDetailActivity.class);
        waitFor(() -> text(d, R.id.detail_pay_tv).equals("确认收货"));
        click(d, R.id.detail_pay_tv);
        // On success the detail finishes, and the list tab then reloads without the received
        // order.
        waitFor(d::isFinishing);
        waitFor(() -> texts(orderList(a), R.id.item_my_order_type_tv).isEmpty());
        // checkinfo 3 is the state stored after receipt is confirmed.
        assertEquals(3, order("D202612081530002").getInt("checkinfo"));
    }

    @Test
    public void confirmingAnOrderConfirmedElsewhereIsRefusedAndTheDetailStays() throws Exception {
        MyOrderActivity a = openMyOrders(R.id.order_daishouhuo_ll, "待收货");
        views(orderList(a), R.id.item_my_order_ll).get(0).performClick();
        OrderDetailActivity d = next(a, OrderDetailActivity.class);
        waitFor(() -> text(d, R.id.detail_pay_tv).equals("确认收货"));
        // Confirms the same order from the list row while the detail is still open, so the
        // detail's later confirm hits an order that is no longer awaiting receipt.
        views(orderList(a), R.id.item_my_order_lv_tv).get(0).performClick();
        waitFor(() -> texts(orderList(a), R.id.item_my_order_type_tv).isEmpty());
        click(d, R.id.detail_pay_tv);
        waitForToast("订单不是待收货状态");
        // The refused confirm leaves the detail open.
        assertFalse(d.isFinishing());
    }

    @Test
    public void loadingMoreAppendsTheSecondPage() throws Exception {
        // The all tab's first page holds ten orders.
        MyOrderActivity a = openMyOrders(R.id.order_quanbu_ll, "申请退款", "待发货", "待收货", "已完成", "申请售后", "已完成", "已完成", "已完成", "已完成", "已完成");
        // An idle scroll state triggers loading more here, and the second page adds one order, for
        // eleven.
        orderList(a).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> texts(orderList(a), R.id.item_my_order_type_tv).size() == 11);
        assertEquals("¥39.90", texts(orderList(a), R.id.item_my_order_allprice_tv).get(10));
        orderList(a).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // A third load returns nothing: the toast shows and the eleven rows stay.
        waitForToast("暂无更多数据");
        assertEquals(11, texts(orderList(a), R.id.item_my_order_type_tv).size());
    }
}
