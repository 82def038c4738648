/*
 * Walks the shop screens against the fake server's goods and goods_types data. It covers the
 * category grid, the two-level list, the type browser, the recommended and full lists, the goods
 * detail, paging and search. Lists are read through textsOnScreen, so a check sees every row's
 * text whichever recycler holds it. waitForRows treats a list as reloaded only when its first
 * title is the expected one. Pages hold 10 rows: 14 matching goods show as 10, then 14 after one
 * load-more, and a third scroll finds nothing more. Items are tapped by their text, so the seeded
 * titles and category names are part of each check.
 */
package com.lc.bererjiankang;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.activity.GoodListActivity;
import com.lc.bererjiankang.activity.GoodListTypeTwoActivity;
import com.lc.bererjiankang.activity.GoodsDetailActivity;
import com.lc.bererjiankang.activity.SearchGoodsActivity;
import com.lc.bererjiankang.activity.ShopActivity;
import com.lc.bererjiankang.activity.ShopTypeActivity;
import com.lc.bererjiankang.activity.TuiJianGoodsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse the shop down to a goods detail; search goods; paging of the goods lists. */
public class ShopBrowseTest extends ShopBase {

    private static ShopActivity shop() throws Exception {
        ShopActivity shop = open(ShopActivity.class);
        // findViewById returns null until the content holding more_typeGood_tv is on screen.
        // Waiting for it keeps later reads off an empty page.
        waitFor(() -> shop.findViewById(R.id.more_typeGood_tv) != null);
        return shop;
    }

    private static void waitForRows(android.app.Activity a, int id, String first) throws Exception {
        // Matching the first title, not just any rows, tells a new load apart from the previous
        // one's rows, for example after a category switch.
        waitFor(() -> !textsOnScreen(a, id).isEmpty() && textsOnScreen(a, id).get(0).equals(first));
    }

    @Test
    public void categoriesOpenTheirGoodsAndTheTwoLevelBrowser() throws Exception {
        ShopActivity shop = shop();
        // The grid ends with the 全部 entry after the three top-level categories.
        assertEquals(Arrays.asList("保健食品", "医疗器械", "个护清洁", "全部"), textsOnScreen(shop, R.id.item_shop_type_tv));

        tap(shop, "保健食品");
        GoodListTypeTwoActivity list = next(shop, GoodListTypeTwoActivity.class);
        waitForRows(list, R.id.item_goodlist_title_tv, "维生素C咀嚼片");
        assertEquals(Arrays.asList("营养补充", "滋补养生"), textsOnScreen(list, R.id.item_goodlist_type_tv));
        tap(list, "滋补养生");
        waitForRows(list, R.id.item_goodlist_title_tv, "阿胶糕");
        assertEquals(Arrays.asList("阿胶糕", "枸杞原浆"), textsOnScreen(list, R.id.item_goodlist_title_tv));

        click(list, R.id.right_type_ll);
        ShopTypeActivity types = next(list, ShopTypeActivity.class);
        // The type browser opens on the list's current top category, whose second-level types are
        // already shown.
        waitFor(() -> textsOnScreen(types, R.id.item_shop_two_type_tv).equals(Arrays.asList("营养补充", "滋补养生")));
        assertEquals(Arrays.asList("保健食品", "医疗器械", "个护清洁"), textsOnScreen(types, R.id.item_shop_one_type_tv));
        tap(types, "医疗器械");
        waitFor(() -> textsOnScreen(types, R.id.item_shop_two_type_tv).equals(Arrays.asList("血压血糖", "康复护理")));
        tap(types, "血压血糖");
        // Choosing a second-level type closes the list it came from and opens a new list for that
        // type.
        assertTrue(list.isFinishing());
        GoodListTypeTwoActivity two = next(types, GoodListTypeTwoActivity.class);
        waitFor(() -> textsOnScreen(two, R.id.item_goodlist_title_tv).equals(Arrays.asList("电子血压计", "血糖仪套装")));

        // 全部 opens the type browser instead of a goods list.
        tap(shop, "全部");
        next(shop, ShopTypeActivity.class);
    }

