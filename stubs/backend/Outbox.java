// Part of the stand-in server (see Backend): the SMS/e-mail codes and picture codes it "sends",
// readable at http://backend.local/outbox?to=... and http://backend.local/piccode.
package backend;

import org.json.JSONObject;

import java.util.List;
import java.util.Random;

public final class Outbox {
    public static final String HOST = "backend.local";
    private static final Random RND = new Random();
    private static String picCode = "";

    private Outbox() {
    }

    static void register() {
        Backend.route(HOST, "/outbox", r -> {
            String to = r.str("to", "");
            List<JSONObject> l = Store.where("outbox", o -> to.isEmpty() || to.equals(o.optString("to")));
            return l.isEmpty() ? Json.obj("to", to) : l.get(l.size() - 1);
        });
        Backend.route(HOST, "/piccode", r -> Json.obj("code", picCode));
    }

    /** Sends a fresh numeric code to a phone or mailbox and returns it. */
    public static String send(String to, int digits, String purpose) {
        String code = random(digits);
        Store.insert("outbox", Json.obj("to", to, "code", code, "purpose", purpose, "time", Json.now()));
        return code;
    }

    /** The last code sent to this address for this purpose, or null. */
    public static String last(String to, String purpose) {
        List<JSONObject> l = Store.where("outbox", o -> to.equals(o.optString("to")) && purpose.equals(o.optString("purpose")));
        return l.isEmpty() ? null : l.get(l.size() - 1).optString("code");
    }

    /** Draws a new picture code. */
    public static byte[] newPicCode() {
        picCode = random(4);
        return Images.digits(picCode);
    }

    public static String picCode() {
        return picCode;
    }

    static String random(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(RND.nextInt(10));
        }
        return sb.toString();
    }
}
