/*
 * Part of the backend stand-in (see Backend.java): shop, cart and money orders, and the helpers
 * the points area shares (addresses, order lookup, after-sales, logistics).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers one handler per action name in routes, and each handler reads its Req and answers with
 * a JSON body or with null, after setting r.msg or r.extra, or refuses by throwing Backend.Fail.
 * All state is the Store's tables, whose records are changed in place. Goods lines come from cart
 * rows or from goods ids, and an order is made by pay with checkinfo 0, after every line's stock
 * is checked and then taken and the cart rows used are removed. order_del gives that stock back,
 * but only for checkinfo 0. order_confirm moves checkinfo from 2 to 3, and sale requests move it
 * from 1 to 4 (refund) or from 3 to 6 (after-sales).
 */
class ShopApi {
    static void register(Map<String, Backend.Api> routes, Store s) {
        routes.put("goods_index", r -> {
            JSONArray types = types(s, "0");
            types.put(new JSONObject().put("id", 0).put("classname", "全部").put("picurl", s.baseUrl + "files/type_all.png"));
            return new JSONObject().put("cartnums", s.where("carts", "uid", r.p("member_id")).size())
                    .put("goodstype", types)
                    .put("rec_goods", Store.page(goods(s.where("goods", g -> g.optInt("is_rec") == 1)), 1, 4))
                    .put("goodslist", Store.page(goods(s.where("goods")), 1, Store.SIZE));
        });
        routes.put("goods_type", r -> {
            JSONArray tops = types(s, "0");
            String t = r.p("type_id");
            if (t.isEmpty() && tops.length() > 0) t = tops.getJSONObject(0).optString("id");
            return new JSONObject().put("goodstype", tops).put("twotype", types(s, t));
        });
        // GoodListPost sends typeid ("" → top levels, first one shown); GoodListTwoPost adds twoid (a child of typeid;
        // when sent empty, the first child is highlighted, so its goods are listed).
        routes.put("goods_list", r -> {
            String t = r.p("typeid"), two = r.p("twoid");
            JSONArray strip = types(s, t.isEmpty() ? "0" : t);
            String first = strip.length() > 0 ? strip.getJSONObject(0).optString("id") : "";
            String f = !two.isEmpty() ? two : (t.isEmpty() || r.has("twoid")) && !first.isEmpty() ? first : t;
            return paged(goods(goodsIn(s, f)), r.i("page"), "goodslist").put("goodstype", strip);
        });
        routes.put("goods_page", r -> Store.page(goods(goodsIn(s, r.p("id"))), r.i("page"), Store.SIZE));
        routes.put("goods_recommend", r -> paged(goods(s.where("goods", g -> g.optInt("is_rec") == 1)), r.i("page"), "rec_goods"));
        routes.put("goods_search", r -> paged(goods(s.where("goods", g -> g.optString("title").contains(r.p("search").trim()))), r.i("page"), "goodslist"));
        routes.put("goods_show", r -> s.get("goods", r.p("goods_id"), "商品不存在"));
        routes.put("goods_cart", r -> {
            JSONObject u = s.user(r, "member_id"), g = s.get("goods", r.need("goods_id", "请选择商品"), "商品不存在");
            String sid = r.p("specs_id");
            JSONObject c = s.first("carts", "uid", u.opt("id"), "goods_id", g.opt("id"), "specs_id", sid);
            int n = Math.max(1, r.i("nums")) + (c == null ? 0 : c.optInt("nums"));
            if (n > g.optInt("nums")) throw new Backend.Fail("库存不足");
            if (c == null) c = s.insert("carts", new JSONObject().put("uid", u.opt("id")).put("goods_id", g.opt("id")).put("specs_id", sid));
            c.put("nums", n);
            r.msg = "已加入购物车";
            return null;
        });
        routes.put("my_cart", r -> {
            String uid = s.user(r, "member_id").optString("id");
            JSONArray rows = new JSONArray();
            for (JSONObject c : s.where("carts", "uid", uid)) {
                rows.put(line(s.get("goods", c.opt("goods_id"), "商品不存在"), c.optString("specs_id"), c.optInt("nums")).put("id", c.opt("id")));
            }
            return paged(rows, r.i("page"), "cartlist");
        });
        routes.put("my_cart_do", r -> {
            s.user(r, "member_id");
            JSONObject c = s.get("carts", r.p("cart_id"), "购物车商品不存在");
            int n = c.optInt("nums") + ("dec".equals(r.p("state")) ? -1 : 1);
            if (n < 1) throw new Backend.Fail("数量不能少于1件");
            if (n > s.get("goods", c.opt("goods_id"), "商品不存在").optInt("nums")) throw new Backend.Fail("库存不足");
            c.put("nums", n);
            return new JSONObject().put("nums", n);
        });
        routes.put("my_cart_del", r -> {
            s.user(r, "member_id");
            for (String id : r.list("cart_id")) s.remove("carts", id);
            r.msg = "删除成功";
            return null;
        });
        routes.put("goods_buy", r -> {
            JSONObject u = s.user(r, "member_id");
            JSONArray lines = lines(s, r), show = new JSONArray();
            for (JSONObject l : Store.rows(lines)) {
                show.put(new JSONObject().put("id", l.opt("goods_id")).put("nums", l.opt("goods_nums")).put("price", l.opt("price"))
                        .put("title", l.opt("goods_name")).put("picurl", l.opt("goods_picurl")));
            }
            return totals(new JSONObject(), lines, "total").put("delivery_method", "快递包邮").put("goods_show", show)
                    .put("default_add", defaultAdd(s, u.optString("id")));
        });
        routes.put("goods_pay", r -> {
            JSONObject o = pay(s, r);
            // The app id and partner id are fixed here, noncestr is the hex hashCode of the order
            // object, and sign is the hex Java hashCode of out_trade_no followed by total_fee;
            // WeChat Pay instead signs the sorted payment parameters with the merchant key.
            return new JSONObject().put("appid", "wx0000000000000000").put("partnerid", "1900000001")
                    .put("prepayid", "wx" + o.optString("out_trade_no")).put("noncestr", Integer.toHexString(o.hashCode()))
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("sign", Integer.toHexString((o.optString("out_trade_no") + o.optString("total_fee")).hashCode()));
        });
        routes.put("goods_buy2", r -> {
            JSONObject o = pay(s, r);
            // The order string holds only app_id, method, out_trade_no, total_amount and subject,
            // and it has no sign; Alipay's app payment string also carries charset, sign_type,
            // biz_content and a signature made with the merchant's private key.
            r.extra.put("row", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + o.optString("out_trade_no")
                    + "&total_amount=" + o.optString("total_fee") + "&subject=bererjiankang");
            return null;
        });
        routes.put("orderlist", r -> {
            String uid = s.user(r, "member_id").optString("id"), f = r.p("checkinfo");
            List<JSONObject> mine = s.where("orders", o -> Store.is(o, "uid", uid)
                    && (f.isEmpty() || (f.equals("3") ? o.optInt("checkinfo") >= 4 : Store.is(o, "checkinfo", f))));
            return paged(picks(Store.newest(mine), "id", "out_trade_no", "total_fee", "checkinfo", "totalnums", "goodslist"), r.i("page"), "orderlist");
        });
        routes.put("ordershow", r -> new JSONObject().put("ordershow", order(s, r, "orders")));
        routes.put("order_del", r -> {
            JSONObject o = order(s, r, "orders");
            if (o.optInt("checkinfo") != 0) throw new Backend.Fail("只能删除待付款的订单");
            for (JSONObject l : Store.rows(o.getJSONArray("goodslist"))) {
                JSONObject g = s.find("goods", l.opt("goods_id"));
                if (g != null) g.put("nums", g.optInt("nums") + l.optInt("goods_nums"));
            }
            s.remove("orders", o.opt("id"));
            r.msg = "删除成功";
            return null;
        });
        routes.put("order_confirm", r -> {
            move(order(s, r, "orders"), 2, 3, "订单不是待收货状态");
            r.msg = "已确认收货";
            return null;
        });
        routes.put("order_sale", r -> sale(s, order(s, r, "orders"), r.i("type")));
        routes.put("order_sale_save", r -> r.i("type") == 1 ? saveSale(r, order(s, r, "orders"), 1, 1, 4, "该订单不能申请退款")
                : saveSale(r, order(s, r, "orders"), 2, 3, 6, "该订单不能申请售后"));
        routes.put("order_logistics", r -> {
            JSONObject o = order(s, r, "orders");
            return logistics(s, o.optString("out_trade_no"), o.getJSONArray("goodslist").getJSONObject(0).optString("goods_picurl"));
        });
    }

