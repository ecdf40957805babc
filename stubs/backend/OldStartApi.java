// Part of the stand-in server (see Backend): the old app's start path (member tags, events, banners).
package backend;

import org.json.JSONObject;

import java.util.List;

/** Main API host of the old app; app events (banners, business pictures, activity list) and their pages. */
public final class OldStartApi {
    public static final String API = "api.chartsite.example";

    private OldStartApi() {
    }

    static void register() {
        // Push tags of the four member groups.
        Backend.route(API, "/get_member_type", r -> Json.ok(Store.record("member_type")));
        // type 1 home banner, 4 business pictures, 2 (default) activities; time: only newer ones.
        Backend.route(API, "/get_app_event", r -> {
            int type = r.num("type", 2);
            int top = r.num("is_top", -1);
            int show = r.num("is_show", -1);
            String time = r.str("time", "");
            List<JSONObject> l = Store.where("events", e -> e.optInt("type") == type
                    && (top < 0 || e.optInt("is_top") == top)
                    && (show < 0 || e.optInt("is_show") == show)
                    && (time.isEmpty() || e.optString("create_time").compareTo(time) > 0));
            l.sort((a, b) -> b.optString("create_time").compareTo(a.optString("create_time")));
            return Json.ok(Json.arr(l));
        });
        Backend.route(API, "/event/*", r -> {
            JSONObject e = Store.find("events", "id", r.seg(0).replace(".html", ""));
            return e == null ? null : page(e.optString("title"), e.optString("summary"));
        });
    }

    /** A plain HTML page. */
    public static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }
}
