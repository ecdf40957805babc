// Part of the stand-in server (see Backend): one parsed request.
package backend;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Query and form parameters merged into one map, the raw body, and the path segments a route's "*" caught. */
public final class Req {
    public final String method;
    public final String host;
    public final String path;
    public final String body;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<String> seg = new ArrayList<>();

    Req(String method, String host, String path, String query, String body, String contentType) {
        this.method = method;
        this.host = host;
        this.path = path == null ? "/" : path.replaceAll("/+", "/");
        this.body = body;
        parse(query);
        if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
            parse(body);
        }
    }

    private void parse(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (!k.isEmpty()) {
                params.put(decode(k), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public String str(String name) {
        return params.get(name);
    }

    public String str(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int num(String name, int def) {
        try {
            return (int) Double.parseDouble(params.get(name).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public double dbl(String name, double def) {
        try {
            return Double.parseDouble(params.get(name).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** The i-th segment caught by a "*" in the route. */
    public String seg(int i) {
        return i < seg.size() ? seg.get(i) : null;
    }

    /** The body as a JSON object (empty when it is none). */
    public JSONObject json() {
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
