/*
 * Covers buying goods 4 straight from its spec sheet, through the confirmation and pay screens.
 * Billing here answers unpaid, so the pay button leaves an unpaid order in the store. A paid
 * result is reached only by opening the WeChat entry activity with a hand-built success response.
 * buyNow and pay form the shared path (detail, spec sheet, confirmation, pay screen), and cases
 * compare the orders table's length before and after to see when an order is written. Other cases
 * cover a user without an address and goods removed between opening the sheet and buying.
 */
package com.lc.bererjiankang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.bererjiankang.activity.AddressListActivity;
import com.lc.bererjiankang.activity.ConfirmGoodsActivity;
import com.lc.bererjiankang.activity.GoodsDetailActivity;
import com.lc.bererjiankang.activity.OrderDetailActivity;
import com.lc.bererjiankang.activity.PayActivity;
import com.lc.bererjiankang.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy now from the spec sheet; pay the order (billing answers unpaid; a test delivers a paid WeChat result). */
public class OrderPayTest extends ShopBase {

    /** Buy now: 2 × the 200粒 spec of goods 4 (深海鱼油软胶囊). */
    private static ConfirmGoodsActivity buyNow() throws Exception {
        // Opens the spec sheet, picks the 200粒 spec and taps add once so the count is 2, then
        // buys. The wait covers the confirmation's async load.
        GoodsDetailActivity d = goodsDetail("4");
        click(d, R.id.goods_detail_tv_pay);
        // After the pay click the spec sheet is the topmost view, and taps and the add button act
        // on it.
        View sheet = top(d);
        tap(sheet, "200粒");
        sheet.findViewById(R.id.popup_goods_choose_size_iv_add).performClick();
        tap(sheet, "立即购买");
        ConfirmGoodsActivity confirm = next(d, ConfirmGoodsActivity.class);
        waitFor(() -> text(confirm, R.id.confirm_good_goodnum_tv).equals("共计2件商品"));
        return confirm;
    }

    /**
     * Submitting only opens the pay screen; the first case shows no order is stored at this point.
     */
    private static PayActivity pay(ConfirmGoodsActivity confirm) throws Exception {
        click(confirm, R.id.confirm_submit_tv);
        return next(confirm, PayActivity.class);
    }

    /**
     * New orders are appended to this array, so the one a case places sits at the index equal to
     * the length counted before buying.
     */
    private JSONArray orders() throws Exception {
        return server.store.table("orders");
    }

    @Test
    public void buyingNowConfirmsTheChosenSpecAndCountWithTheDefaultAddress() throws Exception {
        login();
        // Counted before buying so later checks can see whether an order was added.
        int seeded = orders().length();
        ConfirmGoodsActivity confirm = buyNow();
        assertEquals("确认订单", text(confirm, R.id.title_tv));
        assertEquals("张三", text(confirm, R.id.confirm_good_name_tv));
        assertEquals(Arrays.asList("深海鱼油软胶囊"), textsOnScreen(confirm, R.id.detail_good_title_tv));
        assertEquals(Arrays.asList("x2"), textsOnScreen(confirm, R.id.item_order_num_tv));
        // 456.00 for two units, so this spec costs 228.00 each.
        assertEquals("合计：￥ 456.00", text(confirm, R.id.confirm_heji_tv));
        assertEquals("快递包邮", text(confirm, R.id.confirm_good_peisong_tv));

        PayActivity pay = pay(confirm);
        assertEquals("456.00", text(pay, R.id.pay_price_tv));
        // Reaching the pay screen has not stored the order yet; that only happens on the pay
        // button.
        assertEquals(seeded, orders().length());
    }

