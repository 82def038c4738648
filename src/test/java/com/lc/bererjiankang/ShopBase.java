package com.lc.bererjiankang;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.bererjiankang.activity.GoodsDetailActivity;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** Shop tests' way of seeing what is on screen (texts anywhere on it, the newest window: a popup) and a goods detail. */
abstract class ShopBase extends AppTest {

    /** Opens the goods detail and waits for its title. */
    static GoodsDetailActivity goodsDetail(String id) throws Exception {
        GoodsDetailActivity d = open(GoodsDetailActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> !text(d, R.id.goods_detail_tv_title).isEmpty());
        return d;
    }

    /** The newest window's root: the popup sheet while one shows, else the screen. */
    static View top(Activity a) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    /** The list row that shows text. */
    static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Texts of the views with that id anywhere on the screen (whatever list holds them), in screen order. */
    static List<String> textsOnScreen(Activity a, int id) {
        return textsUnder(a.getWindow().getDecorView(), id);
    }

    private static List<String> textsUnder(View v, int id) {
        List<String> out = new ArrayList<>();
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(textsUnder(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }
}
