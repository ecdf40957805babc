// Stand-in for the Weibo SDK's User: a Weibo profile parsed from its JSON.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String id;
    public String name;
    public String avatar_hd;

    public static User parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            User user = new User();
            // Reads only three fields; the SDK's User parses many more.
            user.id = o.optString("id");
            user.name = o.optString("name");
            user.avatar_hd = o.optString("avatar_hd");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
