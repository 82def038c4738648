/*
 * Part of the backend stand-in (see Backend.java): points (integral), daily sign-in and exchange orders.
 * Balance in users.integral; every change is logged in integral_log {id, uid, integral,
 * posttime, type} (types: 1 exchange, 2 sign-in, ...).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

class PointsApi {
    /** Points one sign-in earns (my_calendar's "day", shown as "+day"). */
    static final int SIGN = 5;

    static void register(Map<String, Backend.Api> routes, Store s) {
        routes.put("my_calendar", r -> {
            JSONObject u = s.user(r, "uid");
            StringBuilder days = new StringBuilder();
            for (JSONObject o : s.where("signins", "uid", u.opt("id"))) {
                days.append(days.length() > 0 ? "," : "").append(o.optString("date"));
            }
            return new JSONObject().put("calendar", days.toString()).put("day", SIGN).put("is_sign", signed(s, u) ? 1 : 0);
        });
        routes.put("my_calendar_create", r -> {
            JSONObject u = s.user(r, "uid");
            if (signed(s, u)) throw new Backend.Fail("今天已经签到过了");
            s.insert("signins", new JSONObject().put("uid", u.opt("id")).put("date", today()));
            log(s, u, SIGN, 2);
            r.msg = "签到成功，积分+" + SIGN;
            return null;
        });
        routes.put("integral_index", r -> {
            JSONObject u = s.user(r, "member_id");
            return new JSONObject().put("userinfo", ShopApi.pick(u, "avatar", "cnname", "integral"))
                    .put("intetype", types(s)).put("intelist", Store.page(items(s.where("integral_goods")), 1, Store.SIZE));
        });
        routes.put("integral_type", r -> types(s));
        routes.put("integral_list", r -> ShopApi.paged(items(s.where("integral_goods", g -> (r.p("typeid").isEmpty() || Store.is(g, "typeid", r.p("typeid")))
                && g.optString("title").contains(r.p("keywords").trim()))), r.i("page"), "data"));
        routes.put("integral_show", r -> s.get("integral_goods", r.p("inte_id"), "商品不存在"));
        routes.put("integral_exchange", r -> {
            JSONObject u = s.user(r, "member_id"), g = s.get("integral_goods", r.p("inte_id"), "商品不存在");
            return new JSONObject().put("default_add", ShopApi.defaultAdd(s, u.optString("id"))).put("nums", 1)
                    .put("subtotal", g.optInt("integral")).put("total", g.optInt("integral"))
                    .put("intelist_show", ShopApi.pick(g, "id", "title", "picurl", "integral"));
        });
        routes.put("integral_order", r -> {
            JSONObject u = s.user(r, "member_id"), g = s.get("integral_goods", r.p("inte_id"), "商品不存在");
            int n = Math.max(1, r.i("nums")), total = g.optInt("integral") * n;
            JSONObject a = ShopApi.address(s, u.optString("id"), r.need("address_id", "请选择地址"));
            if (g.optInt("inventory") < n) throw new Backend.Fail("库存不足");
            if (u.optInt("integral") < total) throw new Backend.Fail("积分不足");
            g.put("inventory", g.optInt("inventory") - n);
            log(s, u, -total, 1);
            String now = Store.now();
            JSONObject o = s.insert("integral_orders", new JSONObject().put("uid", u.opt("id")).put("inte_id", g.opt("id"))
                    .put("inte_title", g.opt("title")).put("inte_picurl", g.opt("picurl")).put("inte_integral", g.opt("integral"))
                    .put("nums", n).put("total_fee", total).put("paytime", now).put("create_time", now).put("checkinfo", 1));
            ShopApi.snapshot(s, o, a).put("out_trade_no", ShopApi.tradeNo("J", o));
            r.msg = "兑换成功";
            return new JSONObject().put("id", o.opt("id"));
        });
        routes.put("integral_detail", r -> {
            JSONObject u = s.user(r, "member_id");
            List<JSONObject> list = s.where("integral_log", "uid", u.opt("id"));
            return new JSONObject().put("total", list.size()).put("total_integral", u.optInt("integral"))
                    .put("list", ShopApi.picks(Store.newest(list), "id", "integral", "posttime", "type"));
        });
        routes.put("inte_order_list", r -> {
            JSONObject u = s.user(r, "member_id");
            int st = r.i("status");
            List<JSONObject> mine = s.where("integral_orders", o -> Store.is(o, "uid", u.opt("id")) && (st == 0 || o.optInt("checkinfo") == st));
            return ShopApi.paged(ShopApi.picks(Store.newest(mine), "id", "paytime", "out_trade_no", "inte_title", "inte_picurl",
                    "inte_integral", "checkinfo"), r.i("page"), "list");
        });
        routes.put("inte_order_show", r -> s.get("integral_orders", r.p("id"), "订单不存在"));
        routes.put("inte_order_del", r -> {
            JSONObject o = s.get("integral_orders", r.p("id"), "订单不存在");
            if (o.optInt("checkinfo") != 5) throw new Backend.Fail("该订单不能删除");
            s.remove("integral_orders", o.opt("id"));
            r.msg = "删除成功";
            return null;
        });
        routes.put("inte_order_confirm", r -> {
            ShopApi.move(ShopApi.order(s, r, "integral_orders"), 2, 3, "订单不是待收货状态");
            r.msg = "已确认收货";
            return null;
        });
        routes.put("inte_logistics", r -> {
            JSONObject o = ShopApi.order(s, r, "integral_orders");
            return ShopApi.logistics(s, o.optString("out_trade_no"), o.optString("inte_picurl"));
        });
        routes.put("inte_order_sale", r -> ShopApi.sale(s, ShopApi.order(s, r, "integral_orders"), 2));
        routes.put("inte_sale_save", r -> ShopApi.saveSale(r, ShopApi.order(s, r, "integral_orders"), 2, 3, 4, "该订单不能申请售后"));
    }

    /** Adds points (negative to spend) to the user's balance and logs them with that type (logged as a positive
     * amount); returns the log record. */
    static JSONObject log(Store s, JSONObject u, int points, int type) throws JSONException {
        u.put("integral", u.optInt("integral") + points);
        return s.insert("integral_log", new JSONObject().put("uid", u.opt("id")).put("integral", Math.abs(points))
                .put("posttime", Store.now()).put("type", type));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    }

    private static boolean signed(Store s, JSONObject u) throws Exception {
        return s.first("signins", "uid", u.opt("id"), "date", today()) != null;
    }

    private static JSONArray types(Store s) throws Exception {
        return ShopApi.picks(s.where("integral_types"), "id", "classname");
    }

    private static JSONArray items(List<JSONObject> a) throws Exception {
        return ShopApi.picks(a, "id", "title", "picurl", "integral");
    }
}
