/*
 * Base of the HTTP requests. execute turns public instance fields into name/value pairs on the
 * calling thread, builds the URL and queues the call on one shared worker. There send writes the
 * request, the whole body is parsed as a JSONObject and passed to parser. The outcome is posted to
 * the main looper, which closes the loading dialog and calls onSuccess or onFail, then onEnd.
 */
package com.fenrilio.helper.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求基类：子类的 public 非静态字段即请求参数(null 不发送，List 元素用 fieldKey 命名)，
 * 地址为 @HttpServer + @HttpInlet。parser 在后台线程执行，回调在主线程执行
 */
public abstract class AsyRequest<T> {

    /**
     * 请求按发出的顺序逐个执行，回调也按此顺序到达：后发的请求(如切换筛选)的结果不会被先发的覆盖
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        // A daemon thread does not keep the process alive.
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });

    /**
     * 提示文字，由 parser 设置并传给回调
     */
    protected String TOAST;
    private final AsyCallBack<T> callBack;

    public AsyRequest(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /**
     * 解析响应，返回 null 或抛出异常表示失败
     */
    protected T parser(JSONObject object) throws Exception {
        return null;
    }

    /**
     * List 字段第 index 个元素的参数名
     */
    protected String fieldKey(String key, int index) {
        // By default each element reuses the field name, so ids holding [1, 2] sends ids=1&ids=2.
        return key;
    }

    public void execute() {
        execute(true, 0);
    }

    public void execute(boolean showLoading) {
        execute(showLoading, 0);
    }

    public void execute(int type) {
        execute(true, type);
    }

    public void execute(boolean showLoading, int type) {
        List<Object[]> params = new ArrayList<>();
        try {
            // getFields returns public fields only, inherited ones included; values are read now,
            // so changing them after execute does not affect this call.
            for (Field field : getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(this);
                // A List adds one pair per element, an empty List none; null fields are left out.
                if (value instanceof List) {
                    List<?> list = (List<?>) value;
                    for (int i = 0; i < list.size(); i++) {
                        params.add(new Object[]{fieldKey(field.getName(), i), list.get(i)});
                    }
                } else if (value != null) {
                    params.add(new Object[]{field.getName(), value});
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String server = System.getProperty("app.server");
        String url = (server != null ? server : getClass().getAnnotation(HttpServer.class).value())
                + getClass().getAnnotation(HttpInlet.class).value();
        if (showLoading) {
            Http.getInstance().show();
        }
        // Bound to the main looper, so callbacks run on the main thread whatever thread called
        // execute.
        Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            JSONObject root = null;
            T result = null;
            // Reset per run, since this object may still hold text from an earlier call.
            TOAST = "";
            try {
                HttpURLConnection connection = send(url, params);
                try (InputStream in = connection.getInputStream()) {
                    // The \A delimiter makes next() return the whole stream as one token; an empty
                    // body makes next() throw, which the catch below handles.
                    root = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                }
                result = parser(root);
            } catch (Exception e) {
                Log.e("Http", url, e);
                // The network error text is set only when no JSON arrived; if parser fails
                // afterwards, TOAST keeps what parser set.
                if (root == null) {
                    TOAST = "网络异常";
                }
            }
            // Copied before posting, because a later execute on this object resets TOAST on the
            // worker while this post is still waiting.
            JSONObject o = root;
            T t = result;
            String toast = TOAST;
            handler.post(() -> {
                if (showLoading) {
                    Http.getInstance().dismiss();
                }
                try {
                    // A null result, whether returned by parser or left by an exception, counts as
                    // failure.
                    if (t != null) {
                        callBack.onSuccess(toast, type, o, t);
                    } else {
                        callBack.onFail(toast, type, o);
                    }
                } catch (Exception e) {
                    Log.e("Http", url, e);
                }
                // onEnd has its own try, so it runs even when onSuccess or onFail throws.
                try {
                    callBack.onEnd(toast, type, o);
                } catch (Exception e) {
                    Log.e("Http", url, e);
                }
            });
        });
    }

    /**
     * 打开连接并发出请求
     */
    abstract HttpURLConnection send(String url, List<Object[]> params) throws IOException;

    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts use readTimeout seconds; the default 30 becomes 30000 ms.
        connection.setConnectTimeout(Http.getInstance().readTimeout * 1000);
        connection.setReadTimeout(Http.getInstance().readTimeout * 1000);
        return connection;
    }

    static String query(List<Object[]> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Object[] param : params) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Names and values are URL-encoded in UTF-8, so a b becomes a+b; non-String values go
            // through String.valueOf.
            builder.append(URLEncoder.encode((String) param[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param[1]), "UTF-8"));
        }
        return builder.toString();
    }
}