    @Test
    public void recommendedAndAllGoodsOpenTheDetailWithPicturesPriceStockSpecsAndDescription() throws Exception {
        ShopActivity shop = shop();
        assertEquals("维生素C咀嚼片", textsOnScreen(shop, R.id.item_tuijian_good_title_tv).get(0));

        click(shop, R.id.more_tjGood_tv);
        TuiJianGoodsActivity rec = next(shop, TuiJianGoodsActivity.class);
        waitForRows(rec, R.id.item_goodlist_title_tv, "维生素C咀嚼片");
        assertEquals(Arrays.asList("维生素C咀嚼片", "复合维生素片", "益生菌固体饮料", "阿胶糕"), textsOnScreen(rec, R.id.item_goodlist_title_tv).subList(0, 4));
        // There are six recommended goods in all, though only the first four titles are compared.
        assertEquals(6, rows((XRecyclerView) rec.findViewById(R.id.search_goods_xr)));
        tap(rec, "维生素C咀嚼片");
        GoodsDetailActivity detail = next(rec, GoodsDetailActivity.class);
        waitFor(() -> text(detail, R.id.goods_detail_tv_title).equals("维生素C咀嚼片"));
        assertEquals("39.90", text(detail, R.id.goods_detail_tv_price));
        assertEquals("59.00", text(detail, R.id.goods_detail_tv_old_price));
        assertEquals("库存:100", text(detail, R.id.goods_detail_tv_numb));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.goods_detail_ll_size).getVisibility());
        // The banner's first child is its ViewPager, and that adapter's count is the number of
        // pictures.
        ViewPager pictures = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        // The description comes from the web view loading an h5 page with type 4 and this goods
        // id.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.goods_detail_web)).getLastLoadedUrl().endsWith("h5_index?type=4&id=1"));

        click(shop, R.id.more_typeGood_tv);
        GoodListActivity all = next(shop, GoodListActivity.class);
        waitForRows(all, R.id.item_goodlist_title_tv, "维生素C咀嚼片");
        click(all, R.id.right_type_ll);
        // On the full list the type choice opens as a popup, so its entry is tapped in the newest
        // window rather than the activity's.
        tap(top(all), "医疗器械");
        waitForRows(all, R.id.item_goodlist_title_tv, "电子血压计");
        assertEquals(Arrays.asList("电子血压计", "血糖仪套装", "医用护腰带"), textsOnScreen(all, R.id.item_goodlist_title_tv));
        tap(all, "保健食品");
        waitForRows(all, R.id.item_goodlist_title_tv, "维生素C咀嚼片");
        tap(all, "复合维生素片");
        GoodsDetailActivity plain = next(all, GoodsDetailActivity.class);
        waitFor(() -> text(plain, R.id.goods_detail_tv_numb).equals("库存:80"));
        // Goods without specs hide the spec section and carry a single picture.
        assertEquals(View.GONE, plain.findViewById(R.id.goods_detail_ll_size).getVisibility());
        assertEquals(1, ((ViewPager) ((ViewGroup) plain.findViewById(R.id.banner_view)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void loadingMoreAppendsTheNextPageUntilTheLast() throws Exception {
        GoodListActivity list = open(GoodListActivity.class);
        XRecyclerView goods = list.findViewById(R.id.good_xr);
        waitForRows(list, R.id.item_goodlist_title_tv, "维生素C咀嚼片");
        // The first page shows 10 of the 14 goods.
        assertEquals(10, rows(goods));

        scrollToEnd(goods);
        // The second page adds the remaining 4.
        waitFor(() -> rows(goods) == 14);
        scrollToEnd(goods);
        // Past the last page no rows are added, and the list only reports that there is no more
        // data.
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertTrue(textsOnScreen(list, R.id.item_goodlist_title_tv).contains("枸杞原浆"));
        goods.scrollToPosition(0);
        waitForRows(list, R.id.item_goodlist_title_tv, "维生素C咀嚼片");
        // Scrolling back up keeps all 14 rows, with no reload and no duplicates.
        assertEquals(14, rows(goods));
    }

    @Test
    public void theTwoLevelListAndTheSearchResultsAlsoAppendTheirNextPage() throws Exception {
        GoodListTypeTwoActivity two = open(GoodListTypeTwoActivity.class, new Intent().putExtra("typeid", "1").putExtra("twoid", "4"));
        XRecyclerView goods = two.findViewById(R.id.good_xr);
        // Category 1's second-level type 4 has 12 goods: a page of 10, then 2 more.
        waitFor(() -> rows(goods) == 10);
        scrollToEnd(goods);
        waitFor(() -> rows(goods) == 12);

        for (int i = 1; i <= 6; i++) {
            // Six more titles with the search word, added to the five seeded matches, make 11: one
            // full page and then one extra row.
            server.store.insert("goods", new JSONObject().put("typeid", 4).put("title", "维生素" + i + "号").put("price", "9.90"));
        }
        SearchGoodsActivity search = open(SearchGoodsActivity.class, new Intent().putExtra("search", "维生素"));
        XRecyclerView found = search.findViewById(R.id.search_goods_xr);
        waitFor(() -> rows(found) == 10);
        scrollToEnd(found);
        waitFor(() -> rows(found) == 11);
    }

    @Test
    public void theCategoryGridReloadsWhenPulledDown() throws Exception {
        ShopTypeActivity types = open(ShopTypeActivity.class);
        waitFor(() -> textsOnScreen(types, R.id.item_shop_two_type_tv).equals(Arrays.asList("营养补充", "滋补养生")));
        // A new second-level type under category 1, which only a reload can show.
        server.store.insert("goods_types", new JSONObject().put("pid", 1).put("classname", "中药饮片").put("picurl", "/files/type4.png"));
        XRecyclerView grid = types.findViewById(R.id.twoType_xr);
        pull(grid);
        waitFor(() -> textsOnScreen(types, R.id.item_shop_two_type_tv).equals(Arrays.asList("营养补充", "滋补养生", "中药饮片")));
        assertEquals(1, row(grid, 0).getLayoutParams().height);
    }

    @Test
    public void searchFromTheShopThenAgainInPlaceAndAnEmptySearchIsRefused() throws Exception {
        ShopActivity shop = shop();
        // Spaces alone count as an empty keyword, giving a toast and no search screen.
        type(shop, R.id.title_search_et, "  ");
        click(shop, R.id.title_search_tv);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(shop).getNextStartedActivity());

        type(shop, R.id.title_search_et, "维生素");
        click(shop, R.id.title_search_tv);
        SearchGoodsActivity search = next(shop, SearchGoodsActivity.class);
        // The search screen shows the keyword it was opened with.
        assertEquals("维生素", text(search, R.id.title_search_et));
        waitForRows(search, R.id.item_goodlist_title_tv, "维生素C咀嚼片");
        assertEquals(Arrays.asList("维生素C咀嚼片", "复合维生素片", "钙维生素D软胶囊", "B族维生素片", "维生素E软胶囊"),
                textsOnScreen(search, R.id.item_goodlist_title_tv));

        type(search, R.id.title_search_et, "血");
        click(search, R.id.title_search_tv);
        waitFor(() -> textsOnScreen(search, R.id.item_goodlist_title_tv).equals(Arrays.asList("电子血压计", "血糖仪套装")));
        // Searching again on the search screen reloads it in place rather than starting another
        // screen.
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        // Clears earlier toasts, because the shop screen already showed the same refusal text,
        // which would otherwise satisfy the next check.
        ShadowToast.reset();
        type(search, R.id.title_search_et, "");
        click(search, R.id.title_search_tv);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // A refused search leaves the previous results on screen.
        assertEquals(Arrays.asList("电子血压计", "血糖仪套装"), textsOnScreen(search, R.id.item_goodlist_title_tv));

        tap(search, "血糖仪套装");
        GoodsDetailActivity detail = next(search, GoodsDetailActivity.class);
        waitFor(() -> text(detail, R.id.goods_detail_tv_title).equals("血糖仪套装"));
        assertFalse(detail.isFinishing());
    }
}
