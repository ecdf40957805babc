// Part of the stand-in server (see Backend): weipan trading (accounts, OAuth tokens, products and
// quotes, positions, history, money log, winner securities, withdraw) plus its bank and city lists.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static backend.OldStartApi.API;

/**
 * Tables: wp_users (id, mobile, password, balance), wp_tokens, wp_products (id, productNo,
 * productName, specifications, unitPrice = deposit per lot, tradeFee, perPoint, maxBuyAmount,
 * base), wp_orders (state open/closed), wp_money_log, wp_tickets (state 1 unused, 2 used, 3
 * expired), banks, cities. Trade type 1 buys up, 2 buys down. Take-profit and stop-loss are
 * fractions of the deposit and are applied whenever positions are read.
 */
public final class OldWeipanApi {
    public static final String WP = "vpan20.opensdk.example";
    public static final String QUOTE = "vpan20.batchjob.example";
    private static final long TOKEN_LIFE = 2 * 3600 * 1000L;

    private OldWeipanApi() {
    }

    static void register() {
        Backend.route(WP, "/api/registered/user/checkUserMobileExisting/*/*", r -> {
            String mobile = r.seg(1);
            if (!mobile.matches("1\\d{10}")) {
                return Json.wpFail("手机号格式不正确");
            }
            if (Store.find("wp_users", "mobile", mobile) != null) {
                return Json.wpFail("该手机号已注册");
            }
            Outbox.send(mobile, 6, "wp_register");
            return Json.wp(null);
        });
        Backend.route(WP, "/api/registered/user/*/*/*/*", r -> {
            String mobile = r.seg(0), pwd = r.seg(1), code = r.seg(3);
            if (Store.find("wp_users", "mobile", mobile) != null) {
                return Json.wpFail("该手机号已注册");
            }
            if (!code.equals(Outbox.last(mobile, "wp_register"))) {
                return Json.wpFail("验证码错误");
            }
            if (pwd.length() < 6) {
                return Json.wpFail("密码至少6位");
            }
            int id = Store.nextId("wp_users", "id");
            Store.insert("wp_users", Json.obj("id", id, "mobile", mobile, "password", pwd, "appId", r.seg(2),
                    "balance", 0.0, "frozen", 0.0));
            JSONObject newbie = Store.record("wp_newbie_ticket");
            if (newbie.has("sum")) {
                addTicket(id, newbie.optString("sum"), newbie.optInt("days", 30));
            }
            return Json.wp(null);
        });
        Backend.route(WP, "/api/oauth/token", r -> {
            JSONObject u;
            if ("refresh_token".equals(r.str("grant_type"))) {
                JSONObject t = Store.find("wp_tokens", "refresh_token", r.str("refresh_token", "-"));
                if (t == null) {
                    return Json.obj("error", "invalid_grant", "error_description", "Invalid refresh token");
                }
                u = Store.find("wp_users", "id", t.optInt("user_id"));
                Store.remove("wp_tokens", x -> x == t);
            } else {
                u = Store.find("wp_users", "mobile", r.str("username", "-"));
                if (u == null || !u.optString("password").equals(r.str("password"))) {
                    return Json.obj("error", "invalid_grant", "error_description", "Bad credentials");
                }
            }
            if (u == null) {
                return Json.obj("error", "invalid_grant", "error_description", "User not found");
            }
            JSONObject t = Json.obj("access_token", UUID.randomUUID().toString(), "refresh_token", UUID.randomUUID().toString(),
                    "user_id", u.optInt("id"), "expires", System.currentTimeMillis() + TOKEN_LIFE);
            Store.insert("wp_tokens", t);
            return Json.obj("access_token", t.optString("access_token"), "refresh_token", t.optString("refresh_token"),
                    "token_type", "bearer", "expires_in", TOKEN_LIFE / 1000, "scope", "read write");
        });
        // {appId}/{mobile}, like the register code.
        Backend.route(WP, "/api/passwordreset/sendVerifyCode/*/*", r -> {
            String mobile = r.seg(1);
            if (Store.find("wp_users", "mobile", mobile) == null) {
                return Json.wpFail("该手机号未注册");
            }
            Outbox.send(mobile, 6, "wp_reset");
            return Json.wp(null);
        });
        Backend.route(WP, "/api/passwordreset/doReset/*/*/*/*", r -> {
            JSONObject u = Store.find("wp_users", "mobile", r.seg(1));
            if (u == null) {
                return Json.wpFail("该手机号未注册");
            }
            if (!r.seg(2).equals(Outbox.last(r.seg(1), "wp_reset"))) {
                return Json.wpFail("验证码错误");
            }
            if (r.seg(3).length() < 6) {
                return Json.wpFail("密码至少6位");
            }
            Json.put(u, "password", r.seg(3));
            return Json.wp(null);
        });
        Backend.route(WP, "/api/vpanuser/doReset/*/*/*", r -> {
            JSONObject u = user(r);
            if (u == null) {
                return Json.wpNoToken();
            }
            if (!u.optString("password").equals(r.seg(1))) {
                return Json.wpFail("原密码错误");
            }
            Json.put(u, "password", r.seg(2));
            return Json.wp(null);
        });
        Backend.route(WP, "/api/order/getallprds", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : Store.all("wp_products")) {
                out.add(Json.obj("id", p.optInt("id"), "productNo", p.optString("productNo"), "productName", p.optString("productName"),
                        "specifications", p.optString("specifications"), "unitPrice", p.optString("unitPrice"),
                        "tradeFee", p.optString("tradeFee"), "floatProfit", p.optString("floatProfit")));
            }
            return Json.wp(Json.arr(out));
        });
        Backend.route(QUOTE, "/batch-server/price/quote", r -> {
            JSONArray out = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (JSONObject p : Store.all("wp_products")) {
                String no = p.optString("productNo");
                if (seen.contains(no)) {
                    continue;
                }
                seen.add(no);
                long now = Quotes.nowMinute(), day = Quotes.dayStart(now);
                double[] b = Quotes.bar("wp" + no, p.optDouble("base"), day, now + Quotes.MINUTE);
                out.put(Json.obj("productContract", no, "latestPrice", fmt(price(p)), "priceAtBeginning", fmt(b[0]),
                        "priceAtEndLastday", fmt(Quotes.price("wp" + no, p.optDouble("base"), day - Quotes.MINUTE)),
                        "highestPrice", fmt(b[2]), "lowwestPrice", fmt(b[3])));
            }
            return out;
        });
        // type 1: today's minutes; 2..5: 5/15/30/60-minute bars [open, close, low, high].
        Backend.route(QUOTE, "/batch-server/price/kliner", r -> {
            JSONObject p = Store.find("wp_products", "productNo", r.str("product", ""));
            if (p == null) {
                return Json.obj("time", new JSONArray(), "data", new JSONArray());
            }
            String sym = "wp" + p.optString("productNo");
            int type = r.num("type", 1);
            JSONArray time = new JSONArray(), data = new JSONArray();
            SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
            long now = Quotes.nowMinute();
            if (type == 1) {
                for (long t = Math.max(Quotes.dayStart(now), now - 240 * Quotes.MINUTE); t <= now; t += Quotes.MINUTE) {
                    time.put(hm.format(new Date(t)));
                    data.put(fmt(Quotes.price(sym, p.optDouble("base"), t)));
                }
            } else {
                long step = new long[]{5, 15, 30, 60}[Math.min(Math.max(type - 2, 0), 3)] * Quotes.MINUTE;
                SimpleDateFormat f = step >= 60 * Quotes.MINUTE ? new SimpleDateFormat("MM-dd HH:mm") : hm;
                long end = now / step * step + step;
                for (long t = end - 100 * step; t < end; t += step) {
                    double[] b = Quotes.bar(sym, p.optDouble("base"), t, t + step);
                    time.put(f.format(new Date(t)));
                    data.put(new JSONArray().put(fmt(b[0])).put(fmt(b[1])).put(fmt(b[3])).put(fmt(b[2])));
                }
            }
            return Json.obj("time", time, "data", data);
        });
        Backend.route(WP, "/api/order/create/*/*/*", OldWeipanApi::build);
        Backend.route(WP, "/api/order/getNotLiquidateOrder/list", r -> {
            JSONObject u = user(r);
            if (u == null) {
                return Json.wpNoToken();
            }
            double total = 0;
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : open(u)) {
                double pl = profit(o);
                total += pl;
                JSONObject p = Store.find("wp_products", "id", o.optInt("productId"));
                out.add(0, Json.obj("id", o.optInt("id"), "orderNo", o.optString("orderNo"), "productName", o.optString("productName"),
                        "specifications", p == null ? "" : p.optString("specifications"), "amount", o.optInt("amount"),
                        "buildPositionPrice", o.optString("buildPositionPrice"), "buildPositionTime", o.optLong("buildPositionTime"),
                        "currentprice", fmt(price(p)), "profitOrLoss", fmt(pl), "targetProfit", String.valueOf(o.optDouble("targetProfit")),
                        "stopLoss", String.valueOf(o.optDouble("stopLoss")), "tradeDeposit", o.optDouble("tradeDeposit"),
                        "tradeFee", o.optDouble("tradeFee"), "tradeType", o.optInt("tradeType"), "useTicket", o.optInt("useTicket")));
            }
            return Json.wp(Json.obj("totalProfitLoss", fmt(total), "list", Json.arr(out)));
        });
        Backend.route(WP, "/api/order/getNotLiquidateOrder/total", r -> {
            JSONObject u = user(r);
            if (u == null) {
                return Json.wpNoToken();
            }
            List<JSONObject> held = open(u);
            JSONArray out = new JSONArray();
            for (JSONObject p : Store.all("wp_products")) {
                for (int type = 1; type <= 2; type++) {
                    int n = 0;
                    for (JSONObject o : held) {
                        n += o.optInt("productId") == p.optInt("id") && o.optInt("tradeType") == type ? o.optInt("amount") : 0;
                    }
                    out.put(Json.obj("id", p.optInt("id"), "type", type, "buyAmount", n, "maxBuyAmout", p.optInt("maxBuyAmount", 10)));
                }
            }
            return Json.wp(Json.obj("buyamount", out));
        });
        Backend.route(WP, "/api/order/liquidate/*", r -> {
            JSONObject u = user(r);
            if (u == null) {
                return Json.wpNoToken();
            }
            JSONObject o = Store.find("wp_orders", "id", r.seg(0));
            if (o == null) {
                o = Store.find("wp_orders", "orderNo", r.seg(0));
            }
            if (o == null || o.optInt("userId") != u.optInt("id")) {
                return Json.wpFail("Params is wrong");
            }
            if (!"open".equals(o.optString("state"))) {
                return Json.wpFail("Order  allready liquidated");
            }
            close(u, o, 2);
            return Json.wp(null);
        });
        Backend.route(WP, "/api/order/liquidateall", r -> {
            JSONObject u = user(r);
            if (u == null) {
                return Json.wpNoToken();
            }
            for (JSONObject o : open(u)) {
                close(u, o, 2);
            }
            return Json.wp(null);
        });
        Backend.route(WP, "/api/orderlimit/setPriceLimit/*", r -> {
            JSONObject u = user(r);
            if (u == null) {
                return Json.wpNoToken();
            }
            JSONObject o = Store.find("wp_orders", "orderNo", r.seg(0));
            if (o == null) {
                o = Store.find("wp_orders", "id", r.seg(0));
            }
            if (o == null || o.optInt("userId") != u.optInt("id") || !"open".equals(o.optString("state"))) {
                return Json.wpFail("order_not_find");
            }
            double tp = r.num("targetProfit", 0) / 100.0, sl = r.num("stopLoss", 0) / 100.0;
            double now = profit(o) / o.optDouble("tradeDeposit", 1);
            if (tp > 0 && now >= tp) {
                return Json.wpFail("targetprofit_percent_cant_be_set");
            }
            if (sl > 0 && -now >= sl) {
                return Json.wpFail("stoploss");
            }
            Json.put(o, "targetProfit", tp);
            Json.put(o, "stopLoss", sl);
            return Json.wp(null);
        });
        Backend.route(WP, "/api/trade/record/historyOrderStatistics", r -> {
            JSONObject u = user(r);
            if (u == null) {
                return Json.wpNoToken();
            }
            int count = 0, amount = 0;
            double total = 0;
            for (JSONObject o : closed(u)) {
                count++;
                amount += o.optInt("amount");
                total += o.optDouble("profitOrLoss");
            }
            return Json.wp(Json.obj("count", String.valueOf(count), "amount", String.valueOf(amount), "totalprofitLoss", fmt(total)));
        });
        Backend.route(WP, "/api/trade/record/historyOrder/*/*", r -> {
            JSONObject u = user(r);
            if (u == null) {
                return Json.wpNoToken();
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : closed(u)) {
                JSONObject c = Json.pick(o, "orderNo", "productName", "amount", "buildPositionPrice", "liquidatePositionPrice",
                        "tradeDeposit", "tradeFee", "tradeType", "useTicket", "liquidateType", "liquidateIncome", "actualProfitLoss",
                        "liquidateTime");
                Json.put(c, "buildTime", o.optLong("buildPositionTime"));
                Json.put(c, "profitOrLoss", fmt(o.optDouble("profitOrLoss")));
                Json.put(c, "profitOrLossPercent", Quotes.round(o.optDouble("profitOrLoss") / o.optDouble("tradeDeposit", 1), 4));
                out.add(0, c);
            }
            int pageno = num(r.seg(0), 1), size = num(r.seg(1), 5);
            return Json.wp(Json.obj("list", Json.page(out, pageno, size), "page", page(pageno, size, out.size())));
        });
        Backend.route(WP, "/api/vpanuser/findUserAccountBalance", r -> {
            JSONObject u = user(r);
            if (u == null) {
                return Json.wpNoToken();
            }
            double frozen = 0;
            for (JSONObject o : open(u)) {
                frozen += o.optInt("useTicket") == 1 ? 0 : o.optDouble("tradeDeposit");
            }
            double useable = u.optDouble("balance");
            return Json.wp(Json.obj("frozenBalance", fmt(frozen), "useableBalance", fmt(useable), "totalBalance", fmt(frozen + useable)));
        });
        Backend.route(WP, "/api/trade/record/findAcctMoneyLog/*", r -> {
            JSONObject u = user(r);
            if (u == null) {
                return Json.wpNoToken();
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : Store.where("wp_money_log", m -> m.optInt("userId") == u.optInt("id"))) {
                out.add(0, Json.pick(m, "type", "income", "pay", "balanceAfter", "createTime"));
            }
            int pageno = num(r.seg(0), 1);
            return Json.wp(Json.obj("list", Json.page(out, pageno, 10), "page", page(pageno, 10, out.size())));
        });
        // type 1 unused, 2 used, 3 expired.
        Backend.route(WP, "/api/Securities/selectDetailUser/*", r -> {
            JSONObject u = user(r);
            if (u == null) {
                return Json.wpNoToken();
            }
            int type = num(r.seg(0), 1);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : tickets(u)) {
                if (t.optInt("state") == type) {
                    out.add(Json.pick(t, "id", "sum", "endDate", "addDate"));
                }
            }
            return Json.wp(Json.page(out, r.num("pageno", 1), r.num("pagesize", 20)));
        });
        Backend.route(WP, "/api/recharge/index", r -> {
            JSONObject u = user(r);
            return OldStartApi.page("账户充值", u == null ? "登录已过期，请重新登录。"
                    : "账户 " + u.optString("mobile") + " 可用余额 " + fmt(u.optDouble("balance")) + " 元。请选择充值方式完成支付。");
        });
        Backend.route(WP, "/api/withdraw/create", r -> {
            JSONObject u = user(r);
            if (u == null) {
                return Json.wpNoToken();
            }
            JSONObject b = r.json();
            double amount;
            try {
                amount = Double.parseDouble(b.optString("amount"));
            } catch (NumberFormatException e) {
                return Json.wpFail("invalid_amount");
            }
            if (amount < 2) {
                return Json.wpFail("amount_must_great_2");
            }
            if (amount > u.optDouble("balance")) {
                return Json.wpFail("invalid_amount");
            }
            money(u, 4, -amount);
            Store.insert("wp_withdrawals", Json.obj("userId", u.optInt("id"), "amount", amount, "bankname", b.optString("bankname"),
                    "province", b.optString("province"), "city", b.optString("city"), "branchname", b.optString("branchname"),
                    "cardno", b.optString("cardno"), "cardusername", b.optString("cardusername"), "time", Json.now()));
            return Json.wp(null);
        });
        Backend.route(API, "/get_banks", r -> Json.wp(Json.arr(Store.all("banks"))));
        Backend.route(API, "/get_citys", r -> {
            int parent = r.num("parent_id", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : Store.where("cities", c -> c.optInt("parent_id") == parent)) {
                out.add(Json.pick(c, "id", "name"));
            }
            return Json.wp(Json.arr(out));
        });
    }

    /** The user holding the request's access token, or null when it is unknown or expired. */
    private static JSONObject user(Req r) {
        JSONObject t = Store.find("wp_tokens", "access_token", r.str("access_token", "-"));
        if (t == null || t.optLong("expires") < System.currentTimeMillis()) {
            return null;
        }
        return Store.find("wp_users", "id", t.optInt("user_id"));
    }

    private static Object build(Req r) {
        JSONObject u = user(r);
        if (u == null) {
            return Json.wpFail("User not found");
        }
        JSONObject p = Store.find("wp_products", "id", r.seg(0));
        int type = num(r.seg(1), 0), amount = num(r.seg(2), 0);
        if (p == null || (type != 1 && type != 2) || amount < 1) {
            return Json.wpFail("Params is wrong");
        }
        int held = 0;
        for (JSONObject o : open(u)) {
            held += o.optInt("productId") == p.optInt("id") && o.optInt("tradeType") == type ? o.optInt("amount") : 0;
        }
        if (held + amount > p.optInt("maxBuyAmount", 10)) {
            return Json.wpFail("Arrive max amount");
        }
        boolean ticket = r.num("useTicket", 0) == 1;
        double deposit = Double.parseDouble(p.optString("unitPrice")) * amount;
        double fee = Double.parseDouble(p.optString("tradeFee")) * amount;
        JSONObject t = null;
        if (ticket) {
            for (JSONObject o : open(u)) {
                if (o.optInt("useTicket") == 1) {
                    return Json.wpFail("has_buy_product_use_security");
                }
            }
            // A 10 ticket covers a deposit up to 10, a 200 ticket one up to 200, as the app offers them.
            double tier = deposit <= 10 ? 10 : deposit <= 200 ? 200 : -1;
            for (JSONObject x : tickets(u)) {
                if (x.optInt("state") == 1 && x.optDouble("sum") == tier && t == null) {
                    t = x;
                }
            }
            if (t == null) {
                return Json.wpFail("no useable security");
            }
        }
        // A ticket pays the whole order, as the app shows it (total 0).
        double cost = ticket ? 0 : fee + deposit;
        if (u.optDouble("balance") < cost) {
            return Json.wpFail("Balance not enough");
        }
        if (t != null) {
            Json.put(t, "state", 2);
        }
        money(u, 1, -cost);
        long now = System.currentTimeMillis();
        int id = Store.nextId("wp_orders", "id");
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + String.format("%04d", id);
        JSONObject o = Json.obj("id", id, "orderNo", no, "userId", u.optInt("id"), "productId", p.optInt("id"),
                "productName", p.optString("productName"), "amount", amount, "tradeType", type,
                "buildPositionPrice", fmt(price(p)), "buildPositionTime", now, "tradeDeposit", deposit, "tradeFee", fee,
                "useTicket", ticket ? 1 : 0, "targetProfit", r.num("targetProfit", 0) / 100.0,
                "stopLoss", r.num("stopLoss", 0) / 100.0, "state", "open");
        Store.insert("wp_orders", o);
        return Json.wp(Json.obj("orderNo", no, "productName", p.optString("productName"), "buildPositionPrice", o.optString("buildPositionPrice"),
                "buildPositionTime", now, "tradeType", type, "useTicket", ticket ? 1 : 0, "tradeFee", fmt(fee),
                "targetProfit", o.optDouble("targetProfit"), "stopLoss", o.optDouble("stopLoss")));
    }

    /** Open orders of a user, after closing those whose take-profit, stop-loss or deposit is reached. */
    private static List<JSONObject> open(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Store.where("wp_orders", o -> o.optInt("userId") == u.optInt("id") && "open".equals(o.optString("state")))) {
            double ratio = profit(o) / o.optDouble("tradeDeposit", 1);
            double tp = o.optDouble("targetProfit"), sl = o.optDouble("stopLoss");
            if (ratio <= -1) {
                close(u, o, 1);
            } else if (tp > 0 && ratio >= tp) {
                close(u, o, 3);
            } else if (sl > 0 && -ratio >= sl) {
                close(u, o, 4);
            } else {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JSONObject> closed(JSONObject u) {
        open(u);
        return Store.where("wp_orders", o -> o.optInt("userId") == u.optInt("id") && "closed".equals(o.optString("state")));
    }

    private static List<JSONObject> tickets(JSONObject u) {
        List<JSONObject> l = Store.where("wp_tickets", t -> t.optInt("userId") == u.optInt("id"));
        for (JSONObject t : l) {
            if (t.optInt("state") == 1 && t.optLong("endDate") < System.currentTimeMillis()) {
                Json.put(t, "state", 3);
            }
        }
        return l;
    }

    static void addTicket(int userId, String sum, int days) {
        long now = System.currentTimeMillis();
        Store.insert("wp_tickets", Json.obj("id", Store.nextId("wp_tickets", "id"), "userId", userId, "sum", sum,
                "addDate", now, "endDate", now + days * 86400000L, "state", 1));
    }

    private static void close(JSONObject u, JSONObject o, int how) {
        double pl = Math.max(profit(o), -o.optDouble("tradeDeposit"));
        double back = (o.optInt("useTicket") == 1 ? 0 : o.optDouble("tradeDeposit")) + pl;
        JSONObject p = Store.find("wp_products", "id", o.optInt("productId"));
        Json.put(o, "state", "closed");
        Json.put(o, "liquidateType", how);
        Json.put(o, "liquidatePositionPrice", fmt(price(p)));
        Json.put(o, "liquidateTime", System.currentTimeMillis());
        Json.put(o, "profitOrLoss", pl);
        Json.put(o, "liquidateIncome", Quotes.round(Math.max(back, 0), 2));
        Json.put(o, "actualProfitLoss", Quotes.round(pl - o.optDouble("tradeFee"), 2));
        if (back > 0) {
            money(u, 2, back);
        }
    }

    /** A deposit paid outside the app (recharge is never paid in it), for tests and trials. */
    public static void deposit(String mobile, double amount) {
        money(Store.find("wp_users", "mobile", mobile), 3, amount);
    }

    /** Moves money in (positive) or out of the balance and logs it: 1 build, 2 liquidate, 3 recharge, 4 withdraw, 5 security. */
    static void money(JSONObject u, int type, double amount) {
        double after = Quotes.round(u.optDouble("balance") + amount, 2);
        Json.put(u, "balance", after);
        Store.insert("wp_money_log", Json.obj("userId", u.optInt("id"), "type", type,
                "income", amount > 0 ? fmt(amount) : "0.00", "pay", amount < 0 ? fmt(-amount) : "0.00",
                "balanceAfter", fmt(after), "createTime", System.currentTimeMillis()));
    }

    private static double price(JSONObject p) {
        return p == null ? 0 : Quotes.round(Quotes.price("wp" + p.optString("productNo"), p.optDouble("base"), Quotes.nowMinute()), 2);
    }

    private static double profit(JSONObject o) {
        JSONObject p = Store.find("wp_products", "id", o.optInt("productId"));
        double diff = price(p) - Double.parseDouble(o.optString("buildPositionPrice", "0"));
        return Quotes.round(diff * (p == null ? 1 : p.optDouble("perPoint", 1)) * o.optInt("amount") * (o.optInt("tradeType") == 1 ? 1 : -1), 2);
    }

    private static JSONObject page(int pageno, int size, int total) {
        int pages = Math.max(1, (total + size - 1) / size);
        return Json.obj("pageno", pageno, "pagesize", size, "total", total, "totalpage", pages,
                "nextpage", Math.min(pageno + 1, pages));
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.replace(",", "").trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
