// Part of the stand-in server (see Backend): the modular app's accounts, wallet, points and feedback.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host app.api.example, account/...: users (acct_users, with password, balance and points kept
 * here and left out of replies), SMS and e-mail codes through the Outbox (purposes login,
 * register, reset, bind, validate, zfb, email), wallet log, daily sign-in, uploads, feedback.
 * A request names its user by member_uuid and api_token; a refused request answers {"error": text};
 * a done one {"msg": text}, the user, or {"list":[...]}. Nothing is ever paid: withdrawals only
 * move money to "audit" and are logged.
 */
public final class NewAccountApi {
    private static final String API = NewHqApi.HOST;
    private static final int SIGN_POINTS = 10;
    private static final Map<String, byte[]> UPLOADS = new HashMap<>();

    private NewAccountApi() {
    }

    static void register() {
        Store.insert("app_ads", Json.obj("position", "find", "title", "发现", "images", Images.url("find"),
                "jumpinfo", "norrilor://app/ixrelor/h5?url=http://" + API + "/account/page/find"));
        route("/account/sms/send", NewAccountApi::sendSms);
        route("/account/login", r -> {
            JSONObject u = Store.find("acct_users", "mobile", r.str("mobile", ""));
            if (u == null) return error("该手机号未注册");
            if (r.str("sms_code") != null) {
                if (!codeOk(u.optString("mobile"), "login", r)) return error("验证码错误");
            } else if (!u.optString("password").equals(r.str("password", ""))) {
                return error("密码错误");
            }
            return user(u);
        });
        route("/account/third/login", r -> {
            JSONObject u = Store.find("acct_users", "openid", r.num("type", 0) + ":" + r.str("openid", ""));
            return u == null ? Json.obj("member_uuid", 0) : user(u);
        });
        route("/account/register", r -> {
            String mobile = r.str("mobile", "");
            if (Store.find("acct_users", "mobile", mobile) != null) return error("该手机号已注册");
            if (!codeOk(mobile, "register", r)) return error("验证码错误");
            String bad = badPassword(r.str("password", ""));
            return bad != null ? error(bad) : user(newUser(mobile, r.str("password")));
        });
        route("/account/password/forget", r -> {
            JSONObject u = Store.find("acct_users", "mobile", r.str("mobile", ""));
            if (u == null) return error("该手机号未注册");
            if (!codeOk(u.optString("mobile"), "reset", r)) return error("验证码错误");
            String bad = badPassword(r.str("password", ""));
            if (bad != null) return error(bad);
            Json.put(u, "password", r.str("password"));
            return msg("密码已重置，请登录");
        });
        auth("/account/password/reset", (r, u) -> {
            if (!u.optString("password").equals(r.str("old_password", ""))) return error("原密码错误");
            if (!r.str("password", "").equals(r.str("confirm_password", ""))) return error("两次输入的密码不一致");
            String bad = badPassword(r.str("password", ""));
            if (bad != null) return error(bad);
            Json.put(u, "password", r.str("password"));
            return msg("密码修改成功");
        });
        auth("/account/phone/validate", (r, u) -> {
            if (!codeOk(u.optString("mobile"), "validate", r)) return error("验证码错误");
            Json.put(u, "phone_validated", true);
            return msg("验证通过");
        });
        route("/account/phone/bind", NewAccountApi::bindPhone);
        auth("/account/email/code", (r, u) -> {
            String email = r.str("email", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("请输入正确的邮箱");
            Outbox.send(email, 6, "email");
            return msg("验证码已发送至邮箱");
        });
        auth("/account/email/bind", (r, u) -> {
            String email = r.str("email", "");
            if (!codeOk(email, "email", r)) return error("验证码错误");
            Json.put(u, "email", email);
            return user(u);
        });
        auth("/account/zfb/bind", (r, u) -> {
            String account = r.str("alipay_account", "");
            if (account.isEmpty() || r.str("real_name", "").isEmpty()) return error("请填写支付宝账号和真实姓名");
            if (!account.equals(u.optString("mobile")) && !codeOk(u.optString("mobile"), "zfb", r)) return error("验证码错误");
            Json.put(u, "alipay_account", account);
            Json.put(u, "real_name", r.str("real_name"));
            return user(u);
        });
        auth("/account/user/update", NewAccountApi::updateUser);
        auth("/account/upload", (r, u) -> {
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(r.str("img", ""));
            } catch (IllegalArgumentException e) {
                return error("图片格式错误");
            }
            if (bytes.length == 0) return error("请选择图片");
            String id = "img" + (UPLOADS.size() + 1);
            UPLOADS.put(id, bytes);
            Store.insert("acct_uploads", Json.obj("img_requestid", id, "member_uuid", u.optLong("member_uuid"),
                    "module", r.str("module", ""), "size", bytes.length));
            return Json.obj("img_requestid", id);
        });
        route("/account/image/*", r -> UPLOADS.get(r.seg(0)));
        route("/account/areas", r -> Json.obj("list", Store.table("acct_areas")));
        route("/account/config", r -> Store.record("acct_config"));
        auth("/account/point", (r, u) -> points(u));
        auth("/account/sign", (r, u) -> {
            long id = u.optLong("member_uuid");
            String today = Json.day(System.currentTimeMillis());
            if (!Store.where("acct_signs", s -> s.optLong("member_uuid") == id && today.equals(s.optString("day"))).isEmpty()) {
                return error("今日已签到");
            }
            Store.insert("acct_signs", Json.obj("member_uuid", id, "day", today));
            Json.put(u, "points", u.optInt("points") + SIGN_POINTS);
            return msg("签到成功，积分+" + SIGN_POINTS);
        });
        route("/account/member/center", r -> Store.record("acct_member_center"));
        auth("/account/wallet", (r, u) -> Json.obj("balance", money(u.optDouble("balance", 0)),
                "audit_balance", money(u.optDouble("audit_balance", 0)), "money_type", Store.table("acct_money_types")));
        route("/account/pay/types", r -> Json.obj("list", Store.table("acct_pay_types")));
        auth("/account/withdraw", NewAccountApi::withdraw);
        auth("/account/wallet/detail", (r, u) -> {
            List<JSONObject> rows = Store.where("acct_wallet_log", l -> l.optLong("member_uuid") == u.optLong("member_uuid"));
            Collections.reverse(rows);
            return Json.obj("list", Json.page(rows, r.num("page", 1), 20));
        });
        route("/account/feedback", r -> {
            JSONObject u = member(r);
            if (r.str("content", "").trim().isEmpty()) return error("请输入反馈内容");
            String img = r.str("img_requestid");
            if (img != null && !UPLOADS.containsKey(img)) return error("图片不存在");
            Store.insert("acct_feedback", Json.obj("member_uuid", u == null ? 0 : u.optLong("member_uuid"),
                    "content", r.str("content"), "type", r.str("type", ""), "contact", r.str("contact", ""),
                    "img_requestid", img == null ? "" : img, "time", Json.now()));
            return msg("感谢您的反馈");
        });
        route("/account/downloads", r -> Json.obj("list", Store.table("acct_downloads")));
        route("/account/page/*", NewAccountApi::page);
    }

