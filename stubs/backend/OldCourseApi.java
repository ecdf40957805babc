// Part of the stand-in server (see Backend): the old app's courses, strategy subscriptions, orders and payment.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static backend.OldStartApi.API;

/**
 * Tables: courses (start_in_days/hour give the next session), course_comments, lives, prices,
 * orders (order_type 1 course, 2 strategy; pay_status "1" unpaid, "2" paid), reminds.
 * Paying happens only through the payment notification; the pay SDK stand-ins never pay.
 */
public final class OldCourseApi {
    /** The CMB pay gateway the old app calls by address. */
    public static final String CMB = "203.0.113.10";

    private OldCourseApi() {
    }

    static void register() {
        Backend.route(API, "/get_course", r -> {
            JSONObject c = course(r.num("id", 1));
            return c == null ? Json.fail(1, "课程不存在") : Json.ok(detail(c));
        });
        // The business tab's course promotion, without the reply wrapper.
        Backend.route(API, "/get_course_detail", r -> {
            JSONObject c = course(r.num("course_id", 1));
            if (c == null) {
                return Json.obj();
            }
            JSONObject d = detail(c);
            List<JSONObject> comments = new ArrayList<>();
            for (JSONObject m : comments(c.optInt("id"))) {
                comments.add(Json.pick(m, "content"));
            }
            return Json.obj("title", c.optString("name"), "course_time", d.optString("course_time"),
                    "course_end_time", d.optString("course_end_time"), "enroll_num", d.optString("enroll_num"),
                    "comments", Json.arr(comments));
        });
        Backend.route(API, "/get_course_comments", r -> {
            JSONArray page = Json.page(comments(r.num("course_id", 1)), r.num("page", 1), r.num("per_page", 10));
            return page.length() == 0 ? Json.fail(1, "没有更多评论了") : Json.ok(page);
        });
        Backend.route(API, "/add_course_comment", r -> {
            int member = r.num("member_id", 0);
            JSONObject u = Store.find("users", "member_id", member);
            String content = r.str("content", "").trim();
            if (u == null) {
                return Json.fail(1, "请先登录");
            }
            if (course(r.num("course_id", 0)) == null) {
                return Json.fail(1, "课程不存在");
            }
            if (content.isEmpty()) {
                return Json.fail(1, "评论内容不能为空");
            }
            Store.insert("course_comments", Json.obj("id", Store.nextId("course_comments", "id"),
                    "course_id", r.num("course_id", 0), "member_id", member, "user_name", u.optString("user_name"),
                    "head_url", u.optString("head_url"), "score", String.valueOf(r.dbl("score", 5)),
                    "content", content, "create_time", Json.now()));
            return Json.ok(null, "评论成功");
        });
        Backend.route(API, "/create_order", OldCourseApi::createOrder);
        Backend.route(API, "/my_orders", r -> {
            int member = r.num("member_id", 0);
            boolean unpaid = "1".equals(r.str("pay_status"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : Store.where("orders", o -> o.optInt("member_id") == member
                    && (!unpaid || "1".equals(o.optString("pay_status"))))) {
                out.add(0, listed(o));
            }
            return Json.ok(Json.arr(out));
        });
        Backend.route(API, "/cancel_order", r -> {
            JSONObject o = Store.find("orders", "order_id", r.num("order_id", 0));
            if (o == null) {
                return Json.fail(1, "订单不存在");
            }
            if (!"1".equals(o.optString("pay_status"))) {
                return Json.fail(1, "已支付的订单不能取消");
            }
            Store.remove("orders", x -> x == o);
            return Json.ok(null, "订单已取消");
        });
        Backend.route(API, "/add_remind", r -> {
            int member = r.num("member_id", 0), course = r.num("course_id", 0);
            if (course(course) == null) {
                return Json.fail(1, "课程不存在");
            }
            if (!Store.where("reminds", x -> x.optInt("member_id") == member && x.optInt("course_id") == course).isEmpty()) {
                return Json.fail(1, "已设置过提醒");
            }
            Store.insert("reminds", Json.obj("member_id", member, "course_id", course, "create_time", Json.now()));
            return Json.ok(null, "设置提醒成功，开课前将通知您");
        });
        Backend.route(API, "/order_detail", r -> {
            JSONObject o = order(r);
            if (o == null) {
                return Json.fail(1, "订单不存在");
            }
            JSONObject item = item(o);
            return Json.ok(Json.obj("order_id", o.optInt("order_id"), "order_code", o.optString("order_code"),
                    "order_type", o.optInt("order_type"), "order_name", item.optString("name"),
                    "order_pic", item.optString("pic"), "order_summary", item.optString("summary"),
                    "order_money", o.optString("order_money"), "discount_price", o.optString("discount_price", "0"),
                    "discount_dec", item.optString("discount_dec"), "month", o.optInt("month"),
                    "create_time", o.optString("create_time"), "pay_status", o.optString("pay_status")));
        });
        Backend.route(API, "/is_discount", r -> {
            JSONObject d = Store.record("discount");
            JSONObject o = Json.ok(d);
            Json.put(o, "is_discount", d.optInt("is_discount"));
            Json.put(o, "discount_price", d.optDouble("discount_price", 0));
            return o;
        });
        Backend.route(API, "/get_price", r -> Json.ok(Json.arr(Store.where("prices",
                p -> p.optInt("live_id") == r.num("live_id", 1)))));
        Backend.route(API, "/get_live", r -> {
            JSONObject l = Store.find("lives", "id", r.num("live_id", 1));
            return l == null ? Json.fail(1, "直播不存在") : Json.ok(l);
        });
        Backend.route(API, "/unified_order", r -> {
            JSONObject o = order(r);
            if (o == null || !"1".equals(o.optString("pay_status"))) {
                return Json.fail(1, o == null ? "订单不存在" : "订单已支付");
            }
            // This stub builds the prepay id locally from the order code and the nonce, and signs
            // with the hex String.hashCode of the order code plus the nonce under a fixed appid
            // and partnerid, whereas real WeChat Pay gets the prepay id from its unified-order API
            // and signs the parameters with the merchant's key, so a real WeChat SDK would reject
            // these values.
            String nonce = Outbox.random(16);
            return Json.ok(Json.obj("appid", "wx0000000000000000", "partnerid", "1000000001",
                    "prepayid", "wx" + o.optString("order_code") + nonce.substring(0, 6), "noncestr", nonce,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", Integer.toHexString((o.optString("order_code") + nonce).hashCode()).toUpperCase()));
        });
        // Alipay's signed order string, as a JSON string.
        Backend.route(API, "/alipay_pay", r -> {
            JSONObject o = order(r);
            if (o == null || !"1".equals(o.optString("pay_status"))) {
                return JSONObject.quote("");
            }
            // The sign here is the hex String.hashCode of the order string, although sign_type
            // says RSA; a real Alipay order string carries a Base64 RSA signature made with the
            // merchant's private key.
            String info = "partner=\"2088000000000000\"&out_trade_no=\"" + o.optString("order_code")
                    + "\"&subject=\"" + item(o).optString("name") + "\"&total_fee=\"" + due(o)
                    + "\"&notify_url=\"http://" + API + "/alipay_notify\"";
            return JSONObject.quote(info + "&sign=\"" + Integer.toHexString(info.hashCode()) + "\"&sign_type=\"RSA\"");
        });
        // The payment provider's notice that an order is paid.
        Backend.route(API, "/alipay_notify", r -> {
            JSONObject o = Store.find("orders", "order_id", r.num("order_id", 0));
            if (o == null) {
                return Json.fail(1, "订单不存在");
            }
            markPaid(o);
            return Json.ok(null, "success");
        });
        Backend.route(CMB, "/PayService/pay/placeOrder", r -> Json.obj("url",
                "http://" + CMB + "/PayService/pay/page?amount=" + r.str("amount", "0")));
        Backend.route(CMB, "/PayService/pay/page", r -> OldStartApi.page("招商银行一网通支付",
                "支付金额 ￥" + r.str("amount", "0") + "，请在一网通中完成支付。"));
    }

    private static JSONObject course(int id) {
        return Store.find("courses", "id", id);
    }

    private static List<JSONObject> comments(int course) {
        List<JSONObject> l = Store.where("course_comments", m -> m.optInt("course_id") == course);
        l.sort((a, b) -> b.optString("create_time").compareTo(a.optString("create_time")));
        return l;
    }

    /** The course with its next session's times and live counters. */
    private static JSONObject detail(JSONObject c) {
        JSONObject d = Json.copy(c);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, c.optInt("start_in_days", 1));
        cal.set(Calendar.HOUR_OF_DAY, c.optInt("hour", 20));
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Json.put(d, "course_time", Json.time(cal.getTimeInMillis()));
        Json.put(d, "course_end_time", Json.time(cal.getTimeInMillis() + c.optInt("hours", 2) * 3600000L));
        List<JSONObject> cs = comments(c.optInt("id"));
        double sum = 0;
        for (JSONObject m : cs) {
            sum += m.optDouble("score", 5);
        }
        Json.put(d, "comment_num", String.valueOf(cs.size()));
        Json.put(d, "course_score", cs.isEmpty() ? "5" : String.format("%.1f", sum / cs.size()));
        int enrolled = c.optInt("enroll_base") + Store.where("orders", o -> o.optInt("order_type") == 1
                && o.optInt("course_id") == c.optInt("id")).size();
        Json.put(d, "enroll_num", String.valueOf(enrolled));
        d.remove("start_in_days");
        d.remove("hour");
        d.remove("hours");
        d.remove("enroll_base");
        return d;
    }

    private static JSONObject order(Req r) {
        JSONObject o = Store.find("orders", "order_id", r.num("order_id", 0));
        return o == null || o.optInt("member_id") != r.num("member_id", 0) ? null : o;
    }

    /** What an order buys: the course, or the strategy live. */
    private static JSONObject item(JSONObject o) {
        JSONObject i = o.optInt("order_type") == 2 ? Store.find("lives", "id", o.optInt("course_id"))
                : course(o.optInt("course_id"));
        if (i == null) {
            return new JSONObject();
        }
        JSONObject c = Json.copy(i);
        if (!c.has("name")) {
            Json.put(c, "name", c.optString("title"));
        }
        return c;
    }

    private static JSONObject listed(JSONObject o) {
        JSONObject i = item(o);
        JSONObject c = o.optInt("order_type") == 1 ? detail(course(o.optInt("course_id"))) : i;
        return Json.obj("order_id", o.optInt("order_id"), "order_code", o.optString("order_code"),
                "course_id", o.optInt("course_id"), "course_title", i.optString("name"),
                "course_time", c.optString("course_time", o.optString("create_time")),
                "course_end_time", c.optString("course_end_time", endOf(o)),
                "fee", due(o), "pic", i.optString("pic"), "summary", i.optString("summary"),
                "pay_status", o.optString("pay_status"), "order_type", o.optInt("order_type"));
    }

    /** A strategy order runs from its creation for its months (the list shows it as a time span). */
    private static String endOf(JSONObject o) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.optString("create_time")));
        } catch (java.text.ParseException e) {
            // keeps now
        }
        cal.add(Calendar.MONTH, o.optInt("month"));
        return Json.time(cal.getTimeInMillis());
    }

    private static Object createOrder(Req r) {
        int member = r.num("member_id", 0);
        if (Store.find("users", "member_id", member) == null) {
            return Json.fail(1, "请先登录");
        }
        boolean strategy = "2".equals(r.str("order_type"));
        int itemId = r.num("course_id", 1);
        JSONObject item = strategy ? Store.find("lives", "id", itemId) : course(itemId);
        if (item == null) {
            return Json.fail(1, strategy ? "策略不存在" : "课程不存在");
        }
        int month = r.num("month", 0);
        if (strategy && Store.where("prices", p -> p.optInt("live_id") == itemId && p.optInt("month") == month).isEmpty()) {
            return Json.fail(1, "请选择订阅时长");
        }
        if (!strategy && (r.str("true_name", "").isEmpty() || r.str("order_mobile", "").isEmpty())) {
            return Json.fail(1, "请填写姓名和手机号");
        }
        // The order keeps its price and discount; the buyer pays the difference (due).
        double money = r.dbl("order_money", -1), discount = strategy ? r.dbl("discount_price", 0) : 0;
        if (money < 0 || discount < 0 || discount > money) {
            return Json.fail(1, "订单金额有误");
        }
        int id = Store.nextId("orders", "order_id");
        String code = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + id;
        String title = strategy ? item.optString("title") + " " + month + "个月" : item.optString("name");
        Store.insert("orders", Json.obj("order_id", id, "order_code", code, "member_id", member,
                "order_type", strategy ? 2 : 1, "course_id", itemId, "month", month,
                "order_money", String.format("%.2f", money), "discount_price", String.format("%.2f", discount),
                "true_name", r.str("true_name", ""), "order_mobile", r.str("order_mobile", ""),
                "order_title", title, "pay_status", "1", "create_time", Json.now()));
        return Json.ok(Json.obj("order_id", id, "order_code", code, "order_title", title,
                "order_money", String.format("%.2f", money - discount)), "下单成功");
    }

    /** What the buyer pays for an order: its price less its discount. */
    private static String due(JSONObject o) {
        return String.format("%.2f", o.optDouble("order_money", 0) - o.optDouble("discount_price", 0));
    }

    /** Marks an order paid; a strategy order makes its buyer a strategy member (group "3") for its months. */
    static void markPaid(JSONObject o) {
        Json.put(o, "pay_status", "2");
        Json.put(o, "pay_time", Json.now());
        JSONObject u = Store.find("users", "member_id", o.optInt("member_id"));
        if (u == null) {
            return;
        }
        JSONArray groups = u.optJSONArray("member_group");
        if (groups == null) {
            groups = new JSONArray().put("1");
        }
        String g = o.optInt("order_type") == 2 ? "3" : "2";
        if (!groups.toString().contains("\"" + g + "\"")) {
            groups.put(g);
        }
        Json.put(u, "member_group", groups);
        if (o.optInt("order_type") == 2) {
            Calendar cal = Calendar.getInstance();
            String until = u.optString("efficient_time", "");
            if (until.compareTo(Json.day(cal.getTimeInMillis())) > 0) {
                cal.setTime(java.sql.Date.valueOf(until.substring(0, 10)));
            }
            cal.add(Calendar.MONTH, o.optInt("month"));
            Json.put(u, "efficient_time", Json.day(cal.getTimeInMillis()));
            Json.put(o, "efficient_time", u.optString("efficient_time"));
        }
    }
}
