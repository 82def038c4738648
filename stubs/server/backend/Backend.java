/*
 * Stand-in for the app's backend (the @HttpServer address of conn/BaseAsyPost): a small replacement server on
 * 127.0.0.1 built on the JDK's com.sun.net.httpserver. State is kept in memory, seeded from stubs/server/seed.json;
 * every answer is computed from the request and that state, in the envelope the parsers read
 * ({"error_code":200,"error_msg":...,"data":...}). Uploaded files and pictures are served back under /files/.
 * Run on its own: Backend.main (prints the address to give the app as -Dapp.server=...).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    /** One endpoint: computes the answer's data from the request and the store; throws Fail to refuse. */
    public interface Api {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: sent as error_code 400 with the message, which the app toasts. */
    public static class Fail extends Exception {
        public Fail(String msg) {
            super(msg);
        }
    }

    private final Map<String, Api> routes = new HashMap<>();
    private final HttpServer http;
    public final Store store;
    private final File files;

    public Backend(int port, String seed) throws IOException, JSONException {
        files = Files.createTempDirectory("backend-files").toFile();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::api);
        http.createContext("/files/", this::file);
        store = new Store(seed, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        AccountApi.register(routes, store);
        ContentApi.register(routes, store);
        ShopApi.register(routes, store);
        PointsApi.register(routes, store);
        WeChatSignIn.register(http);
    }

    /** Starts a server on a free loopback port (port 0) or the given one, seeded from the data file. */
    public static Backend start(int port) throws IOException, JSONException {
        Backend b = new Backend(port, System.getProperty("backend.seed", "stubs/server/seed.json"));
        b.http.start();
        return b;
    }

    /** The address the app is pointed at through -Dapp.server. */
    public String url() {
        return store.baseUrl + "api/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening: " + b.url());
    }

    private void api(HttpExchange ex) throws IOException {
        try {
            send(ex, "application/json; charset=utf-8", answer(ex).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject answer(HttpExchange ex) throws IOException, JSONException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        JSONObject out = new JSONObject();
        try {
            Req r = new Req(ex, files, store.baseUrl);
            Api api = routes.get(path);
            if (api == null) throw new Fail("no such endpoint: " + path);
            Object data;
            synchronized (store) {
                data = api.handle(r);
            }
            out.put("error_code", 200).put("error_msg", r.msg).put("data", data == null ? "" : data);
            for (Map.Entry<String, Object> e : r.extra.entrySet()) out.put(e.getKey(), e.getValue());
        } catch (Fail f) {
            out.put("error_code", 400).put("error_msg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out.put("error_code", 500).put("error_msg", String.valueOf(e));
        }
        return out;
    }

    /** Uploaded files by name; any other name gets a small solid placeholder picture. */
    private void file(HttpExchange ex) throws IOException {
        String name = URLDecoder.decode(ex.getRequestURI().getPath().substring("/files/".length()), "UTF-8");
        File f = new File(files, name.replace("/", "_"));
        if (f.isFile()) send(ex, "application/octet-stream", Files.readAllBytes(f.toPath()));
        else send(ex, "image/png", Store.placeholderPng(name.hashCode()));
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
