/*
 * Exercises the shop cart end to end and checks every change both on screen and in the test
 * server's carts table. The goods detail's spec sheet adds rows, and the cart screen selects,
 * counts, deletes and pays for them. The store starts with two cart rows for the user, and
 * openCart confirms them through the shop's badge before each cart test. Counts and deletions go
 * through the server, so assertions wait for the list to redraw first.
 */
package com.lc.bererjiankang;

import android.view.View;

import com.lc.bererjiankang.activity.ConfirmGoodsActivity;
import com.lc.bererjiankang.activity.GoodsDetailActivity;
import com.lc.bererjiankang.activity.ShopActivity;
import com.lc.bererjiankang.activity.ShopCarActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Add goods to the cart from the detail's spec sheet; manage the cart and check out the selected rows. */
public class CartTest extends ShopBase {

    /**
     * Shared start of the cart tests: logs in, opens the shop, and follows its cart button to the
     * cart screen once both seeded rows are shown.
     */
    private static ShopCarActivity openCart() throws Exception {
        login();
        ShopActivity shop = open(ShopActivity.class);
        // The badge stays hidden until the cart count arrives, so its text is read only after it
        // appears.
        waitFor(() -> shop.findViewById(R.id.shop_tv_cart_numb).getVisibility() == View.VISIBLE);
        assertEquals("2", text(shop, R.id.shop_tv_cart_numb));
        click(shop, R.id.shop_ll_shop);
        ShopCarActivity car = next(shop, ShopCarActivity.class);
        waitFor(() -> textsOnScreen(car, R.id.item_shop_car_title_tv).equals(Arrays.asList("维生素C咀嚼片", "电子血压计")));
        return car;
    }

    @Test
    public void addingToTheCartAsksToLogInFirstThenTheServerKeepsTheChosenSpecAndCount() throws Exception {
        GoodsDetailActivity d = goodsDetail("1");
        // Logged out, this tap leads to the login; the second tap, after passwordLogin, opens the
        // spec sheet.
        click(d, R.id.goods_detail_tv_add_shop);
        passwordLogin(d);

        click(d, R.id.goods_detail_tv_add_shop);
        View sheet = top(d);
        assertEquals("已选择 ：60片", text(sheet, R.id.popup_goods_choose_size_tv_size));
        tap(sheet, "120片");
        assertEquals("69.90", text(sheet, R.id.popup_goods_choose_size_tv_money));
        // Raises the count from 1 to 2 before adding.
        sheet.findViewById(R.id.popup_goods_choose_size_iv_add).performClick();
        tap(sheet, "加入购物车");
        waitForToast("已加入购物车");
        assertFalse(sheet.isAttachedToWindow());
        assertFalse(d.isFinishing());
        // Index 2 is the third row, the one added after the two seeded rows: goods 1, spec 2,
        // count 2.
        JSONObject row = server.store.table("carts").getJSONObject(2);
        assertEquals("1 2 2", row.get("goods_id") + " " + row.get("specs_id") + " " + row.get("nums"));
    }

    @Test
    public void noSheetWhenOutOfStockAndTheServerRefusesMoreThanTheStock() throws Exception {
        login();
        GoodsDetailActivity none = goodsDetail("12");
        click(none, R.id.goods_detail_tv_add_shop);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // No popup opened, so the topmost view is still the detail's own window.
        assertSame(none.getWindow().getDecorView(), top(none));

        GoodsDetailActivity d = goodsDetail("10");
        click(d, R.id.goods_detail_tv_add_shop);
        View sheet = top(d);
        // Thirty taps push the count past the stock, yet the sheet still sends the request and the
        // server refuses it.
        for (int i = 0; i < 30; i++) sheet.findViewById(R.id.popup_goods_choose_size_iv_add).performClick();
        // The earlier out-of-stock toast has the same text, so it is cleared to make the wait see
        // only the server's answer.
        ShadowToast.reset();
        tap(sheet, "加入购物车");
        waitForToast("库存不足");
        assertEquals(2, server.store.table("carts").length());
    }

