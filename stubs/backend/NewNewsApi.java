// Part of the stand-in server (see Backend): the modular app's strategy articles, news search and collections.
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Host app.api.example, news/...: articles (type 1 strategy, 2 news; table news_articles) by page
 * (0-based, 20 a page) with their page, search, and each member's collection (news_collections;
 * a member is member_uuid, 0 before login). A refused request answers {"error": text}.
 */
public final class NewNewsApi {
    private static final String API = NewHqApi.HOST;
    private static final int PER = 20;

    private NewNewsApi() {
    }

    static void register() {
        Backend.route(API, "/news/strategy/list", r -> page(r, a -> a.optInt("type") == 1));
        // type: the search tab's news type (0 any).
        Backend.route(API, "/news/search", r -> {
            String k = keyword(r);
            int type = r.num("type", 0);
            return page(r, a -> (type == 0 || a.optInt("type") == type) && matches(a, k));
        });
        // Symbols whose code or name hold the keyword, and a page of the articles that do.
        Backend.route(API, "/news/search/all", r -> {
            String k = keyword(r);
            List<JSONObject> symbols = NewHqApi.search(k, NewHqApi.member(r));
            for (JSONObject found : symbols) {
                JSONObject s = NewHqApi.symbol(found.optString("symbol"));
                Json.put(found, "digits", s.optInt("digits"));
                Json.put(found, "yestodayPrice", NewHqApi.yesterdayClose(s));
            }
            return Json.obj("symbol_list", symbols, "information_list", page(r, a -> matches(a, k)).opt("list"));
        });
        Backend.route(API, "/news/collection/list", r -> {
            int member = NewHqApi.member(r);
            if (member == 0) {
                return Json.obj("error", "请先登录");
            }
            List<JSONObject> mine = Store.where("news_collections", c -> c.optInt("member_uuid") == member);
            mine.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : mine) {
                out.add(Store.find("news_articles", "id", c.optInt("article_id")));
            }
            return list(out, r.num("page", 0), member);
        });
        Backend.route(API, "/news/collection/add", r -> collect(r, true));
        Backend.route(API, "/news/collection/remove", r -> collect(r, false));
        Backend.route(API, "/news/page/*", r -> {
            JSONObject a = Store.find("news_articles", "id", r.seg(0));
            return a == null ? null : OldStartApi.page(a.optString("title"), a.optString("source") + " " + a.optString("create_time")
                    + "</p><p>" + a.optString("summary") + "</p><p>以上内容仅供参考，不构成投资建议。");
        });
    }

    private static JSONObject collect(Req r, boolean add) {
        int member = NewHqApi.member(r);
        if (member == 0) {
            return Json.obj("error", "请先登录");
        }
        int id = r.num("id", 0);
        if (Store.find("news_articles", "id", id) == null) {
            return Json.obj("error", "文章不存在");
        }
        Store.remove("news_collections", c -> c.optInt("member_uuid") == member && c.optInt("article_id") == id);
        if (add) {
            Store.insert("news_collections", Json.obj("member_uuid", member, "article_id", id, "time", System.nanoTime()));
        }
        return Json.obj("id", id, "collection", add ? 1 : 0);
    }

    private static JSONObject page(Req r, Predicate<JSONObject> p) {
        List<JSONObject> l = Store.where("news_articles", p);
        l.sort((a, b) -> b.optString("create_time").compareTo(a.optString("create_time")));
        return list(l, r.num("page", 0), NewHqApi.member(r));
    }

    /** One page of articles as the app reads them: with their address, the member's collection flag and quotes. */
    private static JSONObject list(List<JSONObject> all, int page, int member) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = Math.max(0, page) * PER; i < all.size() && out.size() < PER; i++) {
            JSONObject a = Json.pick(all.get(i), "id", "type", "title", "summary", "source", "create_time", "symbol");
            int id = a.optInt("id");
            Json.put(a, "h5_url", "http://" + API + "/news/page/" + id);
            Json.put(a, "collection", Store.where("news_collections", c -> c.optInt("member_uuid") == member
                    && c.optInt("article_id") == id).isEmpty() ? 0 : 1);
            JSONObject s = NewHqApi.symbol(a.optString("symbol"));
            if (s != null) {
                Json.put(a, "symbol_cn", s.optString("symbolName"));
                Json.put(a, "digits", s.optInt("digits"));
                Json.put(a, "yestodayPrice", NewHqApi.yesterdayClose(s));
                Json.put(a, "lastPrice", NewHqApi.lastPrice(s, System.currentTimeMillis()));
            }
            out.add(a);
        }
        return Json.obj("list", out);
    }

    private static String keyword(Req r) {
        return r.str("keyword", "").trim().toLowerCase(Locale.ROOT);
    }

    private static boolean matches(JSONObject a, String k) {
        return !k.isEmpty() && (a.optString("title").toLowerCase(Locale.ROOT).contains(k)
                || a.optString("summary").toLowerCase(Locale.ROOT).contains(k)
                || a.optString("symbol").toLowerCase(Locale.ROOT).contains(k));
    }
}
