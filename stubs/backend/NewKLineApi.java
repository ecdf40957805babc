// Part of the stand-in server (see Backend): the modular app's symbol detail, K lines and price reminders.
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Host app.api.example. quote/kline gives bars ({"list":[{symbol,cycle,ctm,open,high,low,close}]}, oldest
 * first; cycle in minutes, bars aligned like the quote socket's 2005 pushes; start/end in ms, 0 = open:
 * without a start the latest 120 bars, for cycle 1 today's minutes). hq/symbol/... serve a symbol's
 * detail, price panel, statistics, related articles (news_articles with that symbol) and H5 page.
 * hq/remind/... keep each user's price reminders (uid; type 1 price, 2 day change in %; direction 0 up,
 * 1 down): a new or changed reminder must not be met already; when listed, any reminder whose
 * condition the price has met since it was set is moved to the history with that moment and price.
 * A refused request answers {"error": text}.
 */
public final class NewKLineApi {
    private static final long DAY = 24 * 60 * Quotes.MINUTE;
    private static final int BARS = 120;

    private NewKLineApi() {
    }

    static void register() {
        route("/quote/kline", r -> {
            JSONObject s = NewHqApi.symbol(r.str("symbol", ""));
            int cycle = Math.max(1, r.num("cycle", 1));
            return Json.obj("list", s == null ? new ArrayList<>() : bars(s, cycle, (long) r.dbl("start", 0), (long) r.dbl("end", 0)));
        });
        route("/hq/symbol/info", r -> withSymbol(r, s -> {
            boolean futures = s.optInt("countryType") == 1;
            JSONObject spec = NewDemoTradeApi.spec(s);
            JSONObject o = Json.pick(s, "symbol", "symbolName", "digits", "symbolType", "symbolFutuType", "countryType");
            for (Object[] kv : new Object[][]{{"showSymbol", s.optString("symbol")}, {"tradeProperty", futures ? "Futures" : "CFD"},
                    {"moneyType", futures ? "0" : "1"}, {"contractSize", spec == null ? (futures ? 10 : 100) : spec.optDouble("size")},
                    {"marginDivider", spec == null ? 1 : spec.optDouble("leverage")}, {"priceStep", Math.pow(10, -s.optInt("digits"))},
                    {"minVolume", futures ? 1 : 0.01}, {"maxVolume", 100}, {"longOnly", 2}}) {
                Json.put(o, (String) kv[0], kv[1]);
            }
            return o;
        }));
        route("/hq/symbol/price", r -> withSymbol(r, NewKLineApi::priceInfo));
        route("/hq/symbol/stat", r -> withSymbol(r, NewKLineApi::stat));
        route("/hq/symbol/articles", r -> {
            int member = NewHqApi.member(r);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : Store.where("news_articles", a -> a.optString("symbol").equals(r.str("symbol", "")))) {
                JSONObject o = Json.pick(a, "id", "title", "source", "create_time");
                Json.put(o, "h5_url", "http://" + NewHqApi.HOST + "/news/page/" + a.optInt("id"));
                out.add(Json.put(o, "collection", Store.where("news_collections", c -> c.optInt("member_uuid") == member
                        && c.optInt("article_id") == a.optInt("id")).isEmpty() ? 0 : 1));
            }
            out.sort((a, b) -> b.optString("create_time").compareTo(a.optString("create_time")));
            return Json.obj("list", out);
        });
        route("/hq/symbol/detail", r -> {
            JSONObject s = NewHqApi.symbol(r.str("symbol", ""));
            return s == null ? null : OldStartApi.page(s.optString("symbolName") + " 品种详情", "代码：" + s.optString("symbol")
                    + "<br>类型：" + s.optString("symbolType") + "<br>报价小数位：" + s.optInt("digits")
                    + "<br>市场：" + (s.optInt("countryType") == 1 ? "国内期货" : "国际差价合约"));
        });
        route("/hq/warnings", r -> Json.obj("list", Store.table("hq_warnings")));
        route("/hq/remind/list", r -> withUser(r, uid -> {
            String symbol = r.str("symbol", "");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject row : Store.where("hq_reminds", o -> o.optInt("uid") == uid && (symbol.isEmpty() || symbol.equals(o.optString("symbol"))))) {
                out.add(named(Json.copy(row)));
            }
            return Json.obj("list", out);
        }));
        route("/hq/remind/history", r -> withUser(r, uid -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject row : Store.where("hq_remind_history", o -> o.optInt("uid") == uid)) out.add(named(Json.copy(row)));
            out.sort((a, b) -> Long.compare(b.optLong("triggered"), a.optLong("triggered")));
            return Json.obj("list", out);
        }));
        route("/hq/remind/add", r -> withUser(r, uid -> save(r, uid, null)));
        route("/hq/remind/update", r -> withUser(r, uid -> {
            List<JSONObject> rows = Store.where("hq_reminds", o -> o.optInt("uid") == uid && o.optString("id").equals(r.str("id", "")));
            return rows.isEmpty() ? error("提醒不存在") : save(r, uid, rows.get(0));
        }));
        route("/hq/remind/delete", r -> withUser(r, uid -> Store.remove("hq_reminds", o -> o.optInt("uid") == uid
                && o.optString("id").equals(r.str("id", ""))) == 0 ? error("提醒不存在") : Json.obj("msg", "已删除")));
    }

    private static void route(String path, Backend.Handler handler) {
        Backend.route(NewHqApi.HOST, path, handler);
    }

    private interface SymbolReply {
        Object reply(JSONObject symbol) throws Exception;
    }

    private interface UserReply {
        Object reply(int uid) throws Exception;
    }

    private static Object withSymbol(Req r, SymbolReply reply) throws Exception {
        JSONObject s = NewHqApi.symbol(r.str("symbol", ""));
        return s == null ? error("品种不存在") : reply.reply(s);
    }

    /** The reminder's user (uid); his reminders are checked against the prices first. */
    private static Object withUser(Req r, UserReply reply) throws Exception {
        int uid = r.num("uid", 0);
        if (uid == 0) return error("请先登录");
        trigger(uid, System.currentTimeMillis());
        return reply.reply(uid);
    }

    /** Bars of cycle minutes, aligned to multiples of the cycle; the last one runs up to now. */
    static List<JSONObject> bars(JSONObject s, int cycle, long start, long end) {
        long step = cycle * Quotes.MINUTE;
        long now = System.currentTimeMillis();
        long last = (end > 0 ? Math.min(end - 1, now) : now) / step * step;
        long from = start > 0 ? start / step * step
                : cycle == 1 ? Math.min(Quotes.dayStart(now), last - 59 * step) : last - (BARS - 1) * step;
        from = Math.max(from, last - 2000 * step);
        List<JSONObject> out = new ArrayList<>();
        String symbol = s.optString("symbol");
        int d = s.optInt("digits", 2);
        for (long t = from; t <= last; t += step) {
            double[] b = Quotes.bar(symbol, s.optDouble("base"), t, Math.min(t + step, now + 1));
            out.add(Json.obj("symbol", symbol, "cycle", cycle, "ctm", t, "open", Quotes.round(b[0], d),
                    "high", Quotes.round(b[2], d), "low", Quotes.round(b[3], d), "close", Quotes.round(b[1], d)));
        }
        return out;
    }

    /** The price panel, first six items shown folded; also the last price for the reminder screen. */
    private static JSONObject priceInfo(JSONObject s) {
        long now = System.currentTimeMillis();
        int d = s.optInt("digits", 2);
        double last = NewHqApi.lastPrice(s, now), yc = NewHqApi.yesterdayClose(s), base = s.optDouble("base");
        double[] today = Quotes.bar(s.optString("symbol"), base, Quotes.dayStart(now), now + 1);
        List<JSONObject> titles = new ArrayList<>();
        title(titles, "今开", today[0], d, 1);
        title(titles, "最高", today[2], d, 1);
        title(titles, "最低", today[3], d, 1);
        title(titles, "昨收", yc, d, 0);
        title(titles, "买价", last, d, 1);
        title(titles, "卖价", last + Math.pow(10, -d), d, 1);
        titles.add(Json.obj("name", "振幅", "text", format((today[2] - today[3]) / yc * 100, 2) + "%"));
        if (s.optBoolean("volume")) {
            titles.add(Json.obj("name", "成交量", "text", String.valueOf(Quotes.volume(s.optString("symbol"), Quotes.dayStart(now), now))));
        }
        title(titles, "涨停", base * 1.1, d, 0);
        title(titles, "跌停", base * 0.9, d, 0);
        return Json.obj("symbol", s.optString("symbol"), "digits", d, "bid", last, "yesterdayClose", yc, "tm", now, "titles", titles);
    }

    private static void title(List<JSONObject> titles, String name, double price, int digits, int type) {
        titles.add(Json.obj("name", name, "text", format(price, digits), "type", type));
    }

    /** Changes over 5, 20 and 60 days, and the highs and lows of the last 20 and 60 days. */
    private static JSONObject stat(JSONObject s) {
        long now = System.currentTimeMillis();
        double last = NewHqApi.lastPrice(s, now);
        List<JSONObject> items = new ArrayList<>();
        for (int days : new int[]{5, 20, 60}) {
            double then = NewHqApi.lastPrice(s, now - days * DAY);
            items.add(Json.obj("name", days + "日涨跌幅", "text", format((last - then) / then * 100, 2) + "%"));
        }
        for (int days : new int[]{20, 60}) {
            double hi = last, lo = last;
            for (long t = Quotes.dayStart(now - days * DAY); t < now; t += DAY) {
                double[] b = Quotes.bar(s.optString("symbol"), s.optDouble("base"), t, Math.min(t + DAY, now + 1));
                hi = Math.max(hi, b[2]);
                lo = Math.min(lo, b[3]);
            }
            items.add(Json.obj("name", days + "日最高", "text", format(hi, s.optInt("digits"))));
            items.add(Json.obj("name", days + "日最低", "text", format(lo, s.optInt("digits"))));
        }
        return Json.obj("symbol", s.optString("symbol"), "items", items);
    }

    private static String format(double v, int digits) {
        return String.format("%." + digits + "f", v);
    }

    // ---- price reminders ----

    private static JSONObject save(Req r, int uid, JSONObject row) {
        JSONObject s = NewHqApi.symbol(r.str("symbol", ""));
        if (s == null) return error("品种不存在");
        int type = r.num("type", 0), direction = r.num("direction", 0);
        double value = r.dbl("value", 0);
        if (type != 1 && type != 2 || direction != 0 && direction != 1) return error("提醒类型有误");
        if (value <= 0) return error(type == 2 ? "涨跌幅不能设置为0" : "请输入提醒价格");
        long now = System.currentTimeMillis();
        if (met(s, type, direction, value, now)) {
            return error(type == 1 ? direction == 0 ? "提醒价格须高于最新价" : "提醒价格须低于最新价"
                    : direction == 0 ? "当前涨幅已达到设定值" : "当前跌幅已达到设定值");
        }
        String id = row == null ? String.valueOf(Math.max(Store.nextId("hq_reminds", "id"), Store.nextId("hq_remind_history", "id"))) : row.optString("id");
        boolean twin = !Store.where("hq_reminds", o -> o.optInt("uid") == uid && o.optString("symbol").equals(s.optString("symbol"))
                && o.optInt("type") == type && o.optInt("direction") == direction && o.optDouble("value") == value
                && !o.optString("id").equals(id)).isEmpty();
        if (twin) return error("该提醒已存在");
        if (row == null) row = Store.insert("hq_reminds", Json.obj("id", id, "uid", uid, "symbol", s.optString("symbol")));
        Json.put(row, "type", type);
        Json.put(row, "direction", direction);
        Json.put(row, "value", value);
        Json.put(row, "created", now);
        return Json.obj("id", id);
    }

    /** Whether the price at that moment meets the reminder's condition. */
    private static boolean met(JSONObject s, int type, int direction, double value, long t) {
        double p = NewHqApi.lastPrice(s, t);
        if (type == 2) {
            double yc = NewHqApi.lastPrice(s, Quotes.dayStart(t) - 1);
            double pct = (p - yc) / yc * 100;
            return direction == 0 ? pct >= value : pct <= -value;
        }
        return direction == 0 ? p >= value : p <= value;
    }

    /** Moves each reminder of uid whose condition was met after it was set (up to now) to the history. */
    static void trigger(int uid, long now) {
        for (JSONObject row : Store.where("hq_reminds", o -> o.optInt("uid") == uid)) {
            JSONObject s = NewHqApi.symbol(row.optString("symbol"));
            if (s == null) continue;
            long from = row.optLong("created");
            long step = Math.max(Quotes.MINUTE, (now - from) / 2000);
            for (long t = Math.min(from + step, now); t <= now; t = t == now ? now + 1 : Math.min(t + step, now)) {
                if (!met(s, row.optInt("type"), row.optInt("direction"), row.optDouble("value"), t)) continue;
                Store.remove("hq_reminds", o -> o == row);
                JSONObject done = Json.copy(row);
                Json.put(done, "price", NewHqApi.lastPrice(s, t));
                Json.put(done, "triggered", t);
                Store.insert("hq_remind_history", Json.put(done, "trigger_time", Json.time(t)));
                break;
            }
        }
    }

    private static JSONObject named(JSONObject row) {
        JSONObject s = NewHqApi.symbol(row.optString("symbol"));
        Json.put(row, "symbolName", s == null ? row.optString("symbol") : s.optString("symbolName"));
        return Json.put(row, "digits", s == null ? 2 : s.optInt("digits"));
    }

    private static JSONObject error(String text) {
        return Json.obj("error", text);
    }
}
