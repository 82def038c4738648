/*
 * Base for AsyPostForm requests on the same @HttpServer address; subclasses sending files or list
 * fields extend it and may override fieldKey.
 */
package com.lc.bererjiankang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer("http://server.example/api/")
public class BaseAsyPostForm<T> extends AsyPostForm<T> {

    public BaseAsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }
}