    /** goods_pay / goods_buy2: the unpaid order named by out_trade_no, or a new one (stock reserved, cart rows used up). */
    private static JSONObject pay(Store s, Req r) throws Exception {
        JSONObject u = s.user(r, "member_id"), o;
        if (!r.p("out_trade_no").isEmpty()) {
            o = order(s, r, "orders");
            if (o.optInt("checkinfo") != 0) throw new Backend.Fail("该订单已支付");
        } else {
            JSONArray lines = lines(s, r);
            JSONObject a = address(s, u.optString("id"), r.need("add_id", "请选择收货地址"));
            for (JSONObject l : Store.rows(lines)) {
                if (l.optInt("goods_nums") > s.find("goods", l.opt("goods_id")).optInt("nums")) throw new Backend.Fail(l.optString("goods_name") + " 库存不足");
            }
            for (JSONObject l : Store.rows(lines)) {
                JSONObject g = s.find("goods", l.opt("goods_id"));
                g.put("nums", g.optInt("nums") - l.optInt("goods_nums"));
                if (l.has("cart_id")) s.remove("carts", l.remove("cart_id"));
            }
            o = s.insert("orders", totals(new JSONObject(), lines, "total_fee").put("uid", u.opt("id")).put("checkinfo", 0)
                    .put("goodslist", lines).put("create_time", Store.now()).put("paytime", "").put("kuaidi", ""));
            snapshot(s, o, a).put("out_trade_no", tradeNo("D", o));
        }
        o.put("pay_type", r.p("pay_type"));
        r.extra.put("out_trade_no", o.optString("out_trade_no"));
        return o;
    }

