/*
 * Covers the points screens: the overview reached from the mine tab, with balance, categories and
 * goods; the shop with search and category paging; and exchanging an item. An exchange runs
 * detail, confirmation and submit, then opens the new order's detail. The cases check the store
 * for the user's balance, the item's inventory and the integral_orders table. Refusals are covered
 * for a short balance, a missing address and an item removed after its detail loaded, each leaving
 * those tables as seeded.
 */
package com.lc.bererjiankang;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.activity.AddressListActivity;
import com.lc.bererjiankang.activity.ConfirmDuiHuanActivity;
import com.lc.bererjiankang.activity.JiFenDetailActivity;
import com.lc.bererjiankang.activity.JiFenGoodsDetailActivity;
import com.lc.bererjiankang.activity.JiFenGuanLiActivity;
import com.lc.bererjiankang.activity.JiFenShopActivity;
import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points overview and exchange in the points shop. */
public class PointsShopTest extends AppTest {

    @Test
    public void overviewFromTheMineTabShowsPointsCategoriesAndGoodsAndOpensTheRules() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_my_ll);
        click(main, R.id.mine_jifen_duihuan_tv);
        JiFenGuanLiActivity a = next(main, JiFenGuanLiActivity.class);
        XRecyclerView goods = a.findViewById(R.id.jfgl_good_xr);
        // Balance and goods load separately, so the wait covers both. Each goods row shows its
        // title, points, a label and the button text.
        waitFor(() -> text(a, R.id.jfgl_jifen_tv).equals("200") && shownLine(goods).contains("不锈钢保温杯|300|积分|兑换|纯棉毛巾礼盒|200|"));
        assertEquals("张三", text(a, R.id.jfgl_name_tv));
        assertEquals("生活用品|健康器械|食品饮料|", shownLine(a.findViewById(R.id.jfgl_type_rv)));
        // Three goods rows are shown before a category is tapped.
        assertEquals(3, rows(goods));

        // Tapping a category replaces the goods with that category's items, so the first item no
        // longer shows.
        tap(a.findViewById(R.id.jfgl_type_rv), "健康器械");
        waitFor(() -> shownLine(goods).contains("电子体温计|500|积分|兑换|按摩颈枕|800|"));
        assertFalse(shownLine(goods).contains("不锈钢保温杯"));

        click(a, R.id.jfgl_guize_tv);
        // The rules link opens a web view, and its title bar shows the rules title.
        assertEquals("积分规则", text(next(a, WebViewActivity.class), R.id.title_tv));
    }

    @Test
    public void searchedGoodsExchangeDeductsThePointsAndOpensTheNewOrder() throws Exception {
        login();
        JiFenGuanLiActivity home = open(JiFenGuanLiActivity.class);
        click(home, R.id.jfgl_shop_ll);
        JiFenShopActivity shop = next(home, JiFenShopActivity.class);
        XRecyclerView goods = shop.findViewById(R.id.jfshop_good_xr);
        waitFor(() -> shownLine(goods).contains("不锈钢保温杯"));
        // Search runs only on the search button, and the typed word narrows the shop to one item.
        type(shop, R.id.title_search_et, "毛巾");
        click(shop, R.id.title_search_tv);
        waitFor(() -> rows(goods) == 1);
        tap(goods, "纯棉毛巾礼盒");

        JiFenGoodsDetailActivity detail = next(shop, JiFenGoodsDetailActivity.class);
        waitFor(() -> text(detail, R.id.jifen_goods_tv_title).equals("纯棉毛巾礼盒"));
        // The detail shows inventory 80 before the exchange, the figure compared with the store
        // below.
        assertEquals("库存:80", text(detail, R.id.jifen_goods_tv_numb));
        assertEquals("200积分", text(detail, R.id.jifeng_goods_tv_pay_money));
        click(detail, R.id.jifeng_goods_tv_buy);

        ConfirmDuiHuanActivity confirm = next(detail, ConfirmDuiHuanActivity.class);
        waitFor(() -> text(confirm, R.id.confirm_heji_tv).equals("合计：200积分"));
        assertEquals("张三", text(confirm, R.id.duihuan_name_tv));
        assertEquals("共计1件商品", text(confirm, R.id.duihuan_goodnum_tv));
        click(confirm, R.id.confirm_submit_tv);
        // The success toast comes before the confirmation opens the new order's detail.
        waitForToast("兑换成功");

        JiFenDetailActivity order = next(confirm, JiFenDetailActivity.class);
        waitFor(() -> text(order, R.id.duihuan_good_title_tv).equals("纯棉毛巾礼盒"));
        assertEquals("待发货", text(order, R.id.jifeng_order_detail_tv));
        // A new order still awaiting shipment has no bottom bar of actions.
        assertEquals(View.GONE, order.findViewById(R.id.jifen_order_detail_bottom).getVisibility());
        // User 1 held 200 points and the item costs 200, so the balance drops to 0.
        assertEquals(0, server.store.find("users", 1).getInt("integral"));
        // Item 2's inventory goes from 80 to 79 for the one unit exchanged.
        assertEquals(79, server.store.find("integral_goods", 2).getInt("inventory"));
        // The new order takes id 6 after the five seeded ones and is stored with checkinfo 1 and
        // the points total.
        JSONObject placed = server.store.find("integral_orders", 6);
        assertEquals(1, placed.getInt("checkinfo"));
        assertEquals(200, placed.getInt("total_fee"));
        // The address is stored as text, ending with the street line of the default address.
        assertTrue(placed.getString("address").endsWith("天河路100号"));
    }

    @Test
    public void exchangeBeyondTheBalanceIsRefusedAndNothingIsSpent() throws Exception {
        login();
        JiFenGoodsDetailActivity detail = open(JiFenGoodsDetailActivity.class, new Intent().putExtra("id", "1"));
        // Item 1 costs 300, more than the 200 points user 1 holds.
        waitFor(() -> text(detail, R.id.jifen_goods_tv_price).equals("300"));
        // The banner's first child is its pager, and a count of 2 means both of the item's
        // pictures were loaded.
        ViewPager pictures = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        click(detail, R.id.jifeng_goods_tv_buy);
        ConfirmDuiHuanActivity confirm = next(detail, ConfirmDuiHuanActivity.class);
        waitFor(() -> text(confirm, R.id.confirm_heji_tv).equals("合计：300积分"));
        click(confirm, R.id.confirm_submit_tv);
        waitForToast("积分不足");
        // No activity starts, and the balance, the inventory of 50 and the five orders all stay as
        // seeded.
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals(200, server.store.find("users", 1).getInt("integral"));
        assertEquals(50, server.store.find("integral_goods", 1).getInt("inventory"));
        assertEquals(5, server.store.table("integral_orders").length());
    }

    @Test
    public void withoutAnAddressTheExchangeAsksToPickOne() throws Exception {
        // User 3 has no address, and the UID is saved directly instead of calling login().
        BaseApplication.BasePreferences.saveUID("3");
        ConfirmDuiHuanActivity confirm = open(ConfirmDuiHuanActivity.class, new Intent().putExtra("id", "3"));
        waitFor(() -> text(confirm, R.id.confirm_heji_tv).equals("合计：100积分"));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.duihuan_address_add_rl).getVisibility());
        click(confirm, R.id.confirm_submit_tv);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.duihuan_address_add_rl);
        // Tapping the add-address row opens the picker with a type extra of 1.
        assertEquals(1, next(confirm, AddressListActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void anItemGoneBeforeTheExchangeLoadedIsNotSubmitted() throws Exception {
        login();
        JiFenGoodsDetailActivity detail = open(JiFenGoodsDetailActivity.class, new Intent().putExtra("id", "2"));
        waitFor(() -> text(detail, R.id.jifen_goods_tv_title).equals("纯棉毛巾礼盒"));
        // The item is taken off the shop meanwhile, so the confirm screen's load fails.
        server.store.remove("integral_goods", 2);
        click(detail, R.id.jifeng_goods_tv_buy);
        ConfirmDuiHuanActivity confirm = next(detail, ConfirmDuiHuanActivity.class);
        waitForToast("商品不存在");
        click(confirm, R.id.duihuan_address_add_rl);
        // The request is captured before the picker runs so its result can be delivered by hand.
        Intent request = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        AddressListActivity picker = next(confirm, AddressListActivity.class);
        waitFor(() -> views(picker.findViewById(R.id.address_list_xr), R.id.item_address_rl).size() == 2);
        views(picker.findViewById(R.id.address_list_xr), R.id.item_address_rl).get(0).performClick();
        shadowOf(confirm).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(confirm, R.id.confirm_submit_tv);
        // Submitting neither finishes the screen nor adds an order, because the item failed to
        // load.
        assertFalse(confirm.isFinishing());
        assertEquals(5, server.store.table("integral_orders").length());
    }

    @Test
    public void shopCategoriesPageTheirGoods() throws Exception {
        // Ten extra items in category 3 push that category past one page.
        for (int i = 1; i <= 10; i++) {
            server.store.insert("integral_goods", new JSONObject().put("typeid", 3).put("title", "花茶" + i).put("integral", 10).put("inventory", 5));
        }
        login();
        JiFenShopActivity shop = open(JiFenShopActivity.class);
        XRecyclerView goods = shop.findViewById(R.id.jfshop_good_xr);
        waitFor(() -> shownLine(goods).contains("不锈钢保温杯"));
        tap(shop.findViewById(R.id.jfshop_type_rv), "食品饮料");
        waitFor(() -> shownLine(goods).contains("有机红枣"));
        // The first page holds ten rows, though the category holds twelve items.
        assertEquals(10, rows(goods));
        scrollToEnd(goods);
        // Scrolling to the end appends the remaining two rows, the last of them the final item
        // inserted.
        waitFor(() -> shownLine(goods).contains("花茶10"));
        assertEquals(12, rows(goods));
        scrollToEnd(goods);
        // A further scroll finds no more items and shows the no-data toast.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