    @Test
    public void cartRowsAreSelectedCountedOnTheServerAndDeletedInEditMode() throws Exception {
        ShopCarActivity car = openCart();
        assertEquals(Arrays.asList("规格：60片", "规格："), textsOnScreen(car, R.id.item_shop_car_guige_tv));
        tap(car, "维生素C咀嚼片");
        // The selected row has count 2, so 2 × 39.90 = 79.80.
        assertEquals("79.80", text(car, R.id.shop_car_tv_money));

        row(car, "维生素C咀嚼片").findViewById(R.id.item_shop_car_tv_add).performClick();
        waitFor(() -> textsOnScreen(car, R.id.item_shop_car_tv_numb).get(0).equals("3"));
        // Each plus or minus is saved on the server before the row redraws; back at 2, the total
        // is again 79.80.
        assertEquals(3, server.store.find("carts", 1).getInt("nums"));
        row(car, "维生素C咀嚼片").findViewById(R.id.item_shop_car_tv_cut).performClick();
        waitFor(() -> textsOnScreen(car, R.id.item_shop_car_tv_numb).get(0).equals("2"));
        assertEquals(2, server.store.find("carts", 1).getInt("nums"));
        assertEquals("79.80", text(car, R.id.shop_car_tv_money));

        // Edit mode changes the label to 完成 and hides the pay bar. Delete then removes the
        // selected row, cart 1, which leaves nothing selected and a total of 0.00.
        click(car, R.id.right_tv);
        assertEquals("完成", text(car, R.id.right_tv));
        assertEquals(View.GONE, car.findViewById(R.id.shop_car_ll_pay).getVisibility());
        click(car, R.id.shop_car_tv_delete);
        waitFor(() -> textsOnScreen(car, R.id.item_shop_car_title_tv).equals(Arrays.asList("电子血压计")));
        assertEquals(null, server.store.find("carts", 1));
        assertEquals(1, server.store.table("carts").length());
        assertEquals("0.00", text(car, R.id.shop_car_tv_money));
    }

    @Test
    public void nothingSelectedCannotBePaidOrDeletedAndACountStaysAtLeastOne() throws Exception {
        ShopCarActivity car = openCart();
        click(car, R.id.shop_car_tv_pay);
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
        // With nothing selected, no confirm screen starts.
        assertEquals(null, shadowOf(car).getNextStartedActivity());
        click(car, R.id.right_tv);
        click(car, R.id.shop_car_tv_delete);
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());

        // The blood-pressure row is already at 1, so the minus is refused on the screen and the
        // server keeps 1.
        row(car, "电子血压计").findViewById(R.id.item_shop_car_tv_cut).performClick();
        waitForToast("数量不能少于1件");
        assertEquals(Arrays.asList("2", "1"), textsOnScreen(car, R.id.item_shop_car_tv_numb));
        assertEquals(1, server.store.find("carts", 2).getInt("nums"));
    }

    @Test
    public void payingTheSelectedRowsConfirmsThemWithTheServersDefaultAddress() throws Exception {
        ShopCarActivity car = openCart();
        tap(car, "电子血压计");
        click(car, R.id.shop_car_tv_pay);
        ConfirmGoodsActivity confirm = next(car, ConfirmGoodsActivity.class);
        // Only the selected row goes to checkout: one item at 199.00, with the address the server
        // returns as default.
        waitFor(() -> text(confirm, R.id.confirm_good_goodnum_tv).equals("共计1件商品"));
        assertEquals("天河路100号", text(confirm, R.id.confirm_good_address_tv));
        assertEquals(Arrays.asList("电子血压计"), textsOnScreen(confirm, R.id.detail_good_title_tv));
        assertEquals("合计：￥ 199.00", text(confirm, R.id.confirm_heji_tv));
    }
}
