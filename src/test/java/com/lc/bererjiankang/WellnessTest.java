/*
 * Reaches wellness articles from MainActivity's home list, which home() waits for until it holds
 * six items. The first test opens the column from grid shortcut 2, filters it by a category,
 * reaches the end-of-list toast and opens an article. The second test opens an article and the
 * column from the home's wellness section. The third test opens and closes a second column through
 * a login, then checks that the first column's category row still filters its own list.
 */
package com.lc.bererjiankang;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.bererjiankang.activity.MainActivity;
import com.lc.bererjiankang.activity.YangShengActivity;
import com.lc.bererjiankang.activity.YangShengDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Read a wellness article: from the home shortcut and from the home's wellness section. */
public class WellnessTest extends ContentTest {

    /**
     * The adapter may not be set yet when MainActivity opens, so it is checked for null before its
     * count.
     */
    private static RecyclerView home(MainActivity main) throws Exception {
        RecyclerView home = main.findViewById(R.id.home_xr);
        waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() == 6);
        return home;
    }

    @Test
    public void shortcutOpensTheColumnWhoseCategoriesAndPagesLeadToTheArticle() throws Exception {
        MainActivity main = open(MainActivity.class);
        GridView grid = row(home(main), 0).findViewById(R.id.home_gv);
        // Calls the item listener with view, position and id as a tap would; grid position 2 opens
        // YangShengActivity.
        grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
        YangShengActivity column = next(main, YangShengActivity.class);
        XRecyclerView xr = column.findViewById(R.id.yangsheng_xr);
        waitFor(() -> rows(xr) == 6);
        assertEquals("秋冬季节如何护肺", text(row(xr, 1), R.id.item_yangsheng_title_tv));
        assertEquals("推荐", text(row(xr, 1), R.id.item_yangsheng_tag_tv));

        RecyclerView types = column.findViewById(R.id.yangsheng_type_rv);
        assertEquals("中医保健", text(row(types, 3), R.id.item_yangsheng_type_tv));
        // Category row 3 ("中医保健") cuts the list to two rows; scrolling to the end then finds no
        // further page and shows "已经到底了".
        row(types, 3).findViewById(R.id.item_yangsheng_type_ll).performClick();
        waitFor(() -> rows(xr) == 2);
        scrollToEnd(xr);
        waitForToast("已经到底了");
        row(xr, 2).findViewById(R.id.item_yangsheng_ll).performClick();

        YangShengDetailActivity article = next(column, YangShengDetailActivity.class);
        waitFor(() -> text(article, R.id.yangsheng_detail_tv_name).equals("按揉足三里的好处"));
        // The read count and date are shown as formatted text, so they are compared as whole
        // strings.
        assertEquals("阅读量 :  115", text(article, R.id.yangsheng_detail_tv_numb));
        assertEquals("2024-03-03", text(article, R.id.yangsheng_detail_tv_time));
    }

    @Test
    public void wellnessSectionRowOpensItsArticleAndMoreOpensTheColumn() throws Exception {
        MainActivity main = open(MainActivity.class);
        RecyclerView home = home(main);
        // The home list is a plain RecyclerView indexed from 0, so row 3 is its fourth item, which
        // holds the wellness section.
        RecyclerView section = row(home, 3).findViewById(R.id.more_yangsheng_rv);
        assertEquals("秋冬季节如何护肺", text(row(section, 0), R.id.item_home_ys_title_tv));
        row(section, 0).findViewById(R.id.item_home_ys_ll).performClick();
        YangShengDetailActivity article = next(main, YangShengDetailActivity.class);
        waitFor(() -> text(article, R.id.yangsheng_detail_tv_name).equals("秋冬季节如何护肺"));

        row(home, 3).findViewById(R.id.more_yangsheng_tv).performClick();
        next(main, YangShengActivity.class);
    }

    @Test
    public void aColumnOpenedAgainAfterALoginLeavesTheFirstItsOwnCategoryTaps() throws Exception {
        YangShengActivity first = open(YangShengActivity.class);
        XRecyclerView xr = first.findViewById(R.id.yangsheng_xr);
        waitFor(() -> rows(xr) == 6);
        row(xr, 1).findViewById(R.id.item_yangsheng_ll).performClick();
        YangShengDetailActivity article = next(first, YangShengDetailActivity.class);
        click(article, R.id.yangsheng_detail_tv_appraise);
        // A second YangShengActivity is opened and finished, then the article is finished too.
        // Only the first column remains, and its category tap must still narrow its own list to
        // two rows.
        loginThenShortcut(article, 2, YangShengActivity.class).finish();
        article.finish();
        row(first.findViewById(R.id.yangsheng_type_rv), 3).findViewById(R.id.item_yangsheng_type_ll).performClick();
        waitFor(() -> rows(xr) == 2);
    }
}
