/*
 * Part of the backend stand-in (see Backend.java): endpoints of one area — account, profile, misc
 * and shipping addresses.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class AccountApi {
    static void register(Map<String, Backend.Api> routes, Store s) {
        routes.put("publics_captcha", r -> {
            s.sendCode(r.need("mobile", "请输入手机号"));
            r.msg = "验证码已发送";
            return null;
        });
        routes.put("login_registered", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            s.checkCode(mobile, r.p("code"));
            if (byMobile(s, mobile) != null) throw new Backend.Fail("该手机号已注册");
            String pwd = password(r);
            s.insert("users", new JSONObject().put("mobile", mobile).put("password", pwd).put("openid", "")
                    .put("cnname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)))
                    .put("avatar", s.baseUrl + "files/avatar.png").put("integral", 0).put("user_type", 1));
            r.msg = "注册成功";
            return null;
        });
        routes.put("login_login", r -> {
            JSONObject u = byMobile(s, r.need("mobile", "请输入手机号"));
            if (u == null) throw new Backend.Fail("该手机号未注册");
            if (!u.optString("password").equals(r.p("password"))) throw new Backend.Fail("密码错误");
            r.msg = "登录成功";
            return person(u);
        });
        routes.put("login_codelogin", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            s.checkCode(mobile, r.p("code"));
            JSONObject u = byMobile(s, mobile);
            if (u == null) throw new Backend.Fail("该手机号未注册");
            r.msg = "登录成功";
            return person(u);
        });
        routes.put("login_wx_login", r -> {
            String openid = r.need("openid", "微信授权失败");
            JSONObject u = s.first("users", "openid", openid);
            if (u == null) u = s.insert("users", new JSONObject().put("openid", openid).put("mobile", "")
                    .put("password", "").put("cnname", r.p("cnname")).put("avatar", r.p("avatar"))
                    .put("integral", 0).put("user_type", 1));
            boolean bound = !u.optString("mobile").isEmpty();
            r.msg = bound ? "登录成功" : "请绑定手机号";
            return new JSONObject().put("id", u.getInt("id")).put("openid", openid).put("is_mobile", bound ? 1 : 0);
        });
        routes.put("login_add_mobile", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            s.checkCode(mobile, r.p("code"));
            JSONObject wx = s.first("users", "openid", r.need("openid", "微信授权失败"));
            if (wx == null) throw new Backend.Fail("微信授权失败");
            JSONObject u = byMobile(s, mobile);
            if (u == null) u = wx.put("mobile", mobile);
            else if (u != wx) {
                u.put("openid", wx.getString("openid"));
                s.remove("users", wx.get("id"));
            }
            r.msg = "绑定成功";
            return u.getInt("id");
        });
        routes.put("login_pchange", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            s.checkCode(mobile, r.p("code"));
            JSONObject u = byMobile(s, mobile);
            if (u == null) throw new Backend.Fail("该手机号未注册");
            u.put("password", password(r));
            r.msg = "密码已重置";
            return null;
        });
        routes.put("my_update_password", r -> {
            JSONObject u = s.user(r, "id");
            if (!u.optString("password").equals(r.p("oldpassword"))) throw new Backend.Fail("原密码错误");
            u.put("password", password(r));
            r.msg = "密码已修改";
            return null;
        });
        routes.put("my_index", r -> {
            JSONObject u = s.user(r, "id");
            Object id = u.get("id");
            return person(u).put("hotline", settings(s).optString("hotline"))
                    .put("video_count", s.where("videos", "uid", id).size()).put("topic_count", s.where("topics", "uid", id).size())
                    .put("attention_count", s.where("follows", "uid", id).size())
                    .put("blacklist_count", s.where("blacklist", "uid", id).size()).put("integral", u.optInt("integral"))
                    .put("mem_address", new JSONObject().put("province", u.optString("province"))
                            .put("city", u.optString("city")).put("area", u.optString("area")));
        });
        routes.put("my_update_cnname", r -> {
            s.user(r, "id").put("cnname", r.need("cnname", "请输入昵称"));
            r.msg = "修改成功";
            return null;
        });
        routes.put("my_update_mobile", r -> {
            JSONObject u = s.user(r, "id");
            String mobile = r.need("mobile", "请输入手机号");
            s.checkCode(mobile, r.p("code"));
            JSONObject other = byMobile(s, mobile);
            if (other != null && other != u) throw new Backend.Fail("该手机号已被使用");
            u.put("mobile", mobile);
            r.msg = "修改成功";
            return null;
        });
        routes.put("my_update_avatar", r -> {
            JSONObject u = s.user(r, "id");
            String url = r.files.get("avatar");
            if (url == null) throw new Backend.Fail("请选择头像");
            u.put("avatar", url);
            r.msg = "修改成功";
            return null;
        });
        routes.put("mem_address_create", r -> {
            s.user(r, "uid").put("province", r.p("province")).put("city", r.p("city")).put("area", r.p("area"));
            r.msg = "修改成功";
            return null;
        });
        routes.put("my_home_show", r -> {
            JSONObject u = s.user(r, "uid");
            return new JSONObject().put("cnname", u.optString("cnname")).put("avatar", u.optString("avatar"))
                    .put("address", (u.optString("province") + " " + u.optString("city") + " " + u.optString("area")).trim())
                    .put("is_blacklist", s.first("blacklist", "uid", r.p("user_id"), "pid", u.get("id")) == null ? 0 : 1);
        });
        routes.put("edition", r -> {
            String[] mine = r.p("edition").split("\\."), last = settings(s).optString("edition").split("\\.");
            for (int k = 0; k < Math.max(mine.length, last.length); k++) {
                int a = k < mine.length ? num(mine[k]) : 0, b = k < last.length ? num(last[k]) : 0;
                if (a < b) {
                    r.msg = "发现新版本 " + settings(s).optString("edition");
                    return null;
                }
                if (a > b) break;
            }
            throw new Backend.Fail("已是最新版本");
        });
        routes.put("bot_icon", r -> s.table("tabs"));
        routes.put("my_feedback_create", r -> {
            s.insert("feedback", new JSONObject().put("uid", s.user(r, "uid").get("id"))
                    .put("content", r.need("content", "请输入反馈内容")).put("contact_person", r.p("contact_person"))
                    .put("contact_mobile", r.p("contact_mobile")).put("create_time", Store.now()));
            r.msg = "提交成功";
            return null;
        });
        routes.put("publics_zixun", r -> {
            JSONObject z = settings(s).getJSONObject("zixun");
            return new JSONObject().put("picurl", z.optString("picurl")).put("content", z.optString("content") + r.p("uid"));
        });
        routes.put("publics_area", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : s.where("areas", "pid", r.p("pid").isEmpty() ? "0" : r.p("pid"))) {
                out.put(new JSONObject().put("id", a.get("id")).put("classname", a.optString("classname")));
            }
            return out;
        });

        routes.put("my_address_create", r -> {
            Object uid = s.user(r, "uid").get("id");
            JSONObject a = r.p("id").isEmpty() ? new JSONObject().put("uid", uid) : s.get("addresses", r.p("id"), "地址不存在");
            a.put("receiver_name", r.need("receiver_name", "请输入收货人")).put("receiver_mobile", r.need("receiver_mobile", "请输入手机号"))
                    .put("province", r.need("province", "请选择所在地区")).put("city", r.p("city")).put("area", r.p("area"))
                    .put("address", r.need("address", "请输入详细地址")).put("is_default", r.i("is_default") == 2 ? 2 : 1);
            if (a.getInt("is_default") == 2) {
                for (JSONObject o : s.where("addresses", "uid", uid)) o.put("is_default", 1);
                a.put("is_default", 2);
            }
            if (!a.has("id")) s.insert("addresses", a);
            r.msg = "保存成功";
            return null;
        });
        routes.put("my_address_list", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : s.where("addresses", "uid", s.user(r, "id").get("id"))) out.put(address(s, a));
            return out;
        });
        routes.put("my_address_show", r -> address(s, s.get("addresses", r.p("id"), "地址不存在")));
        routes.put("my_address_del", r -> {
            if (!s.remove("addresses", r.p("id"))) throw new Backend.Fail("地址不存在");
            r.msg = "删除成功";
            return null;
        });
    }

    /** The fields login answers with. */
    static JSONObject person(JSONObject u) throws JSONException {
        return new JSONObject().put("id", u.getInt("id")).put("avatar", u.optString("avatar"))
                .put("openid", u.optString("openid")).put("mobile", u.optString("mobile")).put("cnname", u.optString("cnname"));
    }

    /** The global settings of the seed (hotline, latest edition, consultation link). */
    static JSONObject settings(Store s) throws JSONException {
        return s.db.getJSONObject("settings");
    }

    static JSONObject byMobile(Store s, String mobile) throws JSONException {
        return mobile.isEmpty() ? null : s.first("users", "mobile", mobile);
    }

    private static String password(Req r) throws Backend.Fail {
        String pwd = r.need("password", "请输入密码");
        if (!pwd.equals(r.p("rpassword"))) throw new Backend.Fail("两次密码不一致");
        return pwd;
    }

    private static int num(String v) {
        return v.matches("\\d+") ? Integer.parseInt(v) : 0;
    }

    private static JSONObject address(Store s, JSONObject a) throws JSONException {
        JSONObject o = new JSONObject(a.toString());
        for (String k : new String[]{"province", "city", "area"}) {
            String name = s.areaName(a.optString(k));
            o.put(k + "_name", name == null ? "" : name);
        }
        return o;
    }
}