    @Test
    public void weChatAndAlipayAnswerUnpaidAndTheOrderStaysUnpaid() throws Exception {
        login();
        int seeded = orders().length();
        PayActivity pay = pay(buyNow());
        // This first attempt is made without picking a method. The order is stored, then billing
        // answers unpaid.
        click(pay, R.id.pay_confirm_tv);
        waitFor(() -> ShadowToast.showedToast("支付失败"));
        assertEquals(seeded + 1, orders().length());
        JSONObject order = orders().getJSONObject(seeded);
        assertEquals(0, order.getInt("checkinfo"));
        assertEquals("456.00", order.getString("total_fee"));
        assertEquals(48, server.store.find("goods", 4).getInt("nums"));

        // Clears recorded toasts so the next wait cannot match the first failure.
        ShadowToast.reset();
        click(pay, R.id.pay_zhifubao_rl);
        click(pay, R.id.pay_confirm_tv);
        waitForToast("支付失败");
        // Paying again adds no second order. The same stored order has its pay type switched and
        // stays unpaid.
        assertEquals(seeded + 1, orders().length());
        assertEquals("alipay", order.getString("pay_type"));
        assertEquals(0, order.getInt("checkinfo"));
        // The pay screen stays open after a failure, so the user can try again.
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void aPaidWeChatResultClosesTheConfirmationAndOpensTheOrder() throws Exception {
        login();
        int seeded = orders().length();
        ConfirmGoodsActivity confirm = buyNow();
        PayActivity pay = pay(confirm);
        click(pay, R.id.pay_confirm_tv);
        waitFor(() -> orders().length() == seeded + 1 && ShadowToast.showedToast("支付失败"));
        // This stored trade number links the hand-built response to the order just placed.
        String no = orders().getJSONObject(seeded).getString("out_trade_no");

        PayResp paid = new PayResp();
        paid.errCode = 0;
        // The detail opened afterwards shows order no, so the prepay id carries the trade number
        // after the wx prefix.
        paid.prepayId = "wx" + no;
        Bundle extras = new Bundle();
        // The response is written into a bundle with the SDK's own toBundle, and the bundle
        // becomes the entry activity's extras.
        paid.toBundle(extras);
        open(WXPayEntryActivity.class, new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm")));

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // On success both the confirmation and the pay screen finish, and the pay screen starts
        // the order detail.
        assertTrue(confirm.isFinishing());
        assertTrue(pay.isFinishing());
        OrderDetailActivity detail = next(pay, OrderDetailActivity.class);
        waitFor(() -> text(detail, R.id.detail_ordernum_tv).equals("订单编号: " + no));
        assertEquals("456.00", text(detail, R.id.detail_price_tv));
    }

    @Test
    public void withoutAnAddressTheOrderAsksToChooseOne() throws Exception {
        // User 3 has no address, and the UID is saved directly instead of calling login().
        BaseApplication.BasePreferences.saveUID("3");
        ConfirmGoodsActivity confirm = buyNow();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.confirm_good_address_add_rl).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.confirm_good_address_rl).getVisibility());
        click(confirm, R.id.confirm_submit_tv);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // No activity was started, so submitting without an address stops at the toast.
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void goodsTakenOffTheShopMeanwhileLeaveBuyingAndSubmittingWithoutEffect() throws Exception {
        login();
        GoodsDetailActivity d = goodsDetail("4");
        click(d, R.id.goods_detail_tv_pay);
        // The goods are removed after the sheet opened, so buying is still offered but the
        // confirmation's load fails.
        server.store.remove("goods", 4);
        tap(top(d), "立即购买");
        ConfirmGoodsActivity confirm = next(d, ConfirmGoodsActivity.class);
        waitForToast("商品不存在");
        click(confirm, R.id.confirm_good_address_add_rl);
        // The request is captured before the picker runs so its result can be fed back by hand;
        // Robolectric does not deliver activity results on its own.
        Intent request = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        AddressListActivity a = next(confirm, AddressListActivity.class);
        RecyclerView addresses = a.findViewById(R.id.address_list_xr);
        waitFor(() -> views(addresses, R.id.item_address_rl).size() == 2);
        views(addresses, R.id.item_address_rl).get(0).performClick();
        // Even with an address chosen, submitting starts nothing, because the goods never loaded.
        shadowOf(confirm).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        click(confirm, R.id.confirm_submit_tv);
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());

        ShadowToast.reset();
        GoodsDetailActivity gone = open(GoodsDetailActivity.class, new Intent().putExtra("id", "4"));
        waitForToast("商品不存在");
        click(gone, R.id.goods_detail_tv_pay);
        // top is still the window's decor view, so the pay click on a missing item opened no
        // sheet.
        assertSame(gone.getWindow().getDecorView(), top(gone));
    }
}
