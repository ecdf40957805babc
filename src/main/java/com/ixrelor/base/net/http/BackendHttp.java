/*
 * Makes one blocking HttpURLConnection call per request against AppConfig.BASE_URL, so callers run
 * it off the Android main thread. fetch builds the address, posts the form if there is one, checks
 * the status and reads the whole body as UTF-8. request then adds a check for an error field in
 * JSON replies.
 */
package com.ixrelor.base.net.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.base.config.AppConfig;
import com.ixrelor.base.utils.AppStateUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 模块化 App 的后端请求：GET，或带 form 时以表单 POST；req 的字段作查询参数；非 2xx 时抛出 IOException。 */
public final class BackendHttp {

    private BackendHttp() {
    }

    /** 回复正文；回复是带 error 的 JSON 对象时抛出其文字。 */
    public static String request(String path, Object req, String form) throws IOException {
        String body = fetch(path, req, form);
        // Only bodies that start with { are parsed, so arrays, plain text and bodies with leading
        // whitespace pass through unchecked. A reply of {"error":"x"} throws IOException("x").
        JSONObject reply = body.startsWith("{") ? JSON.parseObject(body) : null;
        if (reply != null && reply.getString("error") != null) throw new IOException(reply.getString("error"));
        return body;
    }

    /** 回复正文，不看其中的 error。 */
    public static String fetch(String path, Object req, String form) throws IOException {
        String url = AppConfig.BASE_URL + path;
        // With the path "a?b=1" the parameters follow an ampersand, otherwise a question mark. A
        // null req adds nothing.
        if (req != null) url += (path.contains("?") ? "&" : "?") + AppStateUtil.buildParams(req);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Allows ten seconds for connecting and ten for reading, and a timeout surfaces as an
        // IOException.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (form != null) {
                // Turning on output makes this a POST. The form text is written exactly as given,
                // so it is expected to be URL-encoded already.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            // Any status outside 200 to 299 fails, with the status code in the message.
            if (conn.getResponseCode() / 100 != 2) throw new IOException("网络错误 " + conn.getResponseCode());
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // Reads 8 KB at a time into memory until the stream ends.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including when an exception is thrown.
            conn.disconnect();
        }
    }
}
