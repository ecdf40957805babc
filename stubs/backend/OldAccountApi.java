// Part of the stand-in server (see Backend): the old app's accounts (log in, register, codes, profile).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import static backend.OldStartApi.API;

/**
 * Users live in the "users" table (member_id, user_name, member_mobile, member_email, pwd, ...).
 * Error codes follow the screens: 1 shows the message and refreshes the picture code, 2 also
 * asks for the picture code.
 */
public final class OldAccountApi {
    private static final long CODE_WINDOW = 10 * 60 * 1000L;

    private OldAccountApi() {
    }

    static void register() {
        Backend.route(API, "/get_pic_code", r -> Outbox.newPicCode());
        Backend.route(API, "/applogin", OldAccountApi::login);
        Backend.route(API, "/third_login", r -> {
            if (r.str("openid", "").isEmpty()) {
                return Json.fail(1, "授权失败");
            }
            String key = r.num("type", 0) + ":" + r.str("openid");
            JSONObject u = Store.find("users", "openid", key);
            if (u == null) {
                u = newUser(r.str("user_name", "用户" + Outbox.random(6)), null, null, null);
                Json.put(u, "openid", key);
                Json.put(u, "head_url", r.str("head_url", ""));
            }
            return Json.ok(userInfo(u), "登录成功");
        });
        Backend.route(API, "/get_code", r -> sendCode(r, r.str("mobile", ""), true));
        Backend.route(API, "/get_email_code", r -> sendCode(r, r.str("email", ""), false));
        Backend.route(API, "/register", OldAccountApi::registerUser);
        Backend.route(API, "/forgetpwd", r -> {
            String account = r.str("mobile", "");
            JSONObject u = byAccount(account);
            if (u == null) {
                return Json.fail(1, "该账号未注册");
            }
            if (!r.str("code", "").equals(Outbox.last(account, "findpwd"))) {
                return Json.fail(1, "验证码错误");
            }
            String bad = checkPwd(r.str("pwd", ""), r.str("confirm_pwd", ""));
            if (bad != null) {
                return Json.fail(1, bad);
            }
            Json.put(u, "pwd", r.str("pwd"));
            return Json.ok(null, "密码重置成功");
        });
        Backend.route(API, "/changepwd", r -> {
            JSONObject u = byAccount(r.str("mobile", ""));
            if (u == null) {
                return Json.fail(1, "用户不存在");
            }
            if (!u.optString("pwd").equals(r.str("oldpwd", ""))) {
                return Json.fail(1, "原密码错误");
            }
            String bad = checkPwd(r.str("pwd", ""), r.str("confirm_pwd", ""));
            if (bad != null) {
                return Json.fail(1, bad);
            }
            Json.put(u, "pwd", r.str("pwd"));
            return Json.ok(null, "修改成功");
        });
        Backend.route(API, "/get_member_info", r -> {
            JSONObject u = Store.find("users", "member_id", r.num("member_id", 0));
            if (u == null) {
                return Json.fail(1, "用户不存在");
            }
            return Json.ok(Json.pick(u, "member_id", "user_name", "head_url", "sign", "company_name", "profession",
                    "member_mobile", "member_email", "member_group", "efficient_time"));
        });
        Backend.route(API, "/edit_member", r -> {
            JSONObject u = Store.find("users", "member_id", r.num("member_id", 0));
            if (u == null) {
                return Json.fail(1, "用户不存在");
            }
            String name = r.str("user_name", "");
            JSONObject other = Store.find("users", "user_name", name);
            if (!name.isEmpty() && other != null && other != u) {
                return Json.fail(1, "用户名已被使用");
            }
            for (String f : new String[]{"user_name", "sign", "company_name", "profession", "member_mobile", "member_email"}) {
                if (r.str(f) != null) {
                    Json.put(u, f, r.str(f));
                }
            }
            return Json.ok(null, "保存成功");
        });
    }

