// Part of the stand-in server (see Backend): system notices and feedback for the old app.
package backend;

import org.json.JSONObject;

import java.util.List;

import static backend.OldStartApi.API;

/** Tables: notices (type 1 app, 2 weipan; title, content, create_time), feedback. */
public final class OldSystemApi {
    private OldSystemApi() {
    }

    static void register() {
        Backend.route(API, "/get_system_notices", r -> {
            int type = r.num("type", 1);
            List<JSONObject> l = Store.where("notices", n -> n.optInt("type") == type);
            l.sort((a, b) -> b.optString("create_time").compareTo(a.optString("create_time")));
            return Json.ok(Json.arr(l));
        });
        Backend.route(API, "/feedback", r -> {
            String content = r.str("content", "").trim();
            if (content.isEmpty()) {
                return Json.fail(1, "反馈内容不能为空");
            }
            Store.insert("feedback", Json.obj("id", Store.nextId("feedback", "id"), "content", content,
                    "mobile", r.str("mobile", ""), "create_time", Json.now()));
            return Json.ok(null, "感谢您的反馈");
        });
    }
}
