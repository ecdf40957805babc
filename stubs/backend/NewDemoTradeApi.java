// Part of the stand-in server (see Backend): the modular app's demo trading accounts (demotrade module).
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Host app.api.example, demotrade/...: each user (member_uuid + api_token, as in NewAccountApi) may open
 * one CFD and one futures demo account (demo_accounts: deposit from demo_config, balance = deposits -
 * withdrawals + closed profit - fares). Prices are the quote socket's ticks at the moment of the request
 * (bid = last, ask = last + one tick): a long position is valued and closed at the bid, a short one at
 * the ask; profit = (close - open) x lots x contract size, negated for a short. Margin = open price x lots
 * x contract size / leverage; free margin = balance - margin; an order whose margin exceeds the free
 * margin plus floating profit is refused.
 * <p>
 * CFD (countryType 2 symbols, specs in demo_cfd_specs): cmd 0 buy / 1 sell open at once; 2-5 are pending
 * orders (buy limit, sell limit, buy stop, sell stop) that fill when the ask (buys) or bid (sells)
 * reaches the price, and expire after their endTime day. A stop-loss or take-profit closes the position
 * when crossed. Futures (countryType 1 symbols, specs in trade_contracts): an entrust (cmd 0 buy / 1 sell,
 * direction 1 open, 2 close, 4 close today) fills when a buy is at or above the ask or a sell at or below
 * the bid, at that quote, now or whenever the account is next read; closing takes the oldest lots of the
 * opposite side (on F3/F5 "close" takes only earlier days' lots and "close today" today's). Entrust status:
 * 0 reported, 1 filled, 2 cancelled. Pending orders, stops and entrusts are settled on every account
 * request. Times are ms. A refused request answers {"error": text}; lists are {"list":[...]}.
 */
public final class NewDemoTradeApi {
    private static final int PAGE = 20;
    private static final int BID = 0, ASK = 1, YESTERDAY = 2, LIMIT_UP = 3, LIMIT_DOWN = 4;

    private NewDemoTradeApi() {
    }

    private interface UserReply {
        Object reply(Req r, JSONObject user) throws Exception;
    }

    private interface AccountReply {
        Object reply(Req r, JSONObject account) throws Exception;
    }