    private static Object login(Req r) {
        String account = r.str("account", "").trim();
        if (account.isEmpty()) {
            return Json.fail(1, "请输入账号");
        }
        JSONObject fails = Store.record("login_fails");
        int failed = fails.optInt(account, 0);
        String pic = r.str("code", "");
        if (failed > 0 && (pic.isEmpty() || !pic.equals(Outbox.picCode()))) {
            return pic.isEmpty() ? Json.fail(2, "请输入图形验证码") : Json.fail(1, "图形验证码错误");
        }
        int type = r.num("type", 3);
        String field = type == 1 ? "member_mobile" : type == 2 ? "member_email" : "user_name";
        JSONObject u = Store.find("users", field, account);
        if (u == null || !u.optString("pwd").equals(r.str("pwd", ""))) {
            Json.put(fails, account, failed + 1);
            return Json.fail(2, u == null ? "账号不存在" : "账号或密码错误");
        }
        fails.remove(account);
        return Json.ok(userInfo(u), "登录成功");
    }

    private static JSONObject userInfo(JSONObject u) {
        return Json.pick(u, "member_id", "user_name", "member_mobile", "member_email", "head_url");
    }

    /** Phone (flag 1 register, 2 find password) or e-mail code; repeated phone requests need the picture code. */
    private static Object sendCode(Req r, String to, boolean phone) {
        if (to.isEmpty()) {
            return Json.fail(1, phone ? "请输入手机号" : "请输入邮箱");
        }
        boolean register = r.num("flag", 1) == 1;
        JSONObject u = byAccount(to);
        if (register && u != null) {
            return Json.fail(1, phone ? "该手机号已注册" : "该邮箱已注册");
        }
        if (!register && u == null) {
            return Json.fail(1, phone ? "该手机号未注册" : "该邮箱未注册");
        }
        if (phone) {
            JSONObject sent = Store.record("code_sent");
            long last = sent.optLong(to, 0);
            if (System.currentTimeMillis() - last < CODE_WINDOW) {
                String pic = r.str("code", "");
                if (pic.isEmpty()) {
                    return Json.fail(2, "请输入图形验证码");
                }
                if (!pic.equals(Outbox.picCode())) {
                    return Json.fail(1, "图形验证码错误");
                }
            }
            Json.put(sent, to, System.currentTimeMillis());
        }
        Outbox.send(to, 6, register ? "register" : "findpwd");
        return Json.ok(null, "验证码已发送");
    }

    private static Object registerUser(Req r) {
        String name = r.str("user_name", "").trim();
        String account = r.str("account", "").trim();
        boolean phone = !"2".equals(r.str("type", "1"));
        if (name.isEmpty() || account.isEmpty()) {
            return Json.fail(1, "用户名和账号不能为空");
        }
        if (Store.find("users", "user_name", name) != null) {
            return Json.fail(1, "用户名已存在");
        }
        if (byAccount(account) != null) {
            return Json.fail(1, phone ? "该手机号已注册" : "该邮箱已注册");
        }
        if (!r.str("code", "").equals(Outbox.last(account, "register"))) {
            return Json.fail(1, "验证码错误");
        }
        String bad = checkPwd(r.str("pwd", ""), r.str("confirm_pwd", ""));
        if (bad != null) {
            return Json.fail(1, bad);
        }
        JSONObject u = newUser(name, phone ? account : "", phone ? "" : account, r.str("pwd"));
        Json.put(u, "source", r.str("source", ""));
        return Json.ok(userInfo(u), "注册成功");
    }

    private static JSONObject newUser(String name, String mobile, String email, String pwd) {
        JSONObject u = Json.obj("member_id", Store.nextId("users", "member_id"), "user_name", name,
                "member_mobile", mobile == null ? "" : mobile, "member_email", email == null ? "" : email,
                "pwd", pwd == null ? "" : pwd, "head_url", Images.url("head" + name.hashCode()), "sign", "",
                "company_name", "", "profession", "", "member_group", new JSONArray().put("1"), "efficient_time", "",
                "create_time", Json.now());
        return Store.insert("users", u);
    }

    /** True when no user has this member id. */
    public static boolean noUser(int memberId) {
        return Store.find("users", "member_id", memberId) == null;
    }

    /** The user with this phone, e-mail or user name. */
    public static JSONObject byAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (String f : new String[]{"member_mobile", "member_email", "user_name"}) {
            JSONObject u = Store.find("users", f, account);
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    private static String checkPwd(String pwd, String confirm) {
        if (pwd.length() < 6 || pwd.length() > 20) {
            return "密码长度为6-20位";
        }
        return pwd.equals(confirm) ? null : "两次输入的密码不一致";
    }
}