    /** Order lines of goods_buy/goods_pay: goods ids with nums/specs_id ("order") or cart row ids ("cart"). */
    private static JSONArray lines(Store s, Req r) throws Exception {
        JSONArray out = new JSONArray();
        for (String id : r.list("goods_id")) {
            if ("cart".equals(r.p("state"))) {
                JSONObject c = s.get("carts", id, "购物车商品已删除");
                out.put(line(s.get("goods", c.opt("goods_id"), "商品不存在"), c.optString("specs_id"), c.optInt("nums")).put("cart_id", c.opt("id")));
            } else {
                out.put(line(s.get("goods", id, "商品不存在"), r.p("specs_id"), Math.max(1, r.i("nums"))));
            }
        }
        if (out.length() == 0) throw new Backend.Fail("请选择商品");
        return out;
    }

    /** An order line: the spec's price and name when a spec is chosen. */
    private static JSONObject line(JSONObject g, String sid, int n) throws Exception {
        JSONObject spec = null;
        JSONArray specs = g.optJSONArray("specs");
        for (int k = 0; specs != null && k < specs.length(); k++) {
            if (specs.getJSONObject(k).optString("sid").equals(sid)) spec = specs.getJSONObject(k);
        }
        return new JSONObject().put("goods_id", g.opt("id")).put("specs_id", sid).put("goods_picurl", g.opt("picurl"))
                .put("goods_name", g.opt("title")).put("descri", spec == null ? "" : spec.optString("gdescri"))
                .put("price", spec == null ? g.optString("price") : spec.optString("gprice")).put("goods_nums", n);
    }

    private static JSONObject totals(JSONObject o, JSONArray lines, String key) throws Exception {
        double sum = 0;
        int n = 0;
        for (JSONObject l : Store.rows(lines)) {
            sum += Double.parseDouble(l.optString("price")) * l.optInt("goods_nums");
            n += l.optInt("goods_nums");
        }
        return o.put(key, String.format(Locale.ROOT, "%.2f", sum)).put("totalnums", n);
    }

    private static JSONArray types(Store s, String pid) throws Exception {
        return picks(s.where("goods_types", "pid", pid), "id", "classname", "picurl");
    }

    /** Goods of a category of either level ("" = all). */
    static List<JSONObject> goodsIn(Store s, String type) throws Exception {
        return s.where("goods", g -> {
            JSONObject t = s.find("goods_types", g.opt("typeid"));
            return type.isEmpty() || Store.is(g, "typeid", type) || t != null && Store.is(t, "pid", type);
        });
    }

