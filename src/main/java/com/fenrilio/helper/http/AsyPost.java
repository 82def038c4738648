/*
 * POST request whose body is the UTF-8 query string, in the same k=v&k2=v2 form that AsyGet puts
 * in the URL.
 */
package com.fenrilio.helper.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * POST 请求，参数以 application/x-www-form-urlencoded 发送
 */
public class AsyPost<T> extends AsyRequest<T> {

    public AsyPost(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    HttpURLConnection send(String url, List<Object[]> params) throws IOException {
        HttpURLConnection connection = open(url);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Closing the stream ends the body before the connection is returned for AsyRequest to
        // read the response.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(query(params).getBytes("UTF-8"));
        }
        return connection;
    }
}
