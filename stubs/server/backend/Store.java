/*
 * Part of the backend stand-in (see Backend.java): the in-memory state, seeded from stubs/server/seed.json (one
 * JSON object of tables, each an array of records with an "id"). Picture paths in the seed written as "/files/..."
 * become URLs of this server. Also the SMS gateway's stand-in: codes sent are kept and written to the log.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Store {
    /** Rows per page of the paged lists. */
    public static final int SIZE = 10;

    /** A condition a record passes or not. */
    public interface Test {
        boolean ok(JSONObject o) throws JSONException;
    }

    public final String baseUrl;
    public final JSONObject db;
    private final Map<String, String> smsCodes = new HashMap<>();
    /** The highest id issued per table, so an id is never reused after its record is removed. */
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Random random = new Random();

    Store(String seedPath, String baseUrl) throws IOException, JSONException {
        this.baseUrl = baseUrl;
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        db = new JSONObject(text.replace("\"/files/", "\"" + baseUrl + "files/"));
    }

    /** The table of that name (made empty when the seed has none). */
    public JSONArray table(String name) throws JSONException {
        JSONArray t = db.optJSONArray(name);
        if (t == null) db.put(name, t = new JSONArray());
        return t;
    }

    /** The record of that table whose id is id (compared as text), or null. */
    public JSONObject find(String table, Object id) throws JSONException {
        return first(table, "id", id);
    }

    /** The first record of the table matching all key/value pairs (compared as text), or null. */
    public JSONObject first(String table, Object... kv) throws JSONException {
        List<JSONObject> l = where(table, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The records of the table matching all key/value pairs (compared as text), in table order. */
    public List<JSONObject> where(String table, Object... kv) throws JSONException {
        return where(table, o -> {
            for (int i = 0; i < kv.length; i += 2) if (!is(o, (String) kv[i], kv[i + 1])) return false;
            return true;
        });
    }

    /** The records of the table that pass the test, in table order. */
    public List<JSONObject> where(String table, Test t) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : rows(table(table))) if (t.ok(o)) out.add(o);
        return out;
    }

    /** Whether the record's field, compared as text, is v. */
    public static boolean is(JSONObject o, String key, Object v) {
        return o.optString(key).equals(String.valueOf(v));
    }

    /** The records (objects) of a JSON array as a list, in order. */
    public static List<JSONObject> rows(JSONArray a) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int k = 0; k < a.length(); k++) out.add(a.getJSONObject(k));
        return out;
    }

    /** The records in reverse order (the newest, added last, first). */
    public static List<JSONObject> newest(List<JSONObject> l) {
        List<JSONObject> out = new ArrayList<>(l);
        Collections.reverse(out);
        return out;
    }

    /** The name of the region (province, city or district in areas) of that id, or null when there is none. */
    public String areaName(Object id) throws JSONException {
        JSONObject area = find("areas", id);
        return area == null ? null : area.optString("classname");
    }

    /** The record, or a refusal with msg. */
    public JSONObject get(String table, Object id, String msg) throws Backend.Fail, JSONException {
        JSONObject o = find(table, id);
        if (o == null) throw new Backend.Fail(msg);
        return o;
    }

    /** Adds the record under an id above every one the table has had and returns it. */
    public JSONObject insert(String table, JSONObject o) throws JSONException {
        JSONArray t = table(table);
        int max = lastIds.getOrDefault(table, 0);
        for (int k = 0; k < t.length(); k++) max = Math.max(max, t.getJSONObject(k).optInt("id"));
        lastIds.put(table, max + 1);
        o.put("id", max + 1);
        t.put(o);
        return o;
    }

    /** Removes the records of that table whose id is id; true when one was there. */
    public boolean remove(String table, Object id) throws JSONException {
        JSONArray t = table(table);
        for (int k = t.length() - 1; k >= 0; k--) {
            if (is(t.getJSONObject(k), "id", id)) {
                t.remove(k);
                return true;
            }
        }
        return false;
    }

    /** The logged-in user the request names in that field; refused when empty or unknown. */
    public JSONObject user(Req r, String field) throws Backend.Fail, JSONException {
        String uid = r.p(field);
        if (uid.isEmpty()) throw new Backend.Fail("请先登录");
        return get("users", uid, "用户不存在");
    }

    /** Page page (from 1) of size rows of all. */
    public static JSONArray page(JSONArray all, int page, int size) throws JSONException {
        JSONArray out = new JSONArray();
        for (int k = (Math.max(page, 1) - 1) * size; k < all.length() && out.length() < size; k++) out.put(all.get(k));
        return out;
    }

    /** The last page number for n rows (1 when there are none). */
    public static int lastPage(int n, int size) {
        return Math.max(1, (n + size - 1) / size);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The SMS gateway's stand-in: makes a code for the mobile, keeps it and writes it to the log. */
    public String sendCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": code " + code);
        return code;
    }

    /** The last code sent to that mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Refuses unless code is the last one sent to mobile. */
    public void checkCode(String mobile, String code) throws Backend.Fail {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw new Backend.Fail("验证码错误");
    }

    /** A 16x16 PNG of one solid colour, the colour taken from seed. */
    static byte[] placeholderPng(int seed) throws IOException {
        int w = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(64 + (seed & 0x7f));
                raw.write(64 + ((seed >> 8) & 0x7f));
                raw.write(64 + ((seed >> 16) & 0x7f));
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
