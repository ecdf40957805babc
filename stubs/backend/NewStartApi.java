// Part of the stand-in server (see Backend): the modular app's start (ads, tab menu, agreement pages).
package backend;

import org.json.JSONObject;

/** Host app.api.example: app/ads, app/menu/tabs and app/page/* (the agreement texts); lists as {"list":[...]}. */
public final class NewStartApi {
    private static final String API = NewHqApi.HOST;

    private NewStartApi() {
    }

    static void register() {
        // position: splash (start screen) or optional (watchlist entries).
        Backend.route(API, "/app/ads", r -> Json.obj("list", Store.where("app_ads", a -> a.optString("position").equals(r.str("position", "")))));
        // The five main tabs in order; trade=0 puts "discover" in place of "trade".
        Backend.route(API, "/app/menu/tabs", r -> Json.obj("list", Store.where("app_tabs", t -> !t.has("trade")
                || t.optInt("trade") == r.num("trade", 1))));
        Backend.route(API, "/app/page/*", r -> {
            JSONObject p = Store.find("app_pages", "name", r.seg(0));
            return p == null ? null : OldStartApi.page(p.optString("title"), p.optString("text"));
        });
    }
}