    private static void route(String path, Backend.Handler h) {
        Backend.route(API, path, h);
    }

    private interface UserHandler {
        Object handle(Req r, JSONObject user) throws Exception;
    }

    /** A route for the logged-in user only. */
    private static void auth(String path, UserHandler h) {
        route(path, r -> {
            JSONObject u = member(r);
            return u == null ? error("请先登录") : h.handle(r, u);
        });
    }

    private static JSONObject member(Req r) {
        JSONObject u = Store.find("acct_users", "member_uuid", r.str("member_uuid", "0"));
        return u != null && u.optString("api_token").equals(r.str("api_token", "")) ? u : null;
    }

    private static JSONObject error(String text) {
        return Json.obj("error", text);
    }

    private static JSONObject msg(String text) {
        return Json.obj("msg", text);
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    /** The user as the app sees it: no password, balance or points. */
    private static JSONObject user(JSONObject u) {
        return Json.pick(u, "member_uuid", "api_token", "mobile", "nick_name", "head_img", "sex", "email",
                "alipay_account", "wechat_account", "province_id", "city_id", "province_title", "city_title");
    }

    private static boolean codeOk(String to, String purpose, Req r) {
        String code = r.str("sms_code", "");
        return !code.isEmpty() && code.equals(Outbox.last(to, purpose));
    }

    private static String badPassword(String password) {
        return password.matches("[A-Za-z0-9]{6,16}") ? null : "密码须为6-16位字母或数字";
    }

    private static Object sendSms(Req r) {
        String purpose = r.str("purpose", "");
        String mobile = r.str("mobile", "");
        JSONObject owner = Store.find("acct_users", "mobile", mobile);
        switch (purpose) {
            case "register":
            case "bind":
                if (owner != null) return error(purpose.equals("bind") ? "该手机号已被绑定" : "该手机号已注册");
                break;
            case "login":
            case "reset":
                if (owner == null) return error("该手机号未注册");
                break;
            case "validate":
            case "zfb":
                JSONObject u = member(r);
                if (u == null) return error("请先登录");
                mobile = u.optString("mobile");
                break;
            default:
                return error("未知的验证码用途");
        }
        if (!mobile.matches("1\\d{10}")) return error("请输入正确的手机号");
        Outbox.send(mobile, 6, purpose);
        return msg("验证码已发送");
    }

    private static JSONObject newUser(String mobile, String password) {
        long id = Math.max(10001, Store.nextId("acct_users", "member_uuid"));
        JSONObject u = Store.insert("acct_users", Json.obj("member_uuid", id, "api_token", "t" + id + Outbox.random(8),
                "mobile", mobile, "password", password == null ? "" : password,
                "nick_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "sex", 0,
                "balance", 20.0, "audit_balance", 0.0, "points", 0));
        log(u, "新用户奖励", "+20.00", "已到账");
        return u;
    }

    private static void log(JSONObject u, String title, String money, String status) {
        Store.insert("acct_wallet_log", Json.obj("member_uuid", u.optLong("member_uuid"), "title", title,
                "money", money, "status", status, "create_time", Json.now()));
    }

    /** With openid: a third-party sign-in binds the phone (a new user when it has none) and logs in. */
    private static Object bindPhone(Req r) {
        String mobile = r.str("mobile", "");
        if (!r.str("openid", "").isEmpty()) {
            if (!codeOk(mobile, "bind", r) && !codeOk(mobile, "login", r)) return error("验证码错误");
            JSONObject u = Store.find("acct_users", "mobile", mobile);
            if (u == null) u = newUser(mobile, null);
            Json.put(u, "openid", r.num("type", 0) + ":" + r.str("openid"));
            if (!r.str("nickname", "").isEmpty()) Json.put(u, "nick_name", r.str("nickname"));
            return user(u);
        }
        JSONObject u = member(r);
        if (u == null) return error("请先登录");
        if (!u.optBoolean("phone_validated")) return error("请先验证原手机号");
        if (Store.find("acct_users", "mobile", mobile) != null) return error("该手机号已被绑定");
        if (!codeOk(mobile, "bind", r)) return error("验证码错误");
        Json.put(u, "mobile", mobile);
        u.remove("phone_validated");
        return user(u);
    }

    private static Object updateUser(Req r, JSONObject u) {
        String nick = r.str("nick_name");
        if (nick != null) {
            if (nick.trim().isEmpty() || nick.length() > 16) return error("昵称为1-16个字");
            Json.put(u, "nick_name", nick.trim());
        }
        int sex = r.num("sex", 0);
        if (sex == 1 || sex == 2) Json.put(u, "sex", sex);
        if (r.str("province_id") != null) {
            JSONObject p = Store.find("acct_areas", "id", r.str("province_id"));
            JSONObject c = null;
            JSONArray cities = p == null ? new JSONArray() : p.optJSONArray("childs");
            for (int i = 0; i < cities.length(); i++) {
                if (cities.optJSONObject(i).optString("id").equals(r.str("city_id", ""))) c = cities.optJSONObject(i);
            }
            if (c == null) return error("地区不存在");
            Json.put(u, "province_id", p.optString("id"));
            Json.put(u, "province_title", p.optString("name"));
            Json.put(u, "city_id", c.optString("id"));
            Json.put(u, "city_title", c.optString("name"));
        }
        String img = r.str("img_requestid");
        if (img != null) {
            if (!UPLOADS.containsKey(img)) return error("图片不存在");
            Json.put(u, "head_img", "http://" + API + "/account/image/" + img);
        }
        return user(u);
    }

    private static Object withdraw(Req r, JSONObject u) {
        if (Store.find("acct_pay_types", "pay_evkey", r.str("pay_evkey", "")) == null) return error("请选择提现方式");
        double money = r.dbl("money", 0);
        if (money <= 0) return error("请选择提现金额");
        if (u.optString("alipay_account").isEmpty()) return error("请先绑定支付宝账号");
        double balance = u.optDouble("balance", 0);
        if (money > balance + 1e-9) return error("余额不足");
        Json.put(u, "balance", balance - money);
        Json.put(u, "audit_balance", u.optDouble("audit_balance", 0) + money);
        log(u, "提现到支付宝", "-" + money(money), "审核中");
        return msg("提现申请已提交");
    }

    /** Balance, today's state and the last seven days of sign-ins. */
    private static JSONObject points(JSONObject u) {
        long id = u.optLong("member_uuid");
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        List<JSONObject> week = new ArrayList<>();
        int streak = 0;
        boolean counting = true;
        for (int i = 0; i < 7; i++) {
            String d = Json.day(now - i * day);
            boolean signed = !Store.where("acct_signs", s -> s.optLong("member_uuid") == id && d.equals(s.optString("day"))).isEmpty();
            if (i > 0 || signed) {
                if (counting && signed) streak++;
                else counting = false;
            }
            week.add(0, Json.obj("sign_day", d, "is_sign", signed ? 1 : 0, "is_today", i == 0 ? 1 : 0,
                    "points", String.valueOf(SIGN_POINTS), "points_cn", "+" + SIGN_POINTS));
        }
        boolean today = week.get(6).optInt("is_sign") == 1;
        int balance = u.optInt("points");
        return Json.obj("points_balance", balance, "points_entry", balance, "points_out", 0, "sign_nums", streak,
                "today_points", today ? String.valueOf(SIGN_POINTS) : "0", "today_sign", today ? 1 : 0, "sign_data", week);
    }

    /** Web pages: find (discover), tasks (point tasks), messages (for the member in the query). */
    private static Object page(Req r) {
        JSONObject u = member(r);
        StringBuilder sb = new StringBuilder();
        switch (r.seg(0)) {
            case "find":
                for (JSONObject a : Store.all("acct_find")) sb.append("<p><b>").append(a.optString("title")).append("</b> ").append(a.optString("text")).append("</p>");
                return OldStartApi.page("发现", sb.toString());
            case "tasks":
                for (JSONObject t : Store.all("acct_point_tasks")) sb.append("<p>").append(t.optString("task_title")).append("：").append(t.optString("task_extend")).append("</p>");
                return OldStartApi.page("积分任务", sb.toString());
            case "messages":
                long id = u == null ? 0 : u.optLong("member_uuid");
                for (JSONObject m : Store.where("acct_messages", m -> m.optLong("member_uuid") == 0 || m.optLong("member_uuid") == id)) {
                    sb.append("<p>").append(m.optString("time")).append(" ").append(m.optString("title")).append("：").append(m.optString("text")).append("</p>");
                }
                return OldStartApi.page("消息通知", sb.length() == 0 ? "暂无消息" : sb.toString());
            default:
                return null;
        }
    }
}
