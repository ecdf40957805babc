// Part of the stand-in server (see Backend): quotes for the old app (forex/commodity/index lists,
// real-time prices, charts, symbol search; A-share overview, rankings, time-share and K lines).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Tables: symbols (symbol, title, type, base, digits), stocks (code, name, base, shares; index = 1 for indices). */
public final class OldQuoteApi {
    public static final String WS = "api.markets.wallstreetcn.com";
    public static final String QQ = "proxy.finance.qq.com";

    private OldQuoteApi() {
    }

    static void register() {
        Backend.route(WS, "/v2/finances", r -> {
            String type = r.str("type", "");
            List<String> wanted = symbols(r.str("symbols", ""));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : Store.where("symbols", s -> (type.isEmpty() || type.equals(s.optString("type")))
                    && (wanted.isEmpty() || wanted.contains(s.optString("symbol").toLowerCase(Locale.ROOT))))) {
                out.add(info(s));
            }
            return Json.obj("results", Json.page(out, 1, r.num("limit", 100)));
        });
        Backend.route(WS, "/v2/quote/realTime/*", r -> {
            List<String> wanted = symbols(r.seg(0));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : Store.where("symbols", s -> wanted.contains(s.optString("symbol").toLowerCase(Locale.ROOT)))) {
                JSONObject i = info(s);
                double[] day = Quotes.bar(s.optString("symbol"), s.optDouble("base"), Quotes.dayStart(Quotes.nowMinute()), Quotes.nowMinute() + Quotes.MINUTE);
                int d = s.optInt("digits", 2);
                double price = i.optDouble("price");
                out.add(Json.obj("symbol", s.optString("symbol"), "price", price, "open", i.optDouble("open"),
                        "close", i.optDouble("prevClose"), "high", Math.max(price, Quotes.round(day[2], d)),
                        "low", Math.min(price, Quotes.round(day[3], d))));
            }
            return Json.obj("results", Json.arr(out));
        });
        Backend.route(WS, "/v2/finances/suggestion", r -> {
            String q = r.str("q", "").toLowerCase(Locale.ROOT);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : Store.all("symbols")) {
                if (s.optString("symbol").toLowerCase(Locale.ROOT).contains(q) || s.optString("title").contains(q)) {
                    out.add(Json.obj("symbol", s.optString("symbol"), "title", s.optString("title")));
                }
            }
            for (JSONObject s : Store.where("stocks", s -> s.optInt("index") == 0)) {
                if (s.optString("code").contains(q) || s.optString("name").contains(q)) {
                    out.add(Json.obj("symbol", s.optString("code").toUpperCase(Locale.ROOT), "title", s.optString("name")));
                }
            }
            return Json.obj("results", Json.page(out, 1, r.num("limit", 10)));
        });
        Backend.route(WS, "/v2/quote/chart", r -> {
            JSONObject s = symbol(r.str("symbol", ""));
            if (s == null) {
                return Json.obj("results", new JSONArray());
            }
            long step = interval(r.str("interval", "1"));
            int rows = Math.min(r.num("rows", 100), 1000);
            long end = Quotes.nowMinute() / step * step + step;
            int d = s.optInt("digits", 2);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            JSONArray out = new JSONArray();
            for (long t = end - step; t >= end - rows * step; t -= step) {
                double[] b = Quotes.bar(s.optString("symbol"), s.optDouble("base"), t, t + step);
                out.put(Json.obj("open", Quotes.round(b[0], d), "close", Quotes.round(b[1], d), "high", Quotes.round(b[2], d),
                        "low", Quotes.round(b[3], d), "end_formatted", f.format(new Date(t + step))));
            }
            return Json.obj("results", out);
        });
        Backend.route(QQ, "/ifzqgtimg/appstock/app/mktHs/index", r -> {
            List<JSONObject> all = stockRows(false);
            JSONObject data = new JSONObject();
            Json.put(data, "ranka/chr/0", top(all, "zdf", true));
            Json.put(data, "ranka/chr/1", top(all, "zdf", false));
            Json.put(data, "ranka/trunrl/0", top(all, "hsl", true));
            Json.put(data, "ranka/dtzf/0", top(all, "zf", true));
            Json.put(data, "zs", Json.arr(stockRows(true)));
            return Json.obj("code", 0, "msg", "", "data", data);
        });
        Backend.route(QQ, "/ifzqgtimg/appstock/app/mktHs/rank", r -> {
            String t = r.str("t", "ranka/chr");
            String key = t.contains("trunr") ? "hsl" : t.contains("dtzf") ? "zf" : "zdf";
            List<JSONObject> all = stockRows(false);
            all.sort((a, b) -> Double.compare(a.optDouble(key), b.optDouble(key)) * (r.num("o", 0) == 0 ? -1 : 1));
            return Json.obj("code", 0, "msg", "", "data", Json.page(all, r.num("p", 1), r.num("l", 20)));
        });
        Backend.route(QQ, "/stockapp/pstock/api/appstockshow.php", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (String c : r.str("code", "").split("\\|")) {
                JSONObject s = Store.find("stocks", "code", c.toLowerCase(Locale.ROOT));
                if (s != null) {
                    out.add(stockRow(s));
                }
            }
            return Json.obj("code", 0, "msg", "", "data", Json.obj("list", Json.arr(out)));
        });
        Backend.route(QQ, "/ifzqgtimg/appstock/app/minute/query", r -> {
            String code = r.str("code", "").toLowerCase(Locale.ROOT);
            JSONObject s = Store.find("stocks", "code", code);
            if (s == null) {
                return Json.obj("code", 1, "msg", "bad code");
            }
            long day = session();
            JSONArray mins = new JSONArray();
            long vol = 0;
            long now = System.currentTimeMillis();
            for (long t : minutes(day)) {
                if (t > now) {
                    break;
                }
                vol += volume(s, t, t + Quotes.MINUTE);
                mins.put(new SimpleDateFormat("HHmm").format(new Date(t)) + " "
                        + String.format(Locale.ROOT, "%.2f", Quotes.price(code, s.optDouble("base"), t)) + " " + vol);
            }
            JSONObject c = Json.obj("data", Json.obj("data", mins, "date", new SimpleDateFormat("yyyyMMdd").format(new Date(day))),
                    "qt", Json.obj(code, qt(s)));
            return Json.obj("code", 0, "msg", "", "data", Json.obj(code, c));
        });
        Backend.route(QQ, "/ifzqgtimg/appstock/app/kline/kline", r -> {
            String[] p = r.str("param", "").split(",");
            String code = p[0].toLowerCase(Locale.ROOT), cycle = p.length > 1 ? p[1] : "day";
            int n = p.length > 4 ? Integer.parseInt(p[4].trim()) : 100;
            JSONObject s = Store.find("stocks", "code", code);
            if (s == null) {
                return Json.obj("code", 1, "msg", "bad code");
            }
            JSONArray bars = new JSONArray();
            for (long[] span : spans(cycle, Math.min(n, 500))) {
                double[] b = Quotes.bar(code, s.optDouble("base"), span[0], span[1]);
                bars.put(new JSONArray().put(Json.day(span[0])).put(fmt(b[0])).put(fmt(b[1])).put(fmt(b[2])).put(fmt(b[3]))
                        .put(String.valueOf(volume(s, span[0], span[1]))));
            }
            JSONObject c = Json.obj(cycle, bars, "qt", Json.obj(code, qt(s)));
            return Json.obj("code", 0, "msg", "", "data", Json.obj(code, c));
        });
    }

    private static List<String> symbols(String joined) {
        List<String> out = new ArrayList<>();
        for (String s : joined.split("_")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim().toLowerCase(Locale.ROOT));
            }
        }
        return out;
    }

    private static JSONObject symbol(String sym) {
        for (JSONObject s : Store.all("symbols")) {
            if (s.optString("symbol").equalsIgnoreCase(sym)) {
                return s;
            }
        }
        return null;
    }

    /** Chart interval code to milliseconds: minutes as digits, or 1h/4h/1d/1w/mn. */
    private static long interval(String code) {
        switch (code) {
            case "1h":
                return 60 * Quotes.MINUTE;
            case "4h":
                return 240 * Quotes.MINUTE;
            case "1d":
                return 1440 * Quotes.MINUTE;
            case "1w":
                return 7 * 1440 * Quotes.MINUTE;
            case "mn":
                return 30 * 1440 * Quotes.MINUTE;
            default:
                try {
                    return Math.max(1, Integer.parseInt(code)) * Quotes.MINUTE;
                } catch (NumberFormatException e) {
                    return Quotes.MINUTE;
                }
        }
    }

    /** The list item of a forex/commodity/index symbol now. */
    static JSONObject info(JSONObject s) {
        String sym = s.optString("symbol");
        double base = s.optDouble("base");
        int d = s.optInt("digits", 2);
        long now = Quotes.nowMinute(), day = Quotes.dayStart(now);
        double price = Quotes.round(Quotes.price(sym, base, now), d);
        double prev = Quotes.round(Quotes.price(sym, base, day - Quotes.MINUTE), d);
        double diff = Quotes.round(price - prev, d);
        return Json.obj("symbol", sym, "title", s.optString("title"), "price", price, "prevClose", prev,
                "open", Quotes.round(Quotes.price(sym, base, day), d), "diff", diff,
                "diffPercent", String.format(Locale.ROOT, "%.2f", diff * 100 / prev), "diffUpdateTime", now / 1000);
    }

    /** The trading day shown: today from 09:30 on a weekday, else the weekday before. */
    private static long session() {
        Calendar c = Calendar.getInstance();
        if (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) < 570) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return Quotes.dayStart(c.getTimeInMillis());
    }

    private static long previousSession(long day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        do {
            c.add(Calendar.DAY_OF_MONTH, -1);
        } while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        return Quotes.dayStart(c.getTimeInMillis());
    }

    /** The 242 trading minutes of a day: 09:30-11:30 and 13:00-15:00. */
    private static List<Long> minutes(long day) {
        List<Long> out = new ArrayList<>();
        for (int m = 570; m <= 900; m++) {
            if (m <= 690 || m >= 780) {
                out.add(day + m * Quotes.MINUTE);
            }
        }
        return out;
    }

    /** [open, close) spans of the last n day/week/month bars. */
    private static List<long[]> spans(String cycle, int n) {
        List<long[]> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        long day = session();
        while (out.size() < n) {
            long first = day;
            if (!cycle.equals("day")) {
                int unit = cycle.equals("week") ? Calendar.WEEK_OF_YEAR : Calendar.MONTH;
                c.setTimeInMillis(day);
                int mark = c.get(unit);
                for (long prev = previousSession(first); ; prev = previousSession(first)) {
                    c.setTimeInMillis(prev);
                    if (c.get(unit) != mark) {
                        break;
                    }
                    first = prev;
                }
            }
            out.add(0, new long[]{first + 570 * Quotes.MINUTE, day + 900 * Quotes.MINUTE});
            day = previousSession(first);
        }
        return out;
    }

    /** Volume in lots (100 shares) over a span; shares are in millions, so a day turns over about 0.5%. */
    private static long volume(JSONObject s, long from, long to) {
        if (to <= from) {
            return 0;
        }
        return Math.max(1, (long) (Quotes.volume(s.optString("code"), from, to) * s.optDouble("shares", 10) / 6000));
    }

    private static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static double last(JSONObject s, long day) {
        long now = Math.min(System.currentTimeMillis(), day + 900 * Quotes.MINUTE);
        return Quotes.price(s.optString("code"), s.optDouble("base"), Math.max(now, day + 570 * Quotes.MINUTE));
    }

    /** An overview/ranking row: name, code, zxj, zd, zdf, hsl, state, zf, cjl. */
    private static JSONObject stockRow(JSONObject s) {
        String code = s.optString("code");
        long day = session();
        double price = last(s, day), prev = last(s, previousSession(day));
        double[] b = Quotes.bar(code, s.optDouble("base"), day + 570 * Quotes.MINUTE, (long) Math.min(System.currentTimeMillis(), day + 900 * Quotes.MINUTE) + 1);
        long vol = volume(s, day + 570 * Quotes.MINUTE, Math.min(System.currentTimeMillis(), day + 900 * Quotes.MINUTE));
        double shares = s.optDouble("shares", 10) * 1e4;
        return Json.obj("name", s.optString("name"), "code", code, "zxj", Quotes.round(price, 2),
                "zd", Quotes.round(price - prev, 2), "zdf", Quotes.round((price - prev) * 100 / prev, 2),
                "hsl", fmt(vol * 100.0 / shares), "state", "", "zf", Quotes.round((b[2] - b[3]) * 100 / prev, 2),
                "cjl", String.valueOf(vol));
    }

    private static List<JSONObject> stockRows(boolean indices) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : Store.where("stocks", s -> (s.optInt("index") == 1) == indices)) {
            out.add(stockRow(s));
        }
        return out;
    }

    private static JSONArray top(List<JSONObject> rows, String key, boolean desc) {
        List<JSONObject> l = new ArrayList<>(rows);
        l.sort((a, b) -> Double.compare(a.optDouble(key), b.optDouble(key)) * (desc ? -1 : 1));
        return Json.page(l, 1, 10);
    }

    /** The quote array the time-share and K-line replies carry (indexes as the app reads them). */
    private static JSONArray qt(JSONObject s) {
        JSONObject row = stockRow(s);
        long day = session();
        double prev = last(s, previousSession(day)), price = row.optDouble("zxj");
        double[] b = Quotes.bar(s.optString("code"), s.optDouble("base"), day + 570 * Quotes.MINUTE, (long) Math.min(System.currentTimeMillis(), day + 900 * Quotes.MINUTE) + 1);
        long vol = Long.parseLong(row.optString("cjl"));
        String[] a = new String[50];
        java.util.Arrays.fill(a, "");
        a[0] = String.valueOf(s.optInt("id", 1));
        a[1] = s.optString("name");
        a[2] = s.optString("code").substring(2);
        a[3] = fmt(price);
        a[4] = fmt(prev);
        a[5] = fmt(b[0]);
        a[6] = String.valueOf(vol);
        a[7] = String.valueOf(vol * 48 / 100);
        a[8] = String.valueOf(vol - vol * 48 / 100);
        a[30] = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(Math.min(System.currentTimeMillis(), day + 900 * Quotes.MINUTE)));
        a[31] = fmt(price - prev);
        a[32] = fmt((price - prev) * 100 / prev);
        a[33] = fmt(b[2]);
        a[34] = fmt(b[3]);
        a[35] = fmt(price) + "/" + vol + "/" + (long) (vol * price * 100);
        a[36] = String.valueOf(vol);
        a[37] = String.valueOf((long) (vol * price * 100 / 10000));
        a[38] = row.optString("hsl");
        a[39] = fmt(s.optDouble("pe", 15));
        a[43] = fmt(row.optDouble("zf"));
        if (s.optInt("index") == 0) {
            // Market values in 亿 (shares are kept in millions); an index has none.
            a[44] = fmt(price * s.optDouble("shares", 10) / 100);
            a[45] = fmt(price * s.optDouble("shares", 10) * 1.2 / 100);
        }
        return new JSONArray(java.util.Arrays.asList(a));
    }
}
