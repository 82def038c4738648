/*
 * Part of the backend stand-in (see Backend.java): one request's parameters, read from the query string, a
 * form-urlencoded body or a multipart body (the body wins over the query). Uploaded files are saved and get a URL.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Req {
    private final Map<String, String> params = new HashMap<>();
    /** Uploaded file parts: parameter name to the URL the file is served at. */
    public final Map<String, String> files = new HashMap<>();
    /** error_msg of the answer. */
    public String msg = "操作成功";
    /** Keys put beside error_code and data at the top of the answer (e.g. out_trade_no). */
    public final Map<String, Object> extra = new LinkedHashMap<>();

    Req(HttpExchange ex, File dir, String baseUrl) throws IOException {
        this(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = Backend.readAll(ex.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), dir, baseUrl);
        } else if (body.length > 0) {
            decode(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The parameters of a query string alone (null for none). */
    Req(String query) throws IOException {
        decode(query);
    }

    private void decode(String s) throws IOException {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!v.isEmpty() || !params.containsKey(k)) params.put(k, v);
        }
    }

    private void multipart(byte[] body, String boundary, File dir, String baseUrl) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = attr(headers, "name");
            if (name == null) continue;
            String fileName = attr(headers, "filename");
            if (fileName != null) {
                String stored = UUID.randomUUID() + "-" + new File(fileName).getName();
                Files.write(new File(dir, stored).toPath(), value.getBytes(StandardCharsets.ISO_8859_1));
                files.put(name, baseUrl + "files/" + stored);
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    /** The parameter, "" when absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** True when the parameter was sent, even empty. */
    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The parameter as an int, 0 when absent or empty. */
    public int i(String name) {
        String v = p(name).trim();
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** A list parameter sent as name[0], name[1], ... (files included, as their URLs). */
    public List<String> list(String name) {
        List<String> out = new ArrayList<>();
        for (int k = 0; ; k++) {
            String key = name + "[" + k + "]";
            if (params.containsKey(key)) out.add(params.get(key));
            else if (files.containsKey(key)) out.add(files.get(key));
            else return out;
        }
    }

    /** The required parameter; refuses the request with msg when it is empty. */
    public String need(String name, String msg) throws Backend.Fail {
        String v = p(name).trim();
        if (v.isEmpty()) throw new Backend.Fail(msg);
        return v;
    }
}
