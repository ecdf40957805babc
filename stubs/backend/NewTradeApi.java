// Part of the stand-in server (see Backend): the modular app's futures trading account (trade module).
package backend;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Host app.api.example, trade/...: a futures account per fund_account (trade_accounts: trade password,
 * fund password, starting equity) with its bank cards (trade_bank_cards). trade/login checks the trade
 * password and gives a user_token; every other call needs that token and fund_account. Contracts
 * (trade_contracts: exchange F1-F5, contract size, margin ratio, fare per lot) are the hq_symbols of the
 * same code, priced by {@link Quotes} like the quote socket (bid = last, ask = last + one tick, limits
 * ±10% of the base). An order (entrust_bs 1 buy 2 sell; futures_direction 1 open, 2 close, 4 close
 * today) is refused past the limits, past the available funds (opening) or past the closable lots
 * (closing); it is stored as reported (status 2) and fills at the quote price when a buy is at or above
 * the ask or a sell at or below the bid, then or whenever the account is next read. A filled, cancelled
 * or refused order can't be cancelled. Funds: equity = starting equity + in - out - fares + closed
 * profit + floating profit; available = equity - position margin - margin of open orders still
 * pending; withdrawable = available less any floating gain. Transfers check the fund password, the bank
 * password and the bank's or the account's balance. Dates are yyyyMMdd, times HHmmss; seeded history rows
 * give days_ago. A refused request answers {"error": text}.
 */
public final class NewTradeApi {
    private static final String[] EXCHANGES = {"F1", "F2", "F3", "F4", "F5"};
    private static boolean dated;

    private NewTradeApi() {
    }

