/*
 * Multipart request whose send streams each parameter as one part. A File value becomes a file
 * part, with its bytes copied in 8 KB chunks. Any other value is written as text through string
 * concatenation, and a closing boundary ends the body.
 */
package com.fenrilio.helper.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * multipart/form-data 表单请求，File 参数作为文件上传
 */
public class AsyPostForm<T> extends AsyRequest<T> {

    private static final String BOUNDARY = "----AsyPostFormBoundary";

    public AsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    HttpURLConnection send(String url, List<Object[]> params) throws IOException {
        HttpURLConnection connection = open(url);
        connection.setDoOutput(true);
        // Chunked streaming sends bytes as they are written, so a file is never buffered whole and
        // no Content-Length is needed.
        connection.setChunkedStreamingMode(0);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        try (OutputStream out = connection.getOutputStream()) {
            for (Object[] param : params) {
                // Each part opens with --boundary and a Content-Disposition line; the blank line
                // after the headers separates them from the content.
                String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param[0] + "\"";
                if (param[1] instanceof File) {
                    File file = (File) param[1];
                    out.write((head + "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    try (InputStream in = new FileInputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                } else {
                    out.write((head + "\r\n\r\n" + param[1]).getBytes("UTF-8"));
                }
                // This CRLF ends the part's content before the next boundary line.
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        }
        return connection;
    }
}
