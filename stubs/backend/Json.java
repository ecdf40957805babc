// Part of the stand-in server (see Backend): reply shapes and small JSON helpers.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class Json {
    private Json() {
    }

    /** Main API success: {success, error_code 0, success_msg, data}. */
    public static JSONObject ok(Object data) {
        return ok(data, "操作成功");
    }

    public static JSONObject ok(Object data, String msg) {
        JSONObject o = obj("success", true, "error_code", 0, "error_msg", msg, "success_msg", msg);
        return data == null ? o : put(o, "data", data);
    }

    /** Main API failure with the error code the screens switch on. */
    public static JSONObject fail(int code, String msg) {
        return obj("success", false, "error_code", code, "error_msg", msg, "success_msg", "");
    }

    /** Weipan success: {success, desc "success", data}. */
    public static JSONObject wp(Object data) {
        JSONObject o = obj("success", true, "desc", "success");
        return data == null ? o : put(o, "data", data);
    }

    /** Weipan failure; desc is the code the screens match. */
    public static JSONObject wpFail(String desc) {
        return obj("success", false, "desc", desc, "error_msg", desc);
    }

    /** Weipan reply to a missing or unknown access token. */
    public static JSONObject wpNoToken() {
        return obj("success", false, "error", "invalid_token", "error_msg", "Invalid access token", "error_description", "Invalid access token");
    }

    public static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    public static JSONObject put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v instanceof Collection ? arr((Collection<?>) v) : v);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    public static JSONArray arr(Collection<?> items) {
        JSONArray a = new JSONArray();
        for (Object o : items) {
            a.put(o);
        }
        return a;
    }

    /** Page (1-based) of a list. */
    public static JSONArray page(List<?> items, int page, int per) {
        JSONArray a = new JSONArray();
        int from = Math.max(0, (Math.max(page, 1) - 1) * per);
        for (int i = from; i < items.size() && i < from + per; i++) {
            a.put(items.get(i));
        }
        return a;
    }

    /** A copy of o with only the named fields. */
    public static JSONObject pick(JSONObject o, String... fields) {
        JSONObject c = new JSONObject();
        for (String f : fields) {
            if (o.has(f)) {
                put(c, f, o.opt(f));
            }
        }
        return c;
    }

    /** A shallow copy. */
    public static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String now() {
        return time(System.currentTimeMillis());
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
