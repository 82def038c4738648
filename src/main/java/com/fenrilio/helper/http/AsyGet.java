/*
 * GET request that appends the query after '?', or after '&' when the URL already has one: /a?p=1
 * with k=v opens /a?p=1&k=v.
 */
package com.fenrilio.helper.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * GET 请求，参数拼在查询串中
 */
public class AsyGet<T> extends AsyRequest<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    HttpURLConnection send(String url, List<Object[]> params) throws IOException {
        return open(url + (url.indexOf('?') < 0 ? "?" : "&") + query(params));
    }
}
