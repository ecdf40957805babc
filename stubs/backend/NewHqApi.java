// Part of the stand-in server (see Backend): the modular app's quotes and watchlist (hq module).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Host app.api.example: hq/..., the watchlist's app/optional/... and the search screen's app/search/...
 * Replies {"list":[...]} or an object; a refused request answers {"error": text}. Each member
 * (member_uuid, 0 before login) has the default groups 全部, 内盘, 外盘 and a default watchlist, made
 * on first use; every symbol in the watchlist is in 全部 and in 内盘 or 外盘 by its country. Tables:
 * hq_symbols, hq_categories, hq_contract_types, hq_groups, hq_optional (one row per symbol per group),
 * hq_tips, hq_search_hints, hq_search_menus (search tabs; type is a news tab's news type), hq_search_hot.
 */
public final class NewHqApi {
    static final String HOST = "app.api.example";
    private static final List<String> DEFAULTS = Arrays.asList("全部", "内盘", "外盘");
    private static final int PAGE = 20;

    private NewHqApi() {
    }

    static void register() {
        route("/hq/optional/groups", r -> Json.obj("list", groups(member(r))));
        route("/hq/optional/list", r -> {
            int member = member(r);
            int gid = r.num("type_id", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : groups(member)) {
                if (gid != 0 && g.optInt("id") != gid) continue;
                for (JSONObject row : rows(g.optInt("id"))) out.add(optionalRow(row));
            }
            return Json.obj("list", out);
        });
        route("/hq/optional/add", r -> {
            int member = member(r);
            List<String> symbols = split(r.str("symbol", ""));
            if (symbols.isEmpty()) return error("请选择品种");
            List<String> ids = split(r.str("optional_grouping_ids", ""));
            for (String symbol : symbols) {
                JSONObject s = symbol(symbol);
                if (s == null) return error("品种不存在");
                for (JSONObject g : groups(member)) {
                    String name = g.optString("name");
                    boolean auto = name.equals("全部") || name.equals(s.optInt("countryType") == 1 ? "内盘" : "外盘");
                    if (auto || !DEFAULTS.contains(name) && ids.contains(g.optString("id"))) put(member, g.optInt("id"), symbol);
                }
            }
            return Json.obj("msg", "已添加");
        });
        route("/hq/optional/remove", r -> {
            int member = member(r);
            List<String> symbols = split(r.str("symbol", ""));
            if (symbols.isEmpty()) return error("请选择品种");
            JSONObject g = group(member, r.num("optional_grouping_id", 0));
            boolean all = g == null || DEFAULTS.contains(g.optString("name"));
            Store.remove("hq_optional", o -> o.optInt("member_id") == member && symbols.contains(o.optString("symbol"))
                    && (all || o.optInt("optional_grouping_id") == g.optInt("id")));
            return Json.obj("msg", "已删除");
        });
        route("/hq/optional/sort", r -> {
            JSONObject g = group(member(r), r.num("optional_grouping_id", 0));
            if (g == null) return error("分组不存在");
            List<String> order = split(r.str("symbols", ""));
            for (JSONObject row : rows(g.optInt("id"))) Json.put(row, "sort", order.indexOf(row.optString("symbol")));
            return Json.obj("msg", "已保存");
        });
        route("/hq/optional/group/add", r -> {
            int member = member(r);
            String name = r.str("name", "").trim();
            String refused = checkName(member, name, -1);
            if (refused != null) return error(refused);
            return newGroup(member, name);
        });
        route("/hq/optional/group/update", r -> {
            int member = member(r);
            JSONObject g = group(member, r.num("id", 0));
            if (g == null) return error("分组不存在");
            if (DEFAULTS.contains(g.optString("name"))) return error("默认分组不能修改");
            String name = r.str("name", "").trim();
            String refused = checkName(member, name, g.optInt("id"));
            if (refused != null) return error(refused);
            Json.put(g, "name", name);
            return Json.put(g, "updated_at", Json.now());
        });
        route("/hq/optional/group/delete", r -> {
            int member = member(r);
            JSONObject g = group(member, r.num("id", 0));
            if (g == null) return error("分组不存在");
            if (DEFAULTS.contains(g.optString("name"))) return error("默认分组不能删除");
            List<String> symbols = new ArrayList<>();
            for (JSONObject row : rows(g.optInt("id"))) symbols.add(row.optString("symbol"));
            boolean everywhere = r.num("del_symbol_other_group", 0) == 1;
            Store.remove("hq_optional", o -> o.optInt("optional_grouping_id") == g.optInt("id")
                    || everywhere && o.optInt("member_id") == member && symbols.contains(o.optString("symbol")));
            Store.remove("hq_groups", o -> o.optInt("id") == g.optInt("id"));
            return Json.obj("msg", "已删除");
        });
        route("/hq/optional/group/sort", r -> {
            int member = member(r);
            List<String> ids = split(r.str("ids", ""));
            for (JSONObject g : groups(member)) {
                if (ids.contains(g.optString("id"))) Json.put(g, "sort", ids.indexOf(g.optString("id")));
            }
            return Json.obj("msg", "已保存");
        });
        route("/hq/categories", r -> Json.obj("list", Store.table("hq_categories")));
        route("/hq/category/symbols", r -> {
            int member = member(r);
            long category = r.num("category", 0);
            List<JSONObject> hot = new ArrayList<>();
            List<JSONObject> rest = new ArrayList<>();
            List<String> futuTypes = new ArrayList<>();
            for (JSONObject s : Store.where("hq_symbols", s -> s.optLong("category") == category)) {
                (s.optBoolean("hot") ? hot : rest).add(symbolInfo(s, member));
                futuTypes.add(s.optString("symbolFutuType"));
            }
            List<JSONObject> types = Store.where("hq_contract_types", t -> futuTypes.contains(t.optString("futuType")));
            return Json.obj("contractTypes", types, "hot", hot, "symbolInfos", rest);
        });
        route("/hq/hot/symbols", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : Store.where("hq_symbols", s -> s.optBoolean("hot") && s.optInt("countryType") == 1)) {
                out.add(Json.obj("symbol", s.optString("symbol"), "symbolName", s.optString("symbolName")));
            }
            return Json.obj("list", out);
        });
        route("/hq/search/symbols", r -> Json.obj("list", Json.page(search(r.str("keyword", ""), member(r)), r.num("page", 0) + 1, PAGE)));
        route("/app/optional/tips", r -> Json.obj("list", Store.table("hq_tips")));
        route("/app/optional/hints", r -> Json.obj("list", Store.table("hq_search_hints")));
        route("/app/search/menus", r -> Json.obj("list", Store.table("hq_search_menus")));
        route("/app/search/hot", r -> Json.obj("list", Store.table("hq_search_hot")));
    }

    private static void route(String path, Backend.Handler handler) {
        Backend.route(HOST, path, handler);
    }

    /** Symbols whose code or name holds the keyword (case ignored); isAdded for the member's watchlist. */
    static List<JSONObject> search(String keyword, int member) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        List<JSONObject> out = new ArrayList<>();
        if (k.isEmpty()) return out;
        for (JSONObject s : Store.all("hq_symbols")) {
            if (s.optString("symbol").toLowerCase(Locale.ROOT).contains(k) || s.optString("symbolName").contains(k)) {
                out.add(Json.obj("symbol", s.optString("symbol"), "symbol_cn", s.optString("symbolName"),
                        "symbol_type", s.optString("symbolType"), "digits", s.optInt("digits"), "yestodayPrice", yesterdayClose(s),
                        "isAdded", inWatchlist(member, s.optString("symbol"))));
            }
        }
        return out;
    }

    static int member(Req r) {
        return r.num("member_uuid", 0);
    }

    static JSONObject symbol(String code) {
        return Store.find("hq_symbols", "symbol", code);
    }

    static double lastPrice(JSONObject s, long millis) {
        return Quotes.round(Quotes.price(s.optString("symbol"), s.optDouble("base"), millis), s.optInt("digits", 2));
    }

    static double yesterdayClose(JSONObject s) {
        return lastPrice(s, Quotes.dayStart(System.currentTimeMillis()) - 1);
    }

    private static JSONObject symbolInfo(JSONObject s, int member) {
        JSONObject o = Json.pick(s, "symbol", "symbolName", "digits", "symbolType", "symbolFutuType", "countryType");
        Json.put(o, "showSymbol", s.optString("symbol"));
        Json.put(o, "lastPrice", lastPrice(s, System.currentTimeMillis()));
        Json.put(o, "yestodayPrice", yesterdayClose(s));
        Json.put(o, "isSelected", inWatchlist(member, s.optString("symbol")));
        if (s.optBoolean("volume")) Json.put(o, "volume", Quotes.volume(s.optString("symbol"), Quotes.dayStart(System.currentTimeMillis()), System.currentTimeMillis()));
        return o;
    }

    private static JSONObject optionalRow(JSONObject row) {
        JSONObject o = Json.copy(row);
        JSONObject s = symbol(row.optString("symbol"));
        Json.put(o, "symbol_cn", s.optString("symbolName"));
        Json.put(o, "show_symbol", s.optString("symbol"));
        Json.put(o, "digits", s.optInt("digits"));
        Json.put(o, "symbol_type", s.optString("symbolType"));
        Json.put(o, "symbol_futu_type", s.optString("symbolFutuType"));
        Json.put(o, "country_type", s.optInt("countryType"));
        Json.put(o, "lastPrice", lastPrice(s, System.currentTimeMillis()));
        return Json.put(o, "yestodayPrice", yesterdayClose(s));
    }

    private static boolean inWatchlist(int member, String symbol) {
        return !Store.where("hq_optional", o -> o.optInt("member_id") == member && symbol.equals(o.optString("symbol"))).isEmpty();
    }

    /** The member's groups by sort; the defaults and the default watchlist are made on first use. */
    static synchronized List<JSONObject> groups(int member) {
        List<JSONObject> list = Store.where("hq_groups", g -> g.optInt("member_id") == member);
        if (list.isEmpty()) {
            for (String name : DEFAULTS) newGroup(member, name);
            JSONArray watch = Store.table("hq_default_watchlist");
            for (JSONObject g : Store.where("hq_groups", g -> g.optInt("member_id") == member)) {
                for (int i = 0; i < watch.length(); i++) {
                    JSONObject s = symbol(watch.optString(i));
                    String name = g.optString("name");
                    if (name.equals("全部") || name.equals(s.optInt("countryType") == 1 ? "内盘" : "外盘")) put(member, g.optInt("id"), s.optString("symbol"));
                }
            }
            list = Store.where("hq_groups", g -> g.optInt("member_id") == member);
        }
        list.sort(Comparator.comparingInt(g -> g.optInt("sort")));
        return list;
    }

    private static JSONObject group(int member, int id) {
        for (JSONObject g : groups(member)) if (g.optInt("id") == id) return g;
        return null;
    }

    private static JSONObject newGroup(int member, String name) {
        int sort = 0;
        for (JSONObject g : Store.where("hq_groups", g -> g.optInt("member_id") == member)) sort = Math.max(sort, g.optInt("sort") + 1);
        return Store.insert("hq_groups", Json.obj("id", Store.nextId("hq_groups", "id"), "member_id", member, "name", name,
                "sort", sort, "created_at", Json.now(), "updated_at", Json.now(), "isChecked", false));
    }

    private static String checkName(int member, String name, int self) {
        if (name.isEmpty()) return "请输入分组名称";
        for (JSONObject g : groups(member)) {
            if (g.optString("name").equals(name) && g.optInt("id") != self) return "分组名称已存在";
        }
        return null;
    }

    private static List<JSONObject> rows(int groupId) {
        List<JSONObject> rows = Store.where("hq_optional", o -> o.optInt("optional_grouping_id") == groupId);
        rows.sort(Comparator.comparingInt(o -> o.optInt("sort")));
        return rows;
    }

    /** Adds the symbol to the group's end unless it is there. */
    private static void put(int member, int groupId, String symbol) {
        List<JSONObject> rows = rows(groupId);
        for (JSONObject o : rows) if (o.optString("symbol").equals(symbol)) return;
        int sort = rows.isEmpty() ? 0 : rows.get(rows.size() - 1).optInt("sort") + 1;
        Store.insert("hq_optional", Json.obj("id", Store.nextId("hq_optional", "id"), "member_id", member,
                "optional_grouping_id", groupId, "symbol", symbol, "sort", sort, "created_at", Json.now()));
    }

    private static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        for (String p : csv.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static JSONObject error(String text) {
        return Json.obj("error", text);
    }
}
