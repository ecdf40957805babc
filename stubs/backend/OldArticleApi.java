// Part of the stand-in server (see Backend): the old app's articles, favourites, tags, authors, RSS and keywords.
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.OldStartApi.API;

/**
 * Tables: articles (type_id = tag, analyst_id = author), tags (type 1 commodity, 2 forex),
 * authors, rss (member subscriptions; rss_type 1 tag, 2 author), rss_read, collections, keywords.
 */
public final class OldArticleApi {
    private OldArticleApi() {
    }

    static void register() {
        Backend.route(API, "/get_articles", r -> {
            int tid = r.num("tid", 0), aid = r.num("aid", 0);
            List<String> words = new ArrayList<>(Arrays.asList(r.str("s", "").trim().split("\\s+")));
            words.remove("");
            List<JSONObject> l = sorted(Store.where("articles", a -> (tid == 0 || a.optInt("article_type_id") == tid)
                    && (aid == 0 || a.optInt("analyst_id") == aid)
                    && words.stream().allMatch(w -> a.optString("title").contains(w) || a.optString("summary").contains(w)
                    || a.optString("type_name").contains(w) || a.optString("analyst_name").contains(w))));
            return Json.ok(Json.page(list(l), r.num("page", 1), r.num("per_page", 10)));
        });
        Backend.route(API, "/get_article", r -> {
            JSONObject a = Store.find("articles", "id", r.num("id", 0));
            if (a == null) {
                return Json.fail(1, "文章不存在");
            }
            Json.put(a, "hits", a.optInt("hits") + 1);
            int member = r.num("member_id", 0);
            JSONObject d = Json.pick(a, "analyst_id", "article_type_id", "byname", "image_url", "like_num", "hits",
                    "type_name", "analyst_name", "analyst_image", "o_name", "t_name", "summary");
            Json.put(d, "article_id", a.optInt("id"));
            Json.put(d, "article_title", a.optString("title"));
            Json.put(d, "article_content", a.optString("article_content"));
            Json.put(d, "article_date", a.optString("time"));
            Json.put(d, "collection", collected(member, a.optInt("id")) ? "1" : "0");
            Json.put(d, "analyst_rss", rss(member, 2, a.optInt("analyst_id")) != null ? 1 : 0);
            Json.put(d, "type_rss", rss(member, 1, a.optInt("article_type_id")) != null ? 1 : 0);
            return Json.ok(d);
        });
        Backend.route(API, "/get_relevant_article", r -> {
            JSONObject a = Store.find("articles", "id", r.num("id", 0));
            List<JSONObject> out = new ArrayList<>();
            if (a != null) {
                // Same tag or author first, then the newest others: the screen shows exactly five.
                List<JSONObject> others = sorted(Store.where("articles", x -> x.optInt("id") != a.optInt("id")));
                others.sort((x, y) -> Boolean.compare(!near(a, x), !near(a, y)));
                for (JSONObject o : others) {
                    if (out.size() < 5) {
                        out.add(Json.obj("article_id", o.optInt("id"), "article_title", o.optString("title")));
                    }
                }
            }
            return Json.ok(Json.arr(out));
        });
        Backend.route(API, "/get_recommend_article", r -> {
            List<JSONObject> l = Store.all("articles");
            l.sort((a, b) -> b.optInt("hits") - a.optInt("hits"));
            return Json.ok(Json.page(list(l), 1, r.num("limit", 3)));
        });
        Backend.route(API, "/get_spider_articles", r -> {
            if (r.str("id") != null) {
                JSONObject a = Store.find("articles", "id", r.num("id", 0));
                return a == null ? Json.fail(1, "文章不存在") : Json.ok(a);
            }
            return Json.ok(Json.page(list(sorted(Store.all("articles"))), r.num("page", 1), r.num("per_page", 10)));
        });
        Backend.route(API, "/add_collection", r -> {
            int member = r.num("member_id", 0), id = r.num("article_id", 0);
            if (OldAccountApi.noUser(member)) {
                return Json.fail(1, "请先登录");
            }
            if (Store.find("articles", "id", id) == null) {
                return Json.fail(1, "文章不存在");
            }
            if (collected(member, id)) {
                return Json.fail(1, "已收藏");
            }
            Store.insert("collections", Json.obj("member_id", member, "article_id", id, "update_time", Json.now()));
            return Json.ok(null, "收藏成功");
        });
        Backend.route(API, "/delete_collection", r -> {
            int member = r.num("member_id", 0);
            Set<String> ids = new HashSet<>(Arrays.asList(r.str("article_ids", "").split(",")));
            int n = Store.remove("collections", c -> c.optInt("member_id") == member && ids.contains(c.optString("article_id")));
            return n == 0 ? Json.fail(1, "没有可取消的收藏") : Json.ok(null, "取消收藏成功");
        });
        Backend.route(API, "/collections", r -> {
            int member = r.num("member_id", 0);
            List<JSONObject> out = new ArrayList<>();
            List<JSONObject> cs = Store.where("collections", c -> c.optInt("member_id") == member);
            for (int i = cs.size() - 1; i >= 0; i--) {
                JSONObject a = Store.find("articles", "id", cs.get(i).optInt("article_id"));
                if (a != null) {
                    JSONObject c = Json.pick(a, "id", "image_url", "analyst_name", "type_name", "o_name", "t_name");
                    Json.put(c, "article_title", a.optString("title"));
                    Json.put(c, "analyst_url", a.optString("analyst_image"));
                    Json.put(c, "update_time", cs.get(i).optString("update_time"));
                    out.add(c);
                }
            }
            return Json.ok(Json.page(out, r.num("page", 1), r.num("per_page", 10)));
        });
        Backend.route(API, "/get_types", r -> {
            int type = r.num("type", 0), member = r.num("member_id", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : Store.where("tags", t -> type == 0 || t.optInt("type") == type)) {
                out.add(withRss(t, member, 1, t.optInt("type_id")));
            }
            return Json.ok(Json.arr(out));
        });
        Backend.route(API, "/get_authors", r -> {
            int member = r.num("member_id", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : Store.all("authors")) {
                out.add(withRss(a, member, 2, a.optInt("id")));
            }
            return Json.ok(Json.arr(out));
        });
        Backend.route(API, "/rss", r -> {
            int member = r.num("member_id", 0), pkg = r.num("package_id", 0), type = r.num("rss_type", 1);
            if (OldAccountApi.noUser(member)) {
                return Json.fail(1, "请先登录");
            }
            if (rss(member, type, pkg) != null) {
                return Json.fail(1, "已订阅");
            }
            Store.insert("rss", Json.obj("id", Store.nextId("rss", "id"), "member_id", member, "package_id", pkg,
                    "rss_name", r.str("rss_name", ""), "rss_type", type, "create_time", Json.now()));
            return Json.ok(null, "订阅成功");
        });
        Backend.route(API, "/cancel_rss", r -> {
            int member = r.num("member_id", 0);
            Set<String> ids = new HashSet<>(Arrays.asList(r.str("ids", "").split(",")));
            int n = Store.remove("rss", s -> s.optInt("member_id") == member && ids.contains(s.optString("id")));
            return n == 0 ? Json.fail(1, "没有可取消的订阅") : Json.ok(null, "取消订阅成功");
        });
        Backend.route(API, "/get_rss", r -> {
            int member = r.num("member_id", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : Store.where("rss", s -> s.optInt("member_id") == member)) {
                out.add(Json.pick(s, "id", "rss_name", "rss_type", "package_id"));
            }
            return Json.ok(Json.arr(out));
        });
        Backend.route(API, "/get_article_rss", r -> {
            int member = r.num("member_id", 0);
            if (Store.where("rss", s -> s.optInt("member_id") == member).isEmpty()) {
                return Json.fail(1, "您还没有订阅任何栏目");
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : subscribed(member)) {
                JSONObject c = Json.copy(a);
                Json.put(c, "is_read", read(member, a.optInt("id")) ? 1 : 0);
                out.add(c);
            }
            return Json.ok(Json.page(out, r.num("page", 1), r.num("per_page", 15)));
        });
        Backend.route(API, "/rss_count", r -> {
            int member = r.num("member_id", 0);
            int n = 0;
            for (JSONObject a : subscribed(member)) {
                n += read(member, a.optInt("id")) ? 0 : 1;
            }
            return Json.ok(Json.arr(Arrays.asList(Json.obj("count", n))));
        });
        Backend.route(API, "/rss_read", r -> {
            int member = r.num("member_id", 0), id = r.num("article_id", 0);
            if (!read(member, id)) {
                Store.insert("rss_read", Json.obj("member_id", member, "article_id", id));
            }
            return Json.ok(null, "已读");
        });
        Backend.route(API, "/get_keywords", r -> {
            String s = r.str("s", "");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject k : Store.where("keywords", k -> k.optString("search_keyword").contains(s))) {
                out.add(Json.pick(k, "search_keyword"));
            }
            return Json.ok(Json.arr(out));
        });
    }

    private static boolean near(JSONObject a, JSONObject x) {
        return x.optInt("article_type_id") == a.optInt("article_type_id") || x.optInt("analyst_id") == a.optInt("analyst_id");
    }

    private static List<JSONObject> sorted(List<JSONObject> l) {
        l.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
        return l;
    }

    /** Articles as listed: everything but the body. */
    private static List<JSONObject> list(List<JSONObject> l) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : l) {
            JSONObject c = Json.copy(a);
            c.remove("article_content");
            out.add(c);
        }
        return out;
    }

    private static List<JSONObject> subscribed(int member) {
        List<JSONObject> subs = Store.where("rss", s -> s.optInt("member_id") == member);
        return sorted(Store.where("articles", a -> {
            for (JSONObject s : subs) {
                int pkg = s.optInt("package_id");
                if (s.optInt("rss_type") == 1 ? a.optInt("article_type_id") == pkg : a.optInt("analyst_id") == pkg) {
                    return true;
                }
            }
            return false;
        }));
    }

    private static JSONObject withRss(JSONObject o, int member, int type, int pkg) {
        JSONObject c = Json.copy(o);
        JSONObject s = rss(member, type, pkg);
        Json.put(c, "is_rss", s == null ? 0 : 1);
        Json.put(c, "rss_id", s == null ? 0 : s.optInt("id"));
        return c;
    }

    private static JSONObject rss(int member, int type, int pkg) {
        List<JSONObject> l = Store.where("rss", s -> s.optInt("member_id") == member && s.optInt("rss_type") == type
                && s.optInt("package_id") == pkg);
        return member <= 0 || l.isEmpty() ? null : l.get(0);
    }

    private static boolean collected(int member, int id) {
        return !Store.where("collections", c -> c.optInt("member_id") == member && c.optInt("article_id") == id).isEmpty();
    }

    private static boolean read(int member, int id) {
        return !Store.where("rss_read", c -> c.optInt("member_id") == member && c.optInt("article_id") == id).isEmpty();
    }
}
