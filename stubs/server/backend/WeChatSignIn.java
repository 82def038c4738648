/*
 * Stand-in for WeChat's sign-in service (api.weixin.qq.com), which WXEntryActivity asks for the user after a
 * WeChat sign-in; the app reaches it through the system property wx.server (this server's root URL). The answers
 * are computed from the request: the code gives the access token and the openid "wx-" + code, the openid gives
 * the nickname and a picture URL of this server.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class WeChatSignIn {

    static void register(HttpServer http) {
        final String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/sns/oauth2/access_token", ex -> {
            String code = new Req(ex.getRequestURI().getRawQuery()).p("code");
            if (code.isEmpty()) {
                send(ex, error());
            } else {
                send(ex, json("access_token", "token-" + code, "openid", "wx-" + code));
            }
        });
        http.createContext("/sns/userinfo", ex -> {
            Req q = new Req(ex.getRequestURI().getRawQuery());
            String openid = q.p("openid");
            if (!openid.startsWith("wx-") || !("token-" + openid.substring(3)).equals(q.p("access_token"))) {
                send(ex, error());
            } else {
                send(ex, json("openid", openid, "nickname", "微信用户" + openid.substring(3), "headimgurl", base + "files/" + openid + ".png"));
            }
        });
    }

    private static String error() throws IOException {
        return json("errcode", "40029", "errmsg", "invalid code");
    }

    private static String json(String... keyValues) throws IOException {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) o.put(keyValues[i], keyValues[i + 1]);
            return o.toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange ex, String body) throws IOException {
        Backend.send(ex, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