    static void register() {
        route("/trade/login", r -> {
            JSONObject a = Store.find("trade_accounts", "fund_account", r.str("fund_account", ""));
            if (a == null || !a.optString("password").equals(r.str("password", ""))) return error("资金账号或交易密码错误");
            String token = "tk" + a.optString("fund_account") + "-" + Store.nextId("trade_sessions", "id");
            Store.insert("trade_sessions", Json.obj("id", Store.nextId("trade_sessions", "id"), "user_token", token,
                    "fund_account", a.optString("fund_account")));
            return Json.put(Json.put(Json.pick(a, "fund_account", "client_id", "client_name", "branch_no"), "user_token", token),
                    "init_date", day(0));
        });
        session("/trade/fund", (r, a) -> fund(a));
        session("/trade/holds", (r, a) -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : rows("trade_positions", a, p -> p.optDouble("amount") > 0)) out.add(hold(a, p));
            return list(out);
        });
        session("/trade/entrusts", (r, a) -> list(today(rows("trade_entrusts", a, o -> true))));
        session("/trade/deals", (r, a) -> list(today(rows("trade_deals", a, o -> true))));
        session("/trade/entrust/cancel", (r, a) -> {
            List<JSONObject> l = rows("trade_entrusts", a, o -> o.optString("entrust_no").equals(r.str("entrust_no", "")));
            if (l.isEmpty()) return error("委托不存在");
            JSONObject o = l.get(0);
            if (!o.optString("entrust_status").equals("2")) return error("该委托已成交或已撤销，不能撤单");
            Json.put(o, "entrust_status", "6");
            Json.put(o, "withdraw_amount", o.optString("entrust_amount"));
            return Json.obj("msg", "撤单成功");
        });
        session("/trade/opportunities", (r, a) -> list(Store.all("trade_opportunities")));
        session("/trade/codes", (r, a) -> {
            List<JSONObject> out = new ArrayList<>();
            for (String e : EXCHANGES) {
                out.add(Json.obj("futu_exch_type", e, "futures_account", code(a, e), "futuacct_status", "0", "futures_type", "0"));
            }
            return list(out);
        });
        session("/trade/margin", (r, a) -> withContract(r, c -> Json.obj("futu_code", c.optString("futu_code"),
                "futu_exch_type", c.optString("exch"), "entrust_bs", r.str("entrust_bs", "1"), "futucode_type", r.str("futucode_type", ""),
                "open_ratio", String.valueOf(c.optDouble("margin_ratio")), "open_margin", "0", "hedge_type", "0")));
        session("/trade/fare", (r, a) -> withContract(r, c -> Json.obj("futu_code", c.optString("futu_code"),
                "futu_exch_type", c.optString("exch"), "futufare_type", r.str("futufare_type", "1"), "entrust_bs", r.str("entrust_bs", "1"),
                "open_drop_fare", c.optDouble("fare"), "drop_today_fare", c.optDouble("fare"), "open_drop_ratio", 0, "drop_today_ratio", 0)));
        session("/trade/order", NewTradeApi::order);
        session("/trade/symbol/info", (r, a) -> {
            JSONObject s = NewHqApi.symbol(r.str("symbol", ""));
            if (s == null) return error("品种不存在");
            JSONObject c = Store.find("trade_contracts", "futu_code", s.optString("symbol"));
            boolean futures = s.optInt("countryType") == 1;
            JSONObject o = Json.pick(s, "symbol", "symbolName", "digits", "symbolType", "symbolFutuType", "countryType");
            Json.put(o, "showSymbol", s.optString("symbol"));
            Json.put(o, "tradeProperty", futures ? "Futures" : "CFD");
            Json.put(o, "moneyType", futures ? "0" : "1");
            Json.put(o, "exchageType", c == null ? "" : c.optString("exch"));
            Json.put(o, "contractSize", c == null ? 100 : c.optDouble("size"));
            Json.put(o, "priceStep", Math.pow(10, -s.optInt("digits")));
            Json.put(o, "minVolume", futures ? 1 : 0.01);
            return Json.put(o, "canCloseToday", c != null && closeTodaySeparately(c.optString("exch")));
        });
        session("/trade/bank/cards", (r, a) -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : rows("trade_bank_cards", a, c -> true)) out.add(Json.pick(c, "fund_account", "bank_no", "bank_name", "bank_account"));
            return list(out);
        });
        session("/trade/bank/prices", (r, a) -> list(Store.all("trade_def_prices")));
        session("/trade/bank/transfer", NewTradeApi::transfer);
        session("/trade/transfers/today", (r, a) -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : today(rows("trade_transfers", a, o -> true))) {
                out.add(Json.obj("entrust_time", t.optString("business_time"), "bank_name", t.optString("bank_name"),
                        "occur_balance", t.optString("occur_balance"), "transfer_direction", t.optString("business_type"), "status_name", "成功"));
            }
            return list(out);
        });
        session("/trade/transfers/history", (r, a) -> list(inRange(r, rows("trade_transfers", a, o -> true))));
        session("/trade/history/deals", (r, a) -> list(inRange(r, rows("trade_deals", a, o -> true))));
        session("/trade/history/entrusts", (r, a) -> list(inRange(r, rows("trade_entrusts", a, o -> true))));
        session("/trade/statement", (r, a) -> Json.obj("content", statement(a)));
        session("/trade/statement/confirm", (r, a) -> {
            Json.put(a, "statement_confirmed", day(0));
            return Json.obj("msg", "结算单已确认");
        });
        session("/trade/password/reset", (r, a) -> {
            String field = r.num("type", 0) == 17 ? "fund_password" : "password";
            if (!a.optString(field).equals(r.str("old_password", ""))) return error("原密码错误");
            Json.put(a, field, r.str("new_password", ""));
            return Json.obj("msg", "修改成功");
        });
        route("/trade/menus", r -> list(Store.where("trade_menus", m -> m.optString("position").equals(r.str("position", "")))));
        route("/trade/page/*", r -> {
            JSONObject p = Store.find("trade_pages", "name", r.seg(0));
            return p == null ? null : OldStartApi.page(p.optString("title"), p.optString("text"));
        });
    }

    private interface AccountReply {
        Object reply(Req r, JSONObject account) throws Exception;
    }

    private interface ContractReply {
        Object reply(JSONObject contract) throws Exception;
    }

    private static void route(String path, Backend.Handler handler) {
        Backend.route(NewHqApi.HOST, path, handler);
    }

    /** A route for the logged-in account (user_token and fund_account); its pending orders are matched first. */
    private static void session(String path, AccountReply reply) {
        route(path, r -> {
            dateSeededRows();
            List<JSONObject> s = Store.where("trade_sessions", o -> o.optString("user_token").equals(r.str("user_token", ""))
                    && o.optString("fund_account").equals(r.str("fund_account", "")));
            JSONObject a = s.isEmpty() ? null : Store.find("trade_accounts", "fund_account", r.str("fund_account"));
            if (a == null) return error("请先登录交易账户");
            for (JSONObject o : rows("trade_entrusts", a, o -> o.optString("entrust_status").equals("2"))) match(a, o);
            return reply.reply(r, a);
        });
    }

    /** Seeded history rows give days_ago; they get their date on first use. */
    private static void dateSeededRows() {
        if (dated) return;
        dated = true;
        for (String t : new String[]{"trade_entrusts", "trade_deals", "trade_transfers"}) {
            for (JSONObject row : Store.all(t)) {
                if (row.has("days_ago")) Json.put(row, "init_date", day(-row.optInt("days_ago")));
            }
        }
    }

    private static Object withContract(Req r, ContractReply reply) throws Exception {
        JSONObject c = Store.find("trade_contracts", "futu_code", r.str("futu_code", ""));
        return c == null ? error("合约不存在") : reply.reply(c);
    }

    private static Object order(Req r, JSONObject a) {
        JSONObject c = Store.find("trade_contracts", "futu_code", r.str("futu_code", ""));
        if (c == null) return error("合约不存在");
        String exch = c.optString("exch");
        if (!code(a, exch).equals(r.str("futures_account", ""))) return error("交易编码不符");
        double amount = r.dbl("entrust_amount", 0);
        double price = r.dbl("futu_entrust_price", 0);
        String bs = r.str("entrust_bs", "");
        String direction = r.str("futures_direction", "1");
        if (amount < 1 || amount != Math.floor(amount)) return error("委托数量有误");
        if (!bs.equals("1") && !bs.equals("2")) return error("买卖方向有误");
        double[] limits = limits(c);
        if (price < limits[0] || price > limits[1]) return error("委托价格超出涨跌停板");
        if (direction.equals("1")) {
            if (margin(c, price, amount) + c.optDouble("fare") * amount > fund(a).optDouble("enable_balance")) return error("可用资金不足");
        } else if (closable(a, c.optString("futu_code"), bs.equals("1") ? "2" : "1", direction.equals("4")) < amount) {
            return error("可平仓数量不足");
        }
        long now = System.currentTimeMillis();
        JSONObject o = Store.insert("trade_entrusts", Json.obj("fund_account", a.optString("fund_account"),
                "entrust_no", String.valueOf(Store.nextId("trade_entrusts", "entrust_no")), "futu_code", c.optString("futu_code"),
                "futu_exch_type", exch, "futures_account", code(a, exch), "entrust_bs", bs, "futures_direction", direction,
                "entrust_amount", lots(amount), "business_amount", "0", "futu_entrust_price", price, "entrust_prop", r.str("entrust_prop", "F0"),
                "entrust_status", "2", "init_date", day(0), "entrust_time", time(now), "hedge_type", "0", "money_type", "0"));
        match(a, o);
        return o;
    }

    /** Fills a reported order when the quote reaches its price. */
    private static void match(JSONObject a, JSONObject o) {
        JSONObject c = Store.find("trade_contracts", "futu_code", o.optString("futu_code"));
        JSONObject s = NewHqApi.symbol(o.optString("futu_code"));
        if (c == null || s == null) return;
        int digits = s.optInt("digits", 2);
        double last = Quotes.round(Quotes.price(s.optString("symbol"), s.optDouble("base"), System.currentTimeMillis()), digits);
        boolean buy = o.optString("entrust_bs").equals("1");
        double fill = buy ? Quotes.round(last + Math.pow(10, -digits), digits) : last;
        double price = o.optDouble("futu_entrust_price");
        if (buy ? price < fill : price > fill) return;
        double amount = o.optDouble("entrust_amount");
        String direction = o.optString("futures_direction");
        double size = c.optDouble("size");
        double fare = c.optDouble("fare") * amount;
        double profit = 0;
        if (direction.equals("1")) {
            JSONObject p = position(a, c, o.optString("entrust_bs"));
            double held = p.optDouble("amount");
            Json.put(p, "avg_price", (p.optDouble("avg_price") * held + fill * amount) / (held + amount));
            Json.put(p, "amount", held + amount);
            Json.put(p, "today_amount", p.optDouble("today_amount") + amount);
        } else {
            JSONObject p = position(a, c, buy ? "2" : "1");
            double todayLots = Math.min(p.optDouble("today_amount"), direction.equals("4") ? amount : Math.max(0, amount - (p.optDouble("amount") - p.optDouble("today_amount"))));
            Json.put(p, "today_amount", p.optDouble("today_amount") - todayLots);
            Json.put(p, "amount", p.optDouble("amount") - amount);
            profit = (fill - p.optDouble("avg_price")) * amount * size * (buy ? -1 : 1);
        }
        Json.put(a, "business_fare", a.optDouble("business_fare", 0) + fare);
        Json.put(a, "drop_income", a.optDouble("drop_income", 0) + profit);
        Json.put(o, "entrust_status", "8");
        Json.put(o, "business_amount", o.optString("entrust_amount"));
        Store.insert("trade_deals", Json.obj("fund_account", a.optString("fund_account"), "business_id", String.valueOf(Store.nextId("trade_deals", "business_id")),
                "entrust_no", o.optString("entrust_no"), "futu_code", o.optString("futu_code"), "futu_exch_type", o.optString("futu_exch_type"),
                "futures_account", o.optString("futures_account"), "entrust_bs", o.optString("entrust_bs"), "futures_direction", direction,
                "futu_business_price", fill, "business_amount", o.optString("entrust_amount"), "business_fare", fare,
                "drop_income", fmt(profit), "drop_income_float", fmt(profit), "amount_per_hand", fmt(size), "money_type", "0",
                "init_date", day(0), "business_time", time(System.currentTimeMillis())));
    }

    private static Object transfer(Req r, JSONObject a) {
        List<JSONObject> cards = rows("trade_bank_cards", a, c -> c.optString("bank_no").equals(r.str("bank_no", "")));
        if (cards.isEmpty()) return error("银行卡不存在");
        JSONObject card = cards.get(0);
        double money = r.dbl("occur_balance", 0);
        boolean in = r.str("transfer_direction", "").equals("1");
        if (money <= 0) return error("转账金额有误");
        if (!a.optString("fund_password").equals(r.str("fund_password", ""))) return error("资金密码错误");
        if (!card.optString("bank_password").equals(r.str("bank_password", ""))) return error("银行密码错误");
        if (in && money > card.optDouble("bank_balance")) return error("银行余额不足");
        if (!in && money > Double.parseDouble(fund(a).optString("fetch_balance"))) return error("可取资金不足");
        Json.put(card, "bank_balance", card.optDouble("bank_balance") + (in ? -money : money));
        String field = in ? "in_balance" : "out_balance";
        Json.put(a, field, a.optDouble(field, 0) + money);
        String no = String.valueOf(Store.nextId("trade_transfers", "entrust_no"));
        Store.insert("trade_transfers", Json.obj("fund_account", a.optString("fund_account"), "entrust_no", no, "bank_no", card.optString("bank_no"),
                "bank_name", card.optString("bank_name"), "bank_account", card.optString("bank_account"), "business_type", in ? "1" : "2",
                "occur_balance", fmt(money), "money_type", "0", "entrust_status", "2", "bank_error_info", "转账成功",
                "init_date", day(0), "business_time", time(System.currentTimeMillis())));
        return list(Collections.singletonList(Json.obj("entrust_no", no, "bank_no", card.optString("bank_no"),
                "transfer_direction", in ? "1" : "2", "occur_balance", fmt(money), "money_type", "0")));
    }

    /** The account's funds from its transfers, fares, closed profit, positions and pending orders. */
    static JSONObject fund(JSONObject a) {
        double holdMargin = 0, floating = 0, pending = 0;
        for (JSONObject p : rows("trade_positions", a, p -> p.optDouble("amount") > 0)) {
            JSONObject c = Store.find("trade_contracts", "futu_code", p.optString("futu_code"));
            holdMargin += margin(c, p.optDouble("avg_price"), p.optDouble("amount"));
            floating += pnl(c, p);
        }
        for (JSONObject o : rows("trade_entrusts", a, o -> o.optString("entrust_status").equals("2") && o.optString("futures_direction").equals("1"))) {
            pending += margin(Store.find("trade_contracts", "futu_code", o.optString("futu_code")), o.optDouble("futu_entrust_price"), o.optDouble("entrust_amount"));
        }
        double equity = a.optDouble("begin_equity_balance") + a.optDouble("in_balance", 0) - a.optDouble("out_balance", 0)
                - a.optDouble("business_fare", 0) + a.optDouble("drop_income", 0) + floating;
        double available = equity - holdMargin - pending;
        return Json.obj("fund_account", a.optString("fund_account"), "branch_no", a.optString("branch_no"), "money_type", "0",
                "begin_equity_balance", a.optDouble("begin_equity_balance"), "in_balance", a.optDouble("in_balance", 0),
                "out_balance", a.optDouble("out_balance", 0), "business_fare", Quotes.round(a.optDouble("business_fare", 0), 2),
                "drop_income", Quotes.round(a.optDouble("drop_income", 0), 2), "drop_income_float", Quotes.round(a.optDouble("drop_income", 0), 2),
                "hold_income", Quotes.round(floating, 2), "hold_income_float", Quotes.round(floating, 2),
                "hold_margin", Quotes.round(holdMargin, 2), "pre_entrust_balance", Quotes.round(pending, 2),
                "equity_balance", Quotes.round(equity, 2), "current_balance", fmt(equity), "enable_balance", Quotes.round(available, 2),
                "fetch_balance", fmt(Math.max(0, available - Math.max(0, floating))), "frozen_balance", 0, "unfrozen_balance", 0);
    }

    private static JSONObject hold(JSONObject a, JSONObject p) {
        JSONObject c = Store.find("trade_contracts", "futu_code", p.optString("futu_code"));
        JSONObject s = NewHqApi.symbol(p.optString("futu_code"));
        String side = p.optString("entrust_bs");
        double enable = closable(a, p.optString("futu_code"), side, false);
        double todayEnable = closable(a, p.optString("futu_code"), side, true);
        double floating = Quotes.round(pnl(c, p), 2);
        return Json.obj("futu_code", p.optString("futu_code"), "futu_exch_type", c.optString("exch"), "entrust_bs", side,
                "futures_account", code(a, c.optString("exch")), "begin_amount", lots(p.optDouble("amount")), "enable_amount", enable,
                "real_enable_amount", todayEnable, "real_amount", lots(p.optDouble("amount")), "real_current_amount", lots(p.optDouble("amount")),
                "average_price", p.optDouble("avg_price"), "average_hold_price", p.optDouble("avg_price"), "futu_average_price", p.optDouble("avg_price"),
                "futu_last_price", last(c), "amount_per_hand", c.optDouble("size"), "digits", s == null ? 2 : s.optInt("digits"),
                "hold_margin", Quotes.round(margin(c, p.optDouble("avg_price"), p.optDouble("amount")), 2),
                "hold_income", floating, "hold_income_float", floating, "money_type", "0", "hedge_type", "0");
    }

    /** Lots of the side's position not yet held by pending closing orders; today's lots only when todayOnly. */
    private static double closable(JSONObject a, String code, String side, boolean todayOnly) {
        List<JSONObject> ps = rows("trade_positions", a, p -> p.optString("futu_code").equals(code) && p.optString("entrust_bs").equals(side));
        if (ps.isEmpty()) return 0;
        double lots = todayOnly ? ps.get(0).optDouble("today_amount") : ps.get(0).optDouble("amount");
        String closingBs = side.equals("1") ? "2" : "1";
        for (JSONObject o : rows("trade_entrusts", a, o -> o.optString("entrust_status").equals("2") && o.optString("futu_code").equals(code)
                && o.optString("entrust_bs").equals(closingBs) && !o.optString("futures_direction").equals("1"))) {
            lots -= o.optDouble("entrust_amount");
        }
        return Math.max(0, lots);
    }

    private static JSONObject position(JSONObject a, JSONObject c, String side) {
        List<JSONObject> ps = rows("trade_positions", a, p -> p.optString("futu_code").equals(c.optString("futu_code")) && p.optString("entrust_bs").equals(side));
        if (!ps.isEmpty()) return ps.get(0);
        return Store.insert("trade_positions", Json.obj("fund_account", a.optString("fund_account"), "futu_code", c.optString("futu_code"),
                "entrust_bs", side, "amount", 0, "today_amount", 0, "avg_price", 0));
    }

    private static String statement(JSONObject a) {
        JSONObject f = fund(a);
        return "交易结算单（" + day(-1) + "）\n资金账号：" + a.optString("fund_account") + "\n客户名称：" + a.optString("client_name")
                + "\n期初权益：" + fmt(a.optDouble("begin_equity_balance")) + "\n客户权益：" + f.optString("current_balance")
                + "\n保证金占用：" + fmt(f.optDouble("hold_margin")) + "\n可用资金：" + fmt(f.optDouble("enable_balance"))
                + "\n请仔细核对，如有疑问请联系期货公司。";
    }

    private static double margin(JSONObject c, double price, double amount) {
        return c == null ? 0 : price * amount * c.optDouble("size") * c.optDouble("margin_ratio");
    }

    private static double pnl(JSONObject c, JSONObject p) {
        if (c == null) return 0;
        return (last(c) - p.optDouble("avg_price")) * p.optDouble("amount") * c.optDouble("size") * (p.optString("entrust_bs").equals("1") ? 1 : -1);
    }

    private static double last(JSONObject c) {
        JSONObject s = NewHqApi.symbol(c.optString("futu_code"));
        return NewHqApi.lastPrice(s, System.currentTimeMillis());
    }

    /** Limit down and up: the base price ±10%, as the quote socket sends them. */
    private static double[] limits(JSONObject c) {
        JSONObject s = NewHqApi.symbol(c.optString("futu_code"));
        int d = s.optInt("digits", 2);
        return new double[]{Quotes.round(s.optDouble("base") * 0.9, d), Quotes.round(s.optDouble("base") * 1.1, d)};
    }

    /** SHFE (F3) and INE (F5) keep today's lots apart when closing. */
    private static boolean closeTodaySeparately(String exch) {
        return "F3".equals(exch) || "F5".equals(exch);
    }

    private static String code(JSONObject a, String exch) {
        return exch.substring(1) + "0" + a.optString("fund_account");
    }

    private static List<JSONObject> rows(String table, JSONObject a, Predicate<JSONObject> p) {
        return Store.where(table, o -> o.optString("fund_account").equals(a.optString("fund_account")) && p.test(o));
    }

    private static List<JSONObject> today(List<JSONObject> rows) {
        rows.removeIf(o -> !o.optString("init_date").equals(day(0)));
        return rows;
    }

    /** Rows between start_date and end_date (yyyy-MM-dd, both included), oldest first. */
    private static List<JSONObject> inRange(Req r, List<JSONObject> rows) {
        String from = r.str("start_date", "").replace("-", ""), to = r.str("end_date", "").replace("-", "");
        rows.removeIf(o -> o.optString("init_date").compareTo(from) < 0 || o.optString("init_date").compareTo(to) > 0);
        return rows;
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("HHmmss").format(new Date(millis));
    }

    private static String fmt(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String lots(double v) {
        return String.valueOf((long) v);
    }

    private static JSONObject list(List<JSONObject> rows) {
        return Json.obj("list", rows);
    }

    private static JSONObject error(String text) {
        return Json.obj("error", text);
    }
}