    private static JSONArray goods(List<JSONObject> a) throws Exception {
        return picks(a, "id", "title", "picurl", "price", "oldprice");
    }

    // ---- shared with PointsApi ----

    static JSONObject pick(JSONObject o, String... keys) throws Exception {
        JSONObject out = new JSONObject();
        for (String k : keys) out.put(k, o.opt(k));
        return out;
    }

    static JSONArray picks(List<JSONObject> a, String... keys) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject o : a) out.put(pick(o, keys));
        return out;
    }

    /** {total: last page, key: that page of all}. */
    static JSONObject paged(JSONArray all, int page, String key) throws Exception {
        return new JSONObject().put("total", Store.lastPage(all.length(), Store.SIZE)).put(key, Store.page(all, page, Store.SIZE));
    }

    /** The user's default address (is_default 2, else the first), or null. */
    static JSONObject defaultAdd(Store s, String uid) throws Exception {
        List<JSONObject> mine = s.where("addresses", "uid", uid);
        List<JSONObject> def = s.where("addresses", a -> Store.is(a, "uid", uid) && a.optInt("is_default") == 2);
        if (!def.isEmpty()) mine = def;
        return mine.isEmpty() ? null : pick(mine.get(0), "id", "receiver_name", "receiver_mobile", "address");
    }

    static JSONObject address(Store s, String uid, String id) throws Exception {
        JSONObject a = s.get("addresses", id, "收货地址不存在");
        if (!Store.is(a, "uid", uid)) throw new Backend.Fail("收货地址不存在");
        return a;
    }

    /** Copies the receiver and the full address text (region names from areas + street) into the order. */
    static JSONObject snapshot(Store s, JSONObject o, JSONObject a) throws Exception {
        StringBuilder text = new StringBuilder();
        for (String k : new String[]{"province", "city", "area"}) {
            String name = s.areaName(a.opt(k));
            if (name != null) text.append(name).append(' ');
        }
        return o.put("receiver_name", a.opt("receiver_name")).put("receiver_mobile", a.opt("receiver_mobile"))
                .put("address", text.append(a.optString("address")).toString());
    }

    static String tradeNo(String prefix, JSONObject o) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.optInt("id");
    }

    /** The order of that table named by out_trade_no (and belonging to member_id when it is sent). */
    static JSONObject order(Store s, Req r, String table) throws Exception {
        String no = r.need("out_trade_no", "订单不存在"), uid = r.p("member_id");
        JSONObject o = uid.isEmpty() ? s.first(table, "out_trade_no", no) : s.first(table, "out_trade_no", no, "uid", uid);
        if (o == null) throw new Backend.Fail("订单不存在");
        return o;
    }

    static void move(JSONObject o, int from, int to, String msg) throws Exception {
        if (o.optInt("checkinfo") != from) throw new Backend.Fail(msg);
        o.put("checkinfo", to);
    }

    /** The order and the reasons of that type (1 refund, 2 after-sales). */
    static JSONObject sale(Store s, JSONObject o, int type) throws Exception {
        return new JSONObject().put("orderinfo", pick(o, "id", "out_trade_no", "create_time"))
                .put("info", picks(s.where("sale_reasons", x -> x.optInt("type") == type), "id", "title"));
    }

    /** Stores the refund/after-sales request (typeid, content, contact) and moves the order from → to. */
    static Object saveSale(Req r, JSONObject o, int type, int from, int to, String msg) throws Exception {
        String typeid = r.need("typeid", "请选择申请原因");
        move(o, from, to, msg);
        o.put("sale", new JSONObject().put("type", type).put("typeid", typeid).put("content", r.p("content"))
                .put("rname", r.p("rname")).put("rtel", r.p("rtel")).put("time", Store.now()));
        r.msg = "申请已提交";
        return null;
    }

    /** The logistics of the shipment recorded for that order number. */
    static JSONObject logistics(Store s, String no, String picurl) throws Exception {
        JSONObject l = s.first("logistics", "out_trade_no", no);
        if (l == null) throw new Backend.Fail("暂无物流信息");
        return pick(l, "nu", "ischeck", "com", "data")
                .put("orderinfo", pick(l, "kdname", "kdtel").put("picurl", picurl));
    }
}
