/*
 * Base for GET requests; @HttpServer supplies the server address that subclasses pair with their
 * @HttpInlet paths.
 */
package com.lc.bererjiankang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer("http://server.example/api/")
public class BaseAsyGet<T> extends AsyGet<T> {

    public BaseAsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }
}
