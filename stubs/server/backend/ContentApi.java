/*
 * Part of the backend stand-in (see Backend.java): endpoints of one area — home, classroom videos, topics, health
 * column, lectures and likes, comments, follows, personal pages, blacklist, subscriptions.
 * Content kinds (publics_like type, publics_comment status, g_type): 1 video, 2 topic, 3 health article.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ContentApi {
    static final String[] KINDS = {"lectures", "videos", "topics", "health"};

    static void register(Map<String, Backend.Api> routes, Store s) {
        routes.put("index", r -> {
            String uid = r.p("uid");
            JSONArray topic = new JSONArray(), video = new JSONArray(), health = new JSONArray(), live = new JSONArray();
            for (JSONObject o : first(visible(s, 2, "", ""), 3)) {
                JSONObject v = view(s, 2, o, uid);
                topic.put(v.put("cid", v.optString("ptitle")));
            }
            for (JSONObject o : first(visible(s, 1, "", ""), 4)) video.put(view(s, 1, o, uid));
            for (JSONObject o : first(visible(s, 3, "", ""), 4)) health.put(view(s, 3, o, uid));
            for (JSONObject o : first(visible(s, 0, "", ""), 3)) live.put(view(s, 0, o, uid));
            JSONArray classes = new JSONArray();
            for (JSONObject t : s.where("goods_types", "pid", 0)) {
                classes.put(new JSONObject().put("id", t.get("id")).put("classname", t.optString("classname"))
                        .put("goods", homeGoods(first(ShopApi.goodsIn(s, t.optString("id")), Store.SIZE))));
            }
            JSONArray mend = homeGoods(s.where("goods", "is_rec", 1));
            return new JSONObject().put("banner", s.table("banners")).put("index_nav", s.table("navs")).put("topic", topic)
                    .put("video", video).put("health", health).put("live", live).put("mend_goods", mend).put("goods_class", classes);
        });
        routes.put("index_hudong", r -> new JSONObject().put("video", views(s, 1, first(visible(s, 1, "", ""), Store.SIZE), r.p("uid")))
                .put("topic", views(s, 2, first(visible(s, 2, "", ""), Store.SIZE), r.p("uid"))));

        routes.put("classroom_index", r -> new JSONObject().put("class", labels(s, 2))
                .put("list", pageOf(s, 1, visible(s, 1, r.p("cid"), r.p("search")), 1, r.p("uid"))));
        routes.put("classroom_index_page", r -> pageOf(s, 1, visible(s, 1, r.p("cid"), r.p("search")), r.i("page"), "").get("data"));
        routes.put("classroom_show", r -> detail(s, 1, r));
        routes.put("video_upload", r -> {
            String url = r.files.get("file");
            if (url == null) throw new Backend.Fail("请选择视频");
            r.msg = "上传成功";
            return url;
        });
        routes.put("classroom_create", r -> {
            JSONObject u = s.user(r, "uid");
            String cover = r.files.get("picurl");
            if (cover == null) throw new Backend.Fail("请选择封面");
            JSONObject v = new JSONObject().put("uid", u.get("id")).put("cid", r.need("cid", "请选择标签"))
                    .put("title", r.need("title", "请输入标题")).put("introduction", r.p("introduction"))
                    .put("duration", r.p("duration")).put("picurl", cover).put("video", r.need("video", "请上传视频"))
                    .put("create_time", Store.now()).put("hits", 0).put("is_status", 1);
            boolean gold = reward(s, 1, u);
            s.insert("videos", v);
            r.msg = "发布成功";
            return new JSONObject().put("id", v.get("id")).put("arr", gold ? new JSONArray() : new JSONArray().put(v.get("id")));
        });
        routes.put("public_label", r -> labels(s, r.i("type")));

        routes.put("topic_index", r -> {
            JSONArray liked = new JSONArray();
            for (JSONObject l : s.where("likes", "uid", r.p("uid"), "type", 2)) liked.put(l.get("tid"));
            return new JSONObject().put("class", labels(s, 1)).put("link_arr", liked)
                    .put("list", pageOf(s, 2, visible(s, 2, r.p("cid"), r.p("search")), 1, r.p("uid")));
        });
        routes.put("topic_index_page", r -> pageOf(s, 2, visible(s, 2, r.p("cid"), r.p("search")), r.i("page"), "").get("data"));
        routes.put("topic_show", r -> detail(s, 2, r));
        routes.put("topic_create", r -> {
            JSONObject u = s.user(r, "uid");
            List<String> pics = r.list("picurl");
            if (pics.isEmpty()) throw new Backend.Fail("请选择图片");
            JSONObject t = new JSONObject().put("uid", u.get("id")).put("cid", r.need("cid", "请选择标签"))
                    .put("title", r.need("title", "请输入标题")).put("content", r.need("content", "请输入内容"))
                    .put("picurl", new JSONArray(pics)).put("create_time", Store.now()).put("hits", 0).put("is_status", 1);
            boolean gold = reward(s, 2, u);
            s.insert("topics", t);
            r.msg = "发布成功";
            return gold ? new JSONArray().put(u.optString("id")) : new JSONArray();
        });

        routes.put("health_index_class", r -> s.table("health_classes"));
        routes.put("health_index", r -> pageOf(s, 3, visible(s, 3, r.p("cid"), ""), r.i("page"), ""));
        routes.put("health_index_show", r -> detail(s, 3, r));

        routes.put("lecture_index", r -> {
            JSONArray remind = new JSONArray();
            for (JSONObject o : s.where("reminds", "uid", r.p("uid"))) remind.put(o.get("vid"));
            JSONObject p = pageOf(s, 0, visible(s, 0, "", ""), r.i("page"), r.p("uid"));
            return new JSONObject().put("remind", remind).put("data", p.put("total", p.get("last_page")));
        });
        routes.put("lecture_show", r -> {
            JSONObject l = view(s, 0, s.get("lectures", r.p("id"), "讲座不存在"), r.p("uid"));
            return l.put("is_gz", s.first("follows", "uid", r.p("uid"), "pid", l.opt("uid")) == null ? 0 : 1)
                    .put("is_remind", s.first("reminds", "uid", r.p("uid"), "vid", l.get("id")) == null ? 0 : 1);
        });
        routes.put("my_remind", r -> {
            Object uid = s.user(r, "uid").get("id");
            s.get("lectures", r.p("vid"), "讲座不存在");
            toggle(s, "reminds", "1".equals(r.p("type")), "uid", uid, "vid", Integer.parseInt(r.p("vid")));
            r.msg = "1".equals(r.p("type")) ? "已设置提醒" : "已取消提醒";
            return null;
        });

        routes.put("publics_like", r -> like(s, r, true));
        routes.put("publics_del_like", r -> like(s, r, false));
        routes.put("publics_comment", r -> {
            Object uid = s.user(r, "uid").get("id");
            content(s, r.p("status"), r.p("vid"));
            boolean reply = "1".equals(r.p("type"));
            if (reply) s.get("comments", r.p("pid"), "评论不存在");
            s.insert("comments", new JSONObject().put("uid", uid).put("status", Integer.parseInt(r.p("status")))
                    .put("vid", Integer.parseInt(r.p("vid"))).put("pid", reply ? r.p("pid") : "").put("rid", reply ? r.p("rid") : "")
                    .put("content", r.need("content", "请输入评论内容")).put("create_time", Store.now()));
            r.msg = reply ? "回复成功" : "评论成功";
            return null;
        });
        routes.put("publics_ll_jifen", r -> points(s, r, 3, 2, "浏览"));
        routes.put("publics_fx_jifen", r -> points(s, r, 4, 5, "分享"));

        routes.put("my_comment", r -> {
            String me = s.user(r, "uid").optString("id");
            JSONArray out = new JSONArray();
            for (JSONObject c : Store.newest(s.where("comments"))) {
                JSONObject on = s.find(KINDS[c.optInt("status")], c.opt("vid"));
                if (on == null || !r.p("type").isEmpty() && !r.p("type").equals(c.optString("status"))
                        || ("1".equals(r.p("check")) ? !toMe(s, c, me) || c.optString("uid").equals(me) : !c.optString("uid").equals(me))) continue;
                JSONObject a = user(s, c.opt("uid"));
                out.put(new JSONObject().put("id", c.get("id")).put("uid", c.get("uid")).put("vid", c.get("vid"))
                        .put("content", c.optString("content")).put("create_time", c.optString("create_time"))
                        .put("cnname", a.optString("cnname")).put("avatar", a.optString("avatar"))
                        .put("title", on.optString("title")).put("type", c.get("status")));
            }
            return out;
        });
        routes.put("my_comment_del", r -> {
            String me = s.user(r, "uid").optString("id");
            JSONObject c = s.get("comments", r.p("id"), "评论不存在");
            if (!c.optString("uid").equals(me) && !toMe(s, c, me)) throw new Backend.Fail("无权删除该评论");
            s.remove("comments", c.get("id"));
            for (JSONObject o : s.where("comments", "pid", c.get("id"))) s.remove("comments", o.get("id"));
            r.msg = "删除成功";
            return null;
        });
        routes.put("my_like", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject l : Store.newest(s.where("likes", "uid", s.user(r, "uid").get("id")))) {
                JSONObject on = s.find(KINDS[l.optInt("type")], l.opt("tid"));
                if (on == null || !r.p("type").isEmpty() && !r.p("type").equals(l.optString("type"))) continue;
                JSONObject a = user(s, on.opt("uid"));
                out.put(new JSONObject().put("tid", l.get("tid")).put("type", l.get("type")).put("title", on.optString("title"))
                        .put("create_time", l.optString("create_time")).put("cnname", a.optString("cnname")).put("avatar", a.optString("avatar")));
            }
            return out;
        });
        routes.put("my_attention", r -> {
            Object uid = s.user(r, "uid").get("id");
            s.get("users", r.p("pid"), "用户不存在");
            if (r.p("pid").equals(String.valueOf(uid))) throw new Backend.Fail("不能关注自己");
            toggle(s, "follows", "1".equals(r.p("type")), "uid", uid, "pid", Integer.parseInt(r.p("pid")));
            r.msg = "1".equals(r.p("type")) ? "关注成功" : "已取消关注";
            return null;
        });
        routes.put("my_home", r -> {
            Object uid = s.user(r, "uid").get("id");
            JSONArray out = new JSONArray();
            if (r.i("type") == 3) {
                for (JSONObject f : Store.newest(s.where("follows", "uid", uid))) {
                    JSONObject u = user(s, f.get("pid"));
                    out.put(new JSONObject().put("id", f.get("pid")).put("cnname", u.optString("cnname")).put("avatar", u.optString("avatar"))
                            .put("picurl", u.optString("avatar")).put("title", "").put("create_time", f.optString("create_time")));
                }
            } else {
                for (JSONObject o : Store.newest(s.where(KINDS[r.i("type")], "uid", uid))) {
                    JSONObject v = view(s, r.i("type"), o, "");
                    JSONArray pics = v.optJSONArray("picurl");
                    out.put(v.put("picurl", pics == null ? v.optString("picurl") : pics.optString(0)));
                }
            }
            return new JSONObject().put("data", out);
        });
        routes.put("my_status", r -> {
            Object uid = s.user(r, "uid").get("id");
            String table = KINDS[r.i("type")];
            JSONObject o = s.get(table, r.p("id"), "内容不存在");
            if (!o.optString("uid").equals(String.valueOf(uid))) throw new Backend.Fail("只能管理自己发布的内容");
            if (r.i("check") == 1) s.remove(table, o.get("id"));
            else o.put("is_status", r.i("check") == 2 ? 1 : 2);
            r.msg = r.i("check") == 1 ? "删除成功" : r.i("check") == 2 ? "已上架" : "已下架";
            return null;
        });
        routes.put("my_blacklist", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject b : s.where("blacklist", "uid", s.user(r, "uid").get("id"))) {
                JSONObject u = user(s, b.get("pid"));
                out.put(new JSONObject().put("id", b.get("pid")).put("cnname", u.optString("cnname")).put("avatar", u.optString("avatar")));
            }
            return new JSONObject().put("data", out);
        });
        routes.put("my_blacklist_add", r -> {
            Object uid = s.user(r, "uid").get("id");
            s.get("users", r.p("pid"), "用户不存在");
            if (r.p("pid").equals(String.valueOf(uid))) throw new Backend.Fail("不能拉黑自己");
            toggle(s, "blacklist", "1".equals(r.p("type")), "uid", uid, "pid", Integer.parseInt(r.p("pid")));
            r.msg = "1".equals(r.p("type")) ? "已加入黑名单" : "已移出黑名单";
            return null;
        });
        routes.put("my_subscription_video", r -> views(s, 1, followed(s, r, 1), r.p("uid")));
        routes.put("my_subscription_topic", r -> views(s, 2, followed(s, r, 2), r.p("uid")));
        routes.put("my_subscription_lecture", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : s.where("reminds", "uid", s.user(r, "uid").get("id"))) {
                JSONObject l = s.find("lectures", m.get("vid"));
                if (l != null) out.add(l);
            }
            return views(s, 0, out, r.p("uid"));
        });
    }

    /** The user record, or an empty one. */
    static JSONObject user(Store s, Object id) throws JSONException {
        JSONObject u = s.find("users", id);
        return u == null ? new JSONObject() : u;
    }

    /** The content record of that kind; refused when the kind or the record is unknown. */
    static JSONObject content(Store s, String kind, String id) throws Exception {
        if (!kind.matches("[123]")) throw new Backend.Fail("类型错误");
        return s.get(KINDS[Integer.parseInt(kind)], id, "内容不存在");
    }

    /** Whether the comment answers me: a reply to me, or a comment on my content. */
    static boolean toMe(Store s, JSONObject c, String me) throws JSONException {
        JSONObject on = s.find(KINDS[c.optInt("status")], c.opt("vid"));
        return c.optString("rid").equals(me) || c.optString("pid").isEmpty() && on != null && on.optString("uid").equals(me);
    }

    /** Visible records of a kind (0 = lectures), newest first, filtered by tag and title search. */
    static List<JSONObject> visible(Store s, int kind, String cid, String search) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Store.newest(s.where(KINDS[kind]))) {
            if (o.optInt("is_status", 1) == 1 && (cid.isEmpty() || cid.equals(o.optString("cid")))
                    && o.optString("title").contains(search)) out.add(o);
        }
        return out;
    }

    static List<JSONObject> first(List<JSONObject> l, int n) {
        return l.subList(0, Math.min(n, l.size()));
    }

    /** A record as lists show it: its own fields plus author (cnname, nickname, avatar, user_type), tag title,
     *  and for kinds 1–3 the derived like and comment counts and is_like for the viewer uid. */
    static JSONObject view(Store s, int kind, JSONObject o, String uid) throws JSONException {
        JSONObject v = new JSONObject(o.toString());
        if (o.has("uid")) {
            JSONObject a = user(s, o.get("uid"));
            v.put("cnname", a.optString("cnname")).put("nickname", a.optString("cnname")).put("avatar", a.optString("avatar"))
                    .put("user_type", a.optInt("user_type", 1));
        }
        if (kind == 1 || kind == 2) {
            JSONObject label = s.find("labels", o.opt("cid"));
            v.put("ptitle", label == null ? "" : label.optString("title"));
        }
        if (kind > 0) {
            v.put("like", s.where("likes", "type", kind, "tid", o.get("id")).size())
                    .put("count", s.where("comments", "status", kind, "vid", o.get("id")).size())
                    .put("is_like", s.first("likes", "uid", uid, "type", kind, "tid", o.get("id")) == null ? 0 : 1);
        }
        return v;
    }

    static JSONArray views(Store s, int kind, List<JSONObject> l, String uid) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject o : l) out.put(view(s, kind, o, uid));
        return out;
    }

    /** {current_page, last_page, data} for page (from 1) of Store.SIZE rows. */
    static JSONObject pageOf(Store s, int kind, List<JSONObject> all, int page, String uid) throws JSONException {
        return new JSONObject().put("current_page", Math.max(page, 1)).put("last_page", Store.lastPage(all.size(), Store.SIZE))
                .put("data", Store.page(views(s, kind, all, uid), page, Store.SIZE));
    }

    static JSONArray labels(Store s, int type) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject l : s.where("labels", "type", type)) out.put(new JSONObject().put("id", l.get("id")).put("title", l.optString("title")));
        return out;
    }

    /** Goods as the home page lists them (without oldprice). */
    static JSONArray homeGoods(List<JSONObject> l) throws Exception {
        return ShopApi.picks(l, "id", "title", "picurl", "price");
    }

    /** A detail page of kind 1–3 (viewer uid): counts one more view, adds is_attention and the comment tree. */
    static JSONObject detail(Store s, int kind, Req r) throws Exception {
        JSONObject o = content(s, String.valueOf(kind), r.p("id"));
        o.put("hits", o.optInt("hits") + 1);
        JSONArray comments = new JSONArray();
        for (JSONObject c : Store.newest(s.where("comments", "status", kind, "vid", o.get("id"), "pid", ""))) {
            JSONObject a = user(s, c.get("uid"));
            JSONArray huifu = new JSONArray();
            for (JSONObject h : s.where("comments", "pid", c.get("id"))) {
                String name = user(s, h.get("uid")).optString("cnname");
                huifu.put(new JSONObject().put("id", h.get("id")).put("uid", h.get("uid")).put("rid", h.optString("rid"))
                        .put("content", h.optString("content")).put("create_time", h.optString("create_time")).put("nickname", name)
                        .put("title", name + "回复" + user(s, h.opt("rid")).optString("cnname")));
            }
            comments.put(new JSONObject().put("id", c.get("id")).put("uid", c.get("uid")).put("content", c.optString("content"))
                    .put("create_time", c.optString("create_time")).put("nickname", a.optString("cnname"))
                    .put("avatar", a.optString("avatar")).put("huifu", huifu));
        }
        return view(s, kind, o, r.p("uid")).put("comment", comments)
                .put("is_attention", s.first("follows", "uid", r.p("uid"), "pid", o.opt("uid")) == null ? 0 : 1);
    }

    /** Adds (on) or removes the relation record matching kv (uid first). */
    static void toggle(Store s, String table, boolean on, Object... kv) throws JSONException {
        JSONObject o = s.first(table, kv);
        if (on && o == null) {
            JSONObject n = new JSONObject().put("create_time", Store.now());
            for (int i = 0; i < kv.length; i += 2) n.put((String) kv[i], kv[i + 1]);
            s.insert(table, n);
        } else if (!on && o != null) {
            s.remove(table, o.get("id"));
        }
    }

    static Object like(Store s, Req r, boolean on) throws Exception {
        Object uid = s.user(r, "uid").get("id");
        content(s, r.p("type"), r.p("tid"));
        toggle(s, "likes", on, "uid", uid, "type", Integer.parseInt(r.p("type")), "tid", Integer.parseInt(r.p("tid")));
        r.msg = on ? "点赞成功" : "已取消点赞";
        return null;
    }

    /** Credits amount points (integral_log type) once per user, content and day for viewing (3) or sharing (4). */
    static Object points(Store s, Req r, int type, int amount, String what) throws Exception {
        if (r.p("uid").isEmpty()) {
            r.msg = "登录后" + what + "可获得积分";
            return null;
        }
        JSONObject u = s.user(r, "uid");
        content(s, r.p("g_type"), r.p("id"));
        String day = Store.now().substring(0, 10);
        for (JSONObject l : s.where("integral_log", "uid", u.get("id"), "type", type, "g_type", r.p("g_type"), "tid", r.p("id"))) {
            if (l.optString("posttime").startsWith(day)) {
                r.msg = "今天已获得过该内容的" + what + "积分";
                return null;
            }
        }
        PointsApi.log(s, u, amount, type).put("g_type", Integer.parseInt(r.p("g_type"))).put("tid", Integer.parseInt(r.p("id")));
        r.msg = what + "获得" + amount + "积分";
        return null;
    }

    /** The first post of the day of a kind (1 video, 2 topic) earns 10 points (logged as a platform grant, type 6). */
    static boolean reward(Store s, int kind, JSONObject u) throws JSONException {
        String day = Store.now().substring(0, 10);
        for (JSONObject o : s.where(KINDS[kind], "uid", u.get("id"))) if (o.optString("create_time").startsWith(day)) return false;
        PointsApi.log(s, u, 10, 6);
        return true;
    }

    /** Visible videos (1) or topics (2) of the users the request's uid follows, newest first. */
    static List<JSONObject> followed(Store s, Req r, int kind) throws Exception {
        Object uid = s.user(r, "uid").get("id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : visible(s, kind, "", "")) if (s.first("follows", "uid", uid, "pid", o.opt("uid")) != null) out.add(o);
        return out;
    }
}
