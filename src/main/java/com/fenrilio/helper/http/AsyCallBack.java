/*
 * Callback base class whose longer overloads forward by default to the shorter ones, so a subclass
 * overrides whichever form it needs; anything they throw is logged by AsyRequest.
 */
package com.fenrilio.helper.http;

/**
 * 请求回调，均在主线程执行。框架调用 4 参 onSuccess 或 3 参 onFail，最后 3 参 onEnd；
 * 它们的默认实现转到参数较少的形式。o 为响应的 JSONObject(网络失败时为 null)
 */
public class AsyCallBack<T> {

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onSuccess(String toast, int type, Object o, T t) throws Exception {
        onSuccess(toast, type, t);
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onFail(String toast, int type, Object o) throws Exception {
        onFail(toast, type);
    }

    public void onEnd(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type, Object o) throws Exception {
        onEnd(toast, type);
    }
}
