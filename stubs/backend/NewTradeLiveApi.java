// Part of the stand-in server (see Backend): the modular app's investment masters, their subscriptions and orders.
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Host app.api.example, tradelive/...: masters (live_masters: type 1 steady, 2 aggressive; p_type 1 CFD,
 * 2 futures) and their closed trades (live_trades, days_ago before now). A ranking (type 0 all) counts
 * the trades closed within the day range (daytype 1 week, 2 month, 3 quarter): profit rate = profit /
 * initial capital, best first. Subscriptions are products (live_products; product_type 1 monthly, 2 per
 * signal) paid with an optional coupon of the member (live_coupons; coupon_type 1 minus coupon_val,
 * 2 coupon_val tenths of the price; usable when the price reaches limit). An order is stored unpaid
 * (live_orders); only {@link #paid} (the payment provider's notice) marks it paid and uses its coupon.
 * Coupons, orders and payment need member_uuid and api_token. A refused request answers {"error": text}.
 */
public final class NewTradeLiveApi {
    private static final long DAY = 24 * 60 * Quotes.MINUTE;
    private static final int[] RANGE_DAYS = {0, 7, 30, 90};
    private static final int PER = 20;

    private NewTradeLiveApi() {
    }

    static void register() {
        route("/tradelive/master/category", r -> Store.record("live_categories"));
        route("/tradelive/master/list", r -> {
            int type = r.num("type", 0);
            int days = RANGE_DAYS[Math.min(Math.max(r.num("daytype", 1), 1), 3)];
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : Store.where("live_masters", m -> type == 0 || m.optInt("type") == type)) {
                JSONObject o = stats(m, days);
                for (String k : new String[]{"id", "nick_name", "head_img", "desc", "tags", "p_type", "virtual_nums", "initial_capital"}) {
                    Json.put(o, k, m.opt(k));
                }
                out.add(o);
            }
            out.sort((a, b) -> Double.compare(b.optDouble("rate"), a.optDouble("rate")));
            return Json.obj("list", out);
        });
        route("/tradelive/master/detail", r -> withMaster(r, m -> {
            JSONObject o = stats(m, 0);
            for (String k : new String[]{"id", "nick_name", "head_img", "desc", "tags", "virtual_nums", "sort"}) {
                Json.put(o, k, m.opt(k));
            }
            return Json.put(o, "pid", m.optInt("p_type"));
        }));
        route("/tradelive/master/history", r -> withMaster(r, m -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : trades(m, 0)) {
                JSONObject o = Json.pick(t, "contract_code", "contract_name", "entrust_bs", "amount", "open_price", "close_price", "profit");
                out.add(Json.put(o, "close_time", closeTime(t)));
            }
            out.sort((a, b) -> Long.compare(b.optLong("close_time"), a.optLong("close_time")));
            return Json.obj("list", Json.page(out, r.num("page", 1), PER));
        }));
        route("/tradelive/product/list", r -> Json.obj("list",
                Store.where("live_products", p -> p.optInt("product_type") == r.num("product_type", 1))));
        route("/tradelive/pay/types", r -> Json.obj("list", Store.table("live_pay_types")));
        member("/tradelive/coupon/list", (r, uid) -> {
            JSONObject p = Store.find("live_products", "product_evkey", r.str("product_evkey", ""));
            boolean history = r.num("is_histry", 0) == 1;
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : Store.where("live_coupons", c -> c.optLong("member_uuid") == uid && (c.optInt("used") == 1) == history)) {
                boolean usable = !history && p != null && p.optDouble("current_price") >= c.optDouble("limit");
                JSONObject o = Json.copy(c);
                Json.put(o, "status", history ? 2 : usable ? 1 : 0);
                out.add(Json.put(o, "status_cn", history ? "已使用" : usable ? "可用" : "未满足使用条件"));
            }
            return Json.obj("list", out);
        });
        member("/tradelive/order/create", (r, uid) -> {
            if (Store.find("live_masters", "id", r.str("assign_id", "")) == null) return error("大师不存在");
            JSONObject p = Store.find("live_products", "product_evkey", r.str("product_evkey", ""));
            if (p == null) return error("请选择订阅产品");
            double money = p.optDouble("current_price");
            double discount = 0;
            String couponNo = r.str("coupon_no", "");
            if (!couponNo.isEmpty()) {
                JSONObject c = coupon(uid, couponNo);
                if (c == null || c.optInt("used") == 1) return error("优惠券不可用");
                if (money < c.optDouble("limit")) return error("未满足优惠券使用条件");
                discount = c.optInt("coupon_type") == 2 ? money * (1 - c.optInt("coupon_val") / 10.0) : Math.min(money, c.optInt("coupon_val"));
            }
            discount = Math.round(discount * 100) / 100.0;
            String sn = "TL" + System.currentTimeMillis() + Store.nextId("live_orders", "id");
            return Json.pick(Store.insert("live_orders", Json.obj("id", Store.nextId("live_orders", "id"), "order_sn", sn,
                    "member_uuid", uid, "assign_id", r.str("assign_id"), "product_evkey", p.optString("product_evkey"),
                    "coupon_no", couponNo, "money", money, "discount_money", discount, "pay_money", Math.round((money - discount) * 100) / 100.0,
                    "status", 0, "create_time", Json.now())), "order_sn", "money", "discount_money", "pay_money", "product_evkey");
        });
        member("/tradelive/order/pay", (r, uid) -> withOrder(r, uid, o -> {
            if (o.optInt("status") == 1) return error("订单已支付");
            if (Store.find("live_pay_types", "pay_evkey", r.str("pay_evkey", "")) == null) return error("请选择支付方式");
            return Json.obj("order_sn", o.optString("order_sn"), "pay_evkey", r.str("pay_evkey"),
                    "pay_info", "out_trade_no=" + o.optString("order_sn") + "&total_amount=" + String.format("%.2f", o.optDouble("pay_money")) + "&subject=大师订阅");
        }));
        member("/tradelive/order/status", (r, uid) -> withOrder(r, uid, o -> Json.obj("order_sn", o.optString("order_sn"),
                "status", o.optInt("status"), "status_cn", o.optInt("status") == 1 ? "已支付" : "待支付")));
    }

    /** The payment provider's notice that the order is paid: marks it paid and uses its coupon. */
    public static synchronized void paid(String orderSn) {
        JSONObject o = Store.find("live_orders", "order_sn", orderSn);
        if (o == null) throw new IllegalArgumentException("no order " + orderSn);
        Json.put(o, "status", 1);
        JSONObject c = coupon(o.optLong("member_uuid"), o.optString("coupon_no"));
        if (c != null) Json.put(c, "used", 1);
    }

    private interface MasterReply {
        Object reply(JSONObject master) throws Exception;
    }

    private interface MemberReply {
        Object reply(Req r, long uid) throws Exception;
    }

    private interface OrderReply {
        Object reply(JSONObject order) throws Exception;
    }

    private static void route(String path, Backend.Handler handler) {
        Backend.route(NewHqApi.HOST, path, handler);
    }

    /** A route for a signed-in member (member_uuid with its api_token). */
    private static void member(String path, MemberReply reply) {
        route(path, r -> {
            JSONObject u = Store.find("acct_users", "member_uuid", r.str("member_uuid", "0"));
            boolean ok = u != null && u.optString("api_token").equals(r.str("api_token", ""));
            return ok ? reply.reply(r, u.optLong("member_uuid")) : error("请先登录");
        });
    }

    private static Object withMaster(Req r, MasterReply reply) throws Exception {
        JSONObject m = Store.find("live_masters", "id", r.str("assign_id", ""));
        return m == null ? error("大师不存在") : reply.reply(m);
    }

    private static Object withOrder(Req r, long uid, OrderReply reply) throws Exception {
        JSONObject o = Store.find("live_orders", "order_sn", r.str("order_sn", ""));
        return o == null || o.optLong("member_uuid") != uid ? error("订单不存在") : reply.reply(o);
    }

    private static JSONObject coupon(long uid, String no) {
        List<JSONObject> l = Store.where("live_coupons", c -> c.optLong("member_uuid") == uid && c.optString("coupon_no").equals(no));
        return l.isEmpty() ? null : l.get(0);
    }

    private static long closeTime(JSONObject trade) {
        return System.currentTimeMillis() - (long) (trade.optDouble("days_ago") * DAY);
    }

    /** The master's trades closed within the last days (0: all). */
    private static List<JSONObject> trades(JSONObject m, int days) {
        return Store.where("live_trades", t -> t.optString("assign_id").equals(m.optString("id"))
                && (days == 0 || t.optDouble("days_ago") <= days));
    }

    /** Profit, profit rate and win rate of the trades closed within the last days (0: all). */
    private static JSONObject stats(JSONObject m, int days) {
        double profit = 0;
        int wins = 0;
        List<JSONObject> trades = trades(m, days);
        for (JSONObject t : trades) {
            profit += t.optDouble("profit");
            if (t.optDouble("profit") > 0) wins++;
        }
        double capital = m.optDouble("initial_capital");
        double rate = profit / capital * 100;
        return Json.obj("rate", rate, "profit_rate", String.format("%.2f%%", rate), "history_profit", Math.round(profit * 100) / 100.0,
                "equity", capital + profit, "balance", capital + profit, "count_order_num", trades.size(), "win_order_num", wins,
                "order_win_rate", trades.isEmpty() ? 0 : wins * 100.0 / trades.size());
    }

    private static JSONObject error(String text) {
        return Json.obj("error", text);
    }
}