    static void register() {
        user("/demotrade/accounts", (r, u) -> accounts(u));
        user("/demotrade/account/create", (r, u) -> {
            JSONObject cfg = Store.record("demo_config");
            for (String type : new String[]{"CFD", "Futures"}) {
                long member = u.optLong("member_uuid");
                if (!Store.where("demo_accounts", a -> a.optLong("member_uuid") == member && a.optString("tradeProperty").equals(type)).isEmpty()) continue;
                double deposit = cfg.optDouble(type.equals("CFD") ? "cfdDeposit" : "futuDeposit", 100000);
                Store.insert("demo_accounts", Json.obj("member_uuid", member, "login", member, "tradeProperty", type,
                        "marginId", Math.max(60001, Store.nextId("demo_accounts", "marginId")), "totalIn", deposit, "totalOut", 0, "balance", deposit));
            }
            return accounts(u);
        });
        account("/demotrade/margin", (r, a) -> margin(a));
        route("/demotrade/symbol", r -> {
            JSONObject d = detail(r.str("symbol", ""));
            return d == null ? error("品种不存在") : d;
        });

        account("/demotrade/cfd/holdings", (r, a) -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : open(a)) out.add(holding(p));
            return list(out);
        });
        account("/demotrade/cfd/open", (r, a) -> {
            int cmd = r.num("cmd", -1);
            if (cmd != 0 && cmd != 1) return error("买卖方向有误");
            JSONObject s = spec(r.str("symbol", ""), a);
            String refused = checkOrder(a, s, cmd, r.dbl("volume", 0), quote(s)[cmd == 0 ? ASK : BID], r.dbl("sl", 0), r.dbl("tp", 0));
            return refused != null ? error(refused) : holding(openPosition(a, s, cmd, r.dbl("volume", 0), r.dbl("sl", 0), r.dbl("tp", 0)));
        });
        account("/demotrade/cfd/pending", (r, a) -> {
            int cmd = r.num("cmd", -1);
            double price = r.dbl("price", 0);
            if (cmd < 2 || cmd > 5) return error("挂单类型有误");
            JSONObject s = spec(r.str("symbol", ""), a);
            String refused = checkOrder(a, s, cmd, r.dbl("volume", 0), price, r.dbl("sl", 0), r.dbl("tp", 0));
            if (refused != null) return error(refused);
            double[] q = quote(s);
            // A limit waits on the better side of the quote; a stop on the other side (or at it) opens when touched.
            boolean ok = cmd == 2 ? price < q[ASK] : cmd == 3 ? price > q[BID] : cmd == 4 ? price >= q[BID] : price <= q[ASK];
            if (!ok) return error("挂单价格不合理");
            JSONObject o = Store.insert("demo_orders", Json.obj("marginId", a.optLong("marginId"), "entrustNo", nextEntrust(),
                    "symbol", s.optString("symbol"), "cmd", cmd, "direction", 1, "price", price, "volume", r.dbl("volume", 0),
                    "business", 0, "status", 0, "time", System.currentTimeMillis(), "sl", r.dbl("sl", 0), "tp", r.dbl("tp", 0),
                    "endTime", r.str("endTime", "")));
            return entrust(o);
        });
        account("/demotrade/cfd/pendings", (r, a) -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : orders(a, o -> o.optInt("status") == 0)) out.add(entrust(o));
            return list(out);
        });
        account("/demotrade/cfd/close", (r, a) -> {
            List<JSONObject> l = Store.where("demo_positions", p -> p.optLong("marginId") == a.optLong("marginId")
                    && p.optLong("order") == r.num("order", -1) && !p.optBoolean("closed"));
            if (l.isEmpty()) return error("持仓不存在或已平仓");
            JSONObject p = l.get(0);
            double volume = r.dbl("volume", 0);
            if (volume <= 0 || volume > p.optDouble("volume") + 1e-9) return error("平仓手数有误");
            return holding(close(a, p, volume, null));
        });
        account("/demotrade/cfd/history", (r, a) -> {
            List<JSONObject> closed = Store.where("demo_positions", p -> p.optLong("marginId") == a.optLong("marginId") && p.optBoolean("closed"));
            closed.sort(Comparator.comparingLong((JSONObject p) -> p.optLong("closeTime")).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : page(closed, r)) out.add(holding(p));
            return list(out);
        });

        account("/demotrade/futu/holdings", (r, a) -> list(futuHoldings(a)));
        account("/demotrade/futu/entrusts", (r, a) -> {
            long today = Quotes.dayStart(System.currentTimeMillis());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : orders(a, o -> o.optLong("time") >= today)) out.add(entrust(o));
            return list(out);
        });
        account("/demotrade/futu/cancel", (r, a) -> {
            List<JSONObject> l = orders(a, o -> o.optLong("entrustNo") == r.num("entrustNo", -1));
            if (l.isEmpty()) return error("委托不存在");
            if (l.get(0).optInt("status") != 0) return error("该委托已成交或已撤销，不能撤单");
            Json.put(l.get(0), "status", 2);
            return entrust(l.get(0));
        });
        account("/demotrade/futu/deals", (r, a) -> {
            long today = Quotes.dayStart(System.currentTimeMillis());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : deals(a)) if (d.optLong("time") >= today) out.add(deal(d));
            return list(out);
        });
        account("/demotrade/futu/order", (r, a) -> {
            JSONObject s = spec(r.str("symbol", ""), a);
            int cmd = r.num("cmd", -1);
            int direction = r.num("direction", 1);
            double volume = r.dbl("volume", 0);
            double price = r.dbl("price", 0);
            if (cmd != 0 && cmd != 1) return error("买卖方向有误");
            String refused = direction == 1 ? checkOrder(a, s, cmd, volume, price, 0, 0) : s == null ? "该账户不能交易此品种" : null;
            if (refused != null) return error(refused);
            double[] q = quote(s);
            if (price <= 0 || price > q[LIMIT_UP] || price < q[LIMIT_DOWN]) return error("委托价格超出涨跌停范围");
            if (volume != Math.floor(volume)) return error("手数须为整数");
            if (direction != 1 && volume > closable(a, s, (cmd + 1) % 2, direction)) return error("可平手数不足");
            JSONObject o = Store.insert("demo_orders", Json.obj("marginId", a.optLong("marginId"), "entrustNo", nextEntrust(),
                    "symbol", s.optString("symbol"), "cmd", cmd, "direction", direction, "price", price, "volume", volume,
                    "business", 0, "status", 0, "time", System.currentTimeMillis()));
            fillFutures(a, o, q);
            return entrust(o);
        });
        account("/demotrade/futu/reverse", (r, a) -> {
            JSONObject s = spec(r.str("symbol", ""), a);
            int side = r.num("cmd", 0) % 2;
            double lots = s == null ? 0 : closable(a, s, side, 0);
            if (lots <= 0) return error("没有可反手的持仓");
            double[] q = quote(s);
            JSONObject close = null;
            for (int direction : closeTodaySeparately(s) ? new int[]{4, 2} : new int[]{2}) {
                double v = closable(a, s, side, direction);
                if (v <= 0) continue;
                close = Store.insert("demo_orders", Json.obj("marginId", a.optLong("marginId"), "entrustNo", nextEntrust(),
                        "symbol", s.optString("symbol"), "cmd", (side + 1) % 2, "direction", direction,
                        "price", q[side == 0 ? LIMIT_DOWN : LIMIT_UP], "volume", v, "business", 0, "status", 0, "time", System.currentTimeMillis()));
                fillFutures(a, close, q);
            }
            JSONObject open = Store.insert("demo_orders", Json.obj("marginId", a.optLong("marginId"), "entrustNo", nextEntrust(),
                    "symbol", s.optString("symbol"), "cmd", (side + 1) % 2, "direction", 1,
                    "price", q[side == 0 ? LIMIT_DOWN : LIMIT_UP], "volume", lots, "business", 0, "status", 0, "time", System.currentTimeMillis()));
            fillFutures(a, open, q);
            return entrust(close);
        });

        account("/demotrade/his/entrusts", (r, a) -> {
            List<JSONObject> out = new ArrayList<>();
            List<JSONObject> all = orders(a, o -> true);
            all.sort(Comparator.comparingLong((JSONObject o) -> o.optLong("time")).reversed());
            for (JSONObject o : page(all, r)) out.add(entrust(o));
            return list(out);
        });
        account("/demotrade/his/deals", (r, a) -> {
            List<JSONObject> out = new ArrayList<>();
            List<JSONObject> all = deals(a);
            all.sort(Comparator.comparingLong((JSONObject d) -> d.optLong("time")).reversed());
            for (JSONObject d : page(all, r)) out.add(deal(d));
            return list(out);
        });
    }

    // ---- routes, users, accounts ----

    private static void route(String path, Backend.Handler h) {
        Backend.route(NewHqApi.HOST, path, h);
    }

    private static void user(String path, UserReply h) {
        route(path, r -> {
            JSONObject u = Store.find("acct_users", "member_uuid", r.str("member_uuid", "0"));
            if (u == null || !u.optString("api_token").equals(r.str("api_token", ""))) return error("请先登录");
            return h.reply(r, u);
        });
    }

    /** The user's account named by marginId, settled (pending orders, stops, entrusts) before the handler runs. */
    private static void account(String path, AccountReply h) {
        user(path, (r, u) -> {
            List<JSONObject> l = Store.where("demo_accounts", a -> a.optLong("member_uuid") == u.optLong("member_uuid")
                    && a.optLong("marginId") == r.num("marginId", -1));
            if (l.isEmpty()) return error("模拟账户不存在");
            settle(l.get(0));
            return h.reply(r, l.get(0));
        });
    }

    private static Object accounts(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : Store.where("demo_accounts", a -> a.optLong("member_uuid") == u.optLong("member_uuid"))) {
            boolean cfd = cfd(a);
            out.add(Json.obj("marginId", a.optLong("marginId"), "issys", 1, "group", cfd ? 1 : 2,
                    "groupDesc", cfd ? "外盘模拟组" : "期货模拟组", "tradeProperty", a.optString("tradeProperty")));
        }
        return Json.obj("tradeAccount", out);
    }

    private static boolean cfd(JSONObject a) {
        return "CFD".equals(a.optString("tradeProperty"));
    }

    private static Object margin(JSONObject a) {
        double profit = 0, margin = 0, today = 0;
        if (cfd(a)) {
            for (JSONObject p : open(a)) {
                JSONObject s = spec(p.optString("symbol"), a);
                profit += profitOf(p.optDouble("openPrice"), closePrice(s, p.optInt("cmd")), p.optInt("cmd"), p.optDouble("volume"), s);
                margin += marginOf(s, p.optDouble("openPrice"), p.optDouble("volume"));
            }
        } else {
            for (JSONObject h : futuHoldings(a)) {
                profit += h.optDouble("profit");
                today += h.optDouble("todayProfit");
                margin += marginOf(spec(h.optString("symbol"), a), h.optDouble("openAvePrice"), h.optDouble("totalAmount"));
            }
        }
        double balance = a.optDouble("balance");
        return Json.obj("login", a.optLong("login"), "marginId", a.optLong("marginId"), "tradeProperty", a.optString("tradeProperty"),
                "accountType", cfd(a) ? "外盘模拟" : "期货模拟", "desc", cfd(a) ? "差价合约练习账户" : "期货练习账户",
                "balance", round(balance), "profit", round(profit), "equity", round(balance + profit),
                "positionMargin", round(margin), "marginFree", round(balance - margin),
                "totalIn", a.optDouble("totalIn"), "totalOut", a.optDouble("totalOut"), "todayProfit", round(today));
    }

    /** Refuses an opening order: symbol, volume, stops on the right side of the price, margin. */
    private static String checkOrder(JSONObject a, JSONObject s, int cmd, double volume, double price, double sl, double tp) {
        if (s == null) return "该账户不能交易此品种";
        if (volume < s.optDouble("minVolume") || volume <= 0) return "手数不能小于" + s.optDouble("minVolume");
        boolean buy = cmd % 2 == 0;
        if (sl > 0 && (buy ? sl >= price : sl <= price)) return "止损价格不合理";
        if (tp > 0 && (buy ? tp <= price : tp >= price)) return "止盈价格不合理";
        JSONObject m = (JSONObject) margin(a);
        double need = marginOf(s, price, volume) + s.optDouble("fare") * volume;
        return need > m.optDouble("marginFree") + m.optDouble("profit") ? "可用保证金不足" : null;
    }

    // ---- prices and specs ----

    /** Trading specs of a symbol the account may trade (CFD or futures), else null. */
    private static JSONObject spec(String symbol, JSONObject a) {
        JSONObject s = NewHqApi.symbol(symbol);
        if (s == null || (s.optInt("countryType") == 1) == cfd(a)) return null;
        return spec(s);
    }

    /** Contract size, leverage (1 / margin ratio for futures), minimum volume, fee and exchange of a symbol, else null. */
    static JSONObject spec(JSONObject s) {
        String symbol = s.optString("symbol");
        JSONObject o = Json.obj("symbol", symbol, "name", s.optString("symbolName"), "digits", s.optInt("digits"));
        if (s.optInt("countryType") == 1) {
            JSONObject c = Store.find("trade_contracts", "futu_code", symbol);
            if (c == null) return null;
            return Json.put(Json.put(Json.put(Json.put(Json.put(o, "size", c.optDouble("size")), "leverage", 1 / c.optDouble("margin_ratio")),
                    "minVolume", 1), "fare", c.optDouble("fare")), "exch", c.optString("exch"));
        }
        JSONObject c = Store.find("demo_cfd_specs", "symbol", symbol);
        if (c == null) return null;
        return Json.put(Json.put(Json.put(Json.put(Json.put(o, "size", c.optDouble("size")), "leverage", c.optDouble("leverage")),
                "minVolume", 0.01), "fare", 0), "exch", "");
    }

    /** The symbol's trading parameters as DetailSymbolInfo. */
    private static JSONObject detail(String symbol) {
        JSONObject s = NewHqApi.symbol(symbol);
        JSONObject sp = s == null ? null : spec(s);
        if (sp == null) return null;
        boolean futures = s.optInt("countryType") == 1;
        JSONObject o = Json.pick(s, "symbol", "symbolName", "digits", "symbolType", "symbolFutuType", "countryType");
        double[] q = quote(sp);
        Json.put(o, "showSymbol", s.optString("symbolName"));
        Json.put(o, "tradeProperty", futures ? "Futures" : "CFD");
        Json.put(o, "exchageType", sp.optString("exch"));
        Json.put(o, "contractSize", sp.optDouble("size"));
        Json.put(o, "marginDivider", sp.optDouble("leverage"));
        Json.put(o, "minVolume", sp.optDouble("minVolume"));
        Json.put(o, "maxVolume", 100);
        Json.put(o, "priceStep", Math.pow(10, -s.optInt("digits")));
        Json.put(o, "profitCurrency", "");
        Json.put(o, "lastPrice", q[BID]);
        Json.put(o, "bid", q[BID]);
        Json.put(o, "ask", q[ASK]);
        return Json.put(o, "canCloseToday", closeTodaySeparately(sp));
    }

    private static boolean closeTodaySeparately(JSONObject spec) {
        return "F3".equals(spec.optString("exch")) || "F5".equals(spec.optString("exch"));
    }

    /** bid, ask, yesterday's close, limit up, limit down now, as the quote socket sends them. */
    private static double[] quote(JSONObject spec) {
        JSONObject t = QuoteSocket.tick(spec.optString("symbol"), System.currentTimeMillis());
        return new double[]{t.optDouble("bid"), t.optDouble("ask"), t.optDouble("yesterdayClose"),
                t.optDouble("limitUpPrice"), t.optDouble("limitDownPrice")};
    }

    /** A long closes at the bid, a short at the ask. */
    private static double closePrice(JSONObject spec, int cmd) {
        return quote(spec)[cmd % 2 == 0 ? BID : ASK];
    }

    private static double profitOf(double open, double close, int cmd, double volume, JSONObject spec) {
        return round((close - open) * volume * spec.optDouble("size") * (cmd % 2 == 0 ? 1 : -1));
    }

    private static double marginOf(JSONObject spec, double price, double volume) {
        return price * volume * spec.optDouble("size") / spec.optDouble("leverage");
    }

    private static double round(double v) {
        return Quotes.round(v, 2);
    }

    // ---- CFD ----

    private static List<JSONObject> open(JSONObject a) {
        return Store.where("demo_positions", p -> p.optLong("marginId") == a.optLong("marginId") && !p.optBoolean("closed"));
    }

    private static JSONObject openPosition(JSONObject a, JSONObject s, int cmd, double volume, double sl, double tp) {
        int order = Math.max(100001, Store.nextId("demo_positions", "order"));
        return Store.insert("demo_positions", Json.obj("marginId", a.optLong("marginId"), "order", order, "symbol", s.optString("symbol"),
                "cmd", cmd % 2, "volume", volume, "openPrice", quote(s)[cmd % 2 == 0 ? ASK : BID], "sl", sl, "tp", tp,
                "openTime", System.currentTimeMillis(), "closed", false));
    }

    /** Closes volume lots of p at price (null: the current quote); a part close leaves the rest open. */
    private static JSONObject close(JSONObject a, JSONObject p, double volume, Double price) {
        JSONObject s = spec(p.optString("symbol"), a);
        double at = price != null ? price : closePrice(s, p.optInt("cmd"));
        JSONObject closed = p;
        if (volume < p.optDouble("volume") - 1e-9) {
            Json.put(p, "volume", Quotes.round(p.optDouble("volume") - volume, 2));
            closed = Store.insert("demo_positions", Json.put(Json.copy(p), "volume", volume));
        }
        double profit = profitOf(closed.optDouble("openPrice"), at, closed.optInt("cmd"), volume, s);
        Json.put(closed, "closed", true);
        Json.put(closed, "closePrice", at);
        Json.put(closed, "closeTime", System.currentTimeMillis());
        Json.put(closed, "profit", profit);
        Json.put(a, "balance", round(a.optDouble("balance") + profit));
        return closed;
    }

    private static JSONObject holding(JSONObject p) {
        JSONObject s = spec(NewHqApi.symbol(p.optString("symbol")));
        boolean closed = p.optBoolean("closed");
        double cur = closed ? p.optDouble("closePrice") : closePrice(s, p.optInt("cmd"));
        return Json.obj("order", p.optLong("order"), "entrustNo", p.optLong("order"), "marginId", p.optLong("marginId"),
                "symbol", p.optString("symbol"), "showSymbol", s.optString("name"), "entrustBs", p.optInt("cmd"),
                "currentAmount", p.optDouble("volume"), "openPrice", p.optDouble("openPrice"), "curPrice", cur,
                "closePrice", p.optDouble("closePrice", 0), "sl", p.optDouble("sl"), "tp", p.optDouble("tp"),
                "profit", closed ? p.optDouble("profit") : profitOf(p.optDouble("openPrice"), cur, p.optInt("cmd"), p.optDouble("volume"), s),
                "profitCurrency", "", "contractSize", s.optDouble("size"), "holdFare", 0,
                "storage", 0,
                "openDate", p.optLong("openTime"), "closeDate", p.optLong("closeTime", 0));
    }

    // ---- orders, deals and futures lots ----

    private static long nextEntrust() {
        return Math.max(5001, Store.nextId("demo_orders", "entrustNo"));
    }

    private static List<JSONObject> orders(JSONObject a, Predicate<JSONObject> p) {
        return Store.where("demo_orders", o -> o.optLong("marginId") == a.optLong("marginId") && p.test(o));
    }

    private static List<JSONObject> deals(JSONObject a) {
        return Store.where("demo_deals", d -> d.optLong("marginId") == a.optLong("marginId"));
    }

    private static JSONObject entrust(JSONObject o) {
        return o == null ? Json.obj() : Json.obj("entrustNo", o.optLong("entrustNo"), "symbol", o.optString("symbol"),
                "entrustBs", o.optInt("cmd"), "direction", o.optInt("direction"), "entrustPrice", o.optDouble("price"),
                "entrustAmount", o.optDouble("volume"), "businessAmount", o.optDouble("business"),
                "entrustStatus", o.optInt("status"), "entrustTime", o.optLong("time"));
    }

    private static JSONObject deal(JSONObject d) {
        return Json.obj("symbol", d.optString("symbol"), "entrustBs", d.optInt("cmd"), "direction", d.optInt("direction"),
                "businessPrice", d.optDouble("price"), "businessAmount", d.optDouble("volume"), "businessFare", d.optDouble("fare"),
                "profit", d.optDouble("profit"), "businessTime", d.optLong("time"));
    }

    /** The lots of one side that a close of the given direction may take (0: all of them). */
    private static List<JSONObject> lots(JSONObject a, JSONObject s, int side, int direction) {
        long today = Quotes.dayStart(System.currentTimeMillis());
        boolean separate = closeTodaySeparately(s);
        List<JSONObject> l = Store.where("demo_lots", t -> t.optLong("marginId") == a.optLong("marginId")
                && t.optString("symbol").equals(s.optString("symbol")) && t.optInt("side") == side && t.optDouble("volume") > 0
                && (direction == 4 ? t.optLong("openTime") >= today : direction != 2 || !separate || t.optLong("openTime") < today));
        l.sort(Comparator.comparingLong(t -> t.optLong("openTime")));
        return l;
    }

    private static double closable(JSONObject a, JSONObject s, int side, int direction) {
        double v = 0;
        for (JSONObject t : lots(a, s, side, direction)) v += t.optDouble("volume");
        return v;
    }

    /** Fills a reported futures entrust if the quote allows: a buy at or above the ask, a sell at or below the bid. */
    private static void fillFutures(JSONObject a, JSONObject o, double[] q) {
        JSONObject s = spec(o.optString("symbol"), a);
        int cmd = o.optInt("cmd");
        double price = q[cmd == 0 ? ASK : BID];
        if (o.optInt("status") != 0 || (cmd == 0 ? o.optDouble("price") < price : o.optDouble("price") > price)) return;
        double volume = o.optDouble("volume");
        int direction = o.optInt("direction");
        double profit = 0;
        if (direction == 2 || direction == 4) {
            int side = (cmd + 1) % 2;
            if (closable(a, s, side, direction) < volume) {
                Json.put(o, "status", 2);
                return;
            }
            double left = volume;
            for (JSONObject t : lots(a, s, side, direction)) {
                double take = Math.min(left, t.optDouble("volume"));
                profit += profitOf(t.optDouble("openPrice"), price, side, take, s);
                Json.put(t, "volume", t.optDouble("volume") - take);
                left -= take;
                if (left <= 0) break;
            }
            Store.remove("demo_lots", t -> t.optDouble("volume") <= 0);
        } else {
            Store.insert("demo_lots", Json.obj("marginId", a.optLong("marginId"), "symbol", s.optString("symbol"), "side", cmd,
                    "volume", volume, "openPrice", price, "openTime", System.currentTimeMillis()));
        }
        double fare = s.optDouble("fare") * volume;
        Json.put(o, "status", 1);
        Json.put(o, "business", volume);
        Json.put(a, "balance", round(a.optDouble("balance") + profit - fare));
        Store.insert("demo_deals", Json.obj("marginId", a.optLong("marginId"), "symbol", s.optString("symbol"), "cmd", cmd,
                "direction", direction, "price", price, "volume", volume, "fare", fare, "profit", round(profit), "time", System.currentTimeMillis()));
    }

    /** One row per symbol and side: average price, lots (today's), floating and marked-to-market profit. */
    private static List<JSONObject> futuHoldings(JSONObject a) {
        long today = Quotes.dayStart(System.currentTimeMillis());
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (JSONObject t : Store.where("demo_lots", t -> t.optLong("marginId") == a.optLong("marginId"))) {
            groups.computeIfAbsent(t.optString("symbol") + "/" + t.optInt("side"), k -> new ArrayList<>()).add(t);
        }
        List<JSONObject> out = new ArrayList<>();
        for (List<JSONObject> g : groups.values()) {
            JSONObject first = g.get(0);
            JSONObject s = spec(first.optString("symbol"), a);
            int side = first.optInt("side");
            double[] q = quote(s);
            double cur = q[side == 0 ? BID : ASK];
            double lots = 0, todayLots = 0, cost = 0, profit = 0, todayProfit = 0;
            for (JSONObject t : g) {
                double v = t.optDouble("volume");
                boolean isToday = t.optLong("openTime") >= today;
                lots += v;
                todayLots += isToday ? v : 0;
                cost += v * t.optDouble("openPrice");
                profit += profitOf(t.optDouble("openPrice"), cur, side, v, s);
                todayProfit += profitOf(isToday ? t.optDouble("openPrice") : q[YESTERDAY], cur, side, v, s);
            }
            out.add(Json.obj("marginId", a.optLong("marginId"), "symbol", s.optString("symbol"), "showSymbol", s.optString("name"),
                    "entrustBs", side, "digits", s.optInt("digits"), "exchangeInfo", s.optString("exch"),
                    "openAvePrice", Quotes.round(cost / lots, s.optInt("digits") + 2), "totalAmount", lots, "todayAmount", todayLots,
                    "enableAmount", lots, "curPrice", cur, "newCurPrice", cur, "profit", round(profit),
                    "todayProfit", round(todayProfit), "newTodayProfit", round(todayProfit), "contractSize", s.optDouble("size"),
                    "holdFare", round(s.optDouble("fare") * lots)));
        }
        return out;
    }

    /** Pending CFD orders that reached their price open, expired ones are cancelled, crossed stops close, entrusts fill. */
    private static void settle(JSONObject a) {
        long now = System.currentTimeMillis();
        if (!cfd(a)) {
            for (JSONObject o : orders(a, o -> o.optInt("status") == 0)) {
                JSONObject s = spec(o.optString("symbol"), a);
                if (s != null) fillFutures(a, o, quote(s));
            }
            return;
        }
        for (JSONObject o : orders(a, o -> o.optInt("status") == 0)) {
            JSONObject s = spec(o.optString("symbol"), a);
            String end = o.optString("endTime");
            if (s == null || !end.isEmpty() && Json.day(now).compareTo(end) > 0) {
                Json.put(o, "status", 2);
                continue;
            }
            double[] q = quote(s);
            int cmd = o.optInt("cmd");
            double at = q[cmd % 2 == 0 ? ASK : BID], price = o.optDouble("price");
            boolean reached = cmd == 2 ? at <= price : cmd == 3 ? at >= price : cmd == 4 ? at >= price : at <= price;
            if (!reached) continue;
            openPosition(a, s, cmd, o.optDouble("volume"), o.optDouble("sl"), o.optDouble("tp"));
            Json.put(o, "status", 1);
            Json.put(o, "business", o.optDouble("volume"));
        }
        for (JSONObject p : open(a)) {
            JSONObject s = spec(p.optString("symbol"), a);
            double at = closePrice(s, p.optInt("cmd"));
            boolean buy = p.optInt("cmd") == 0;
            double sl = p.optDouble("sl"), tp = p.optDouble("tp");
            if (sl > 0 && (buy ? at <= sl : at >= sl) || tp > 0 && (buy ? at >= tp : at <= tp)) {
                close(a, p, p.optDouble("volume"), at);
            }
        }
    }

    /** The request's page (1-based, PAGE rows). */
    private static List<JSONObject> page(List<JSONObject> rows, Req r) {
        int from = (Math.max(1, r.num("page", 1)) - 1) * PAGE;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size()));
    }

    private static JSONObject list(List<JSONObject> rows) {
        return Json.obj("list", rows);
    }

    private static JSONObject error(String text) {
        return Json.obj("error", text);
    }
}
