// Part of the stand-in server (see Backend): the deal-live strategy account (overview, positions,
// pending orders, history) and following it.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static backend.OldStartApi.API;

/**
 * Record "deal" (the account) and table "deal_trades" (ticket, symbol, product_name, buy,
 * lots, unit, openprice, opentime, zhiying, zhisun, state open/pending/closed, closeprice,
 * closetime). Open positions are valued at the symbol's current quote. Table "attentions" holds follows.
 */
public final class OldDealLiveApi {
    public static final String LIVE = "live.api.example";
    private static final String BASE = "/app/index/";

    private OldDealLiveApi() {
    }

    static void register() {
        Backend.route(LIVE, BASE + "transaction", r -> {
            JSONObject d = Json.copy(Store.record("deal"));
            double initial = d.optDouble("initial_capital", 100000), closed = 0, floating = 0;
            for (JSONObject t : trades("closed")) {
                closed += t.optDouble("profit_value");
            }
            for (JSONObject t : trades("open")) {
                floating += t.optDouble("profit_value");
            }
            Json.put(d, "initial_capital", String.format(Locale.ROOT, "%.2f", initial));
            Json.put(d, "accumulated_income", money(closed));
            Json.put(d, "accumulated_income_per", String.format(Locale.ROOT, "%.2f%%", closed * 100 / initial));
            Json.put(d, "floating_pl", money(floating));
            return d;
        });
        Backend.route(LIVE, BASE + "fdyk", r -> {
            double floating = 0;
            for (JSONObject t : trades("open")) {
                floating += t.optDouble("profit_value");
            }
            return "当前浮动盈亏 " + money(floating) + " 美元";
        });
        Backend.route(LIVE, BASE + "opendata", r -> list(trades("open"), r.num("page", 1)));
        Backend.route(LIVE, BASE + "guadandata", r -> list(trades("pending"), r.num("page", 1)));
        Backend.route(LIVE, BASE + "historydata", r -> list(trades("closed"), r.num("page", 1)));
        Backend.route(LIVE, BASE + "opendata_view", r -> view(r, "open"));
        Backend.route(LIVE, BASE + "guadandata_view", r -> view(r, "pending"));
        Backend.route(LIVE, BASE + "historydata_view", r -> view(r, "closed"));
        Backend.route(API, "/get_attention_count", r -> {
            int pkg = r.num("package_id", 0), type = r.num("type", 0);
            int n = Store.record("deal").optInt("followers", 0)
                    + Store.where("attentions", a -> a.optInt("package_id") == pkg && a.optInt("type") == type).size();
            return Json.ok(Json.arr(java.util.Collections.singletonList(Json.obj("count", String.valueOf(n)))));
        });
        Backend.route(API, "/attention", r -> {
            int member = r.num("member_id", 0), pkg = r.num("package_id", 0), type = r.num("type", 0);
            if (OldAccountApi.noUser(member)) {
                return Json.fail(1, "请先登录");
            }
            List<JSONObject> had = Store.where("attentions", a -> a.optInt("member_id") == member
                    && a.optInt("package_id") == pkg && a.optInt("type") == type);
            if (!had.isEmpty()) {
                return Json.fail(1, "已关注");
            }
            int id = Store.nextId("attentions", "attention_id");
            Store.insert("attentions", Json.obj("attention_id", id, "member_id", member, "package_id", pkg, "type", type));
            return Json.ok(Json.obj("attention_id", id), "关注成功");
        });
        Backend.route(API, "/cancel_attention", r -> {
            int member = r.num("member_id", 0), id = r.num("attention_id", 0);
            int n = Store.remove("attentions", a -> a.optInt("member_id") == member && a.optInt("attention_id") == id);
            return n == 0 ? Json.fail(1, "没有关注") : Json.ok(null, "已取消关注");
        });
    }

    /** Trades in a state, newest first, valued now. */
    private static List<JSONObject> trades(String state) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : Store.where("deal_trades", t -> state.equals(t.optString("state")))) {
            JSONObject c = Json.copy(t);
            JSONObject sym = Store.find("symbols", "symbol", t.optString("symbol"));
            double now = sym == null ? t.optDouble("openprice") : OldQuoteApi.info(sym).optDouble("price");
            double close = "closed".equals(state) ? t.optDouble("closeprice") : now;
            double pl = (close - t.optDouble("openprice")) * t.optDouble("lots") * t.optDouble("unit", 100)
                    * (t.optBoolean("buy", true) ? 1 : -1);
            Json.put(c, "market_price", String.valueOf(now));
            Json.put(c, "profit_value", "pending".equals(state) ? 0 : pl);
            out.add(0, c);
        }
        out.sort((a, b) -> b.optString("opentime").compareTo(a.optString("opentime")));
        return out;
    }

    private static JSONArray list(List<JSONObject> l, int page) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : l) {
            String time = t.optString("opentime");
            JSONObject o = Json.obj("opentime", time, "opentimeday", time.substring(8, 10),
                    "opentimemonth", Integer.parseInt(time.substring(5, 7)) + "月", "opentimeformt", ago(time),
                    "product", t.optString("product_name") + (t.optBoolean("buy", true) ? " 买入" : " 卖出"),
                    "closing_proceeds", t.has("closeprice") || !"pending".equals(t.optString("state"))
                            ? money(t.optDouble("profit_value")) : t.optString("openprice"),
                    "ticket", t.optString("ticket"), "sort", t.optInt("sort", out.size() + 1));
            out.add(o);
        }
        return Json.page(out, page, 10);
    }

    private static Object view(Req r, String state) {
        for (JSONObject t : trades(state)) {
            if (t.optString("ticket").equals(r.str("ticket", ""))) {
                return Json.obj("product_name", t.optString("product_name"), "product_price", t.optString("market_price"),
                        "market_price", t.optString("market_price"), "opentime", t.optString("opentime"),
                        "zhiying", t.optString("zhiying"), "zhisun", t.optString("zhisun"),
                        "yingkui", money(t.optDouble("profit_value")), "profit", money(t.optDouble("profit_value")),
                        "openprice", t.optString("openprice"), "type", t.optBoolean("buy", true) ? "买入" : "卖出",
                        "chicangnum", t.optString("lots"), "ticket", t.optString("ticket"), "sort", t.optString("sort", "1"),
                        "closeprice", t.optString("closeprice"), "closetime", t.optString("closetime"),
                        "position_cycle", cycle(t));
            }
        }
        return Json.obj();
    }

    private static String cycle(JSONObject t) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long ms = f.parse(t.optString("closetime")).getTime() - f.parse(t.optString("opentime")).getTime();
            long h = ms / 3600000;
            return h >= 24 ? h / 24 + "天" + h % 24 + "小时" : h + "小时" + ms / 60000 % 60 + "分钟";
        } catch (Exception e) {
            return "";
        }
    }

    private static String ago(String time) {
        try {
            long ms = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
            if (ms < 3600000L) {
                return Math.max(1, ms / 60000) + "分钟前";
            }
            return ms < 86400000L ? ms / 3600000 + "小时前" : new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() - ms));
        } catch (Exception e) {
            return "";
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%+.2f", v);
    }
}
