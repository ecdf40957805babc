// Part of the stand-in server (see Backend): the finance calendar (events by day and their published values).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.OldQuoteApi.WS;

/**
 * Each day's events come from the "calendar" templates (time, title, country, importance,
 * forecast, previous, every: repeats every n days). An event's id is yyyyMMdd * 100 + template
 * index; its actual value is published once its time has passed.
 */
public final class OldCalendarApi {
    private OldCalendarApi() {
    }

    static void register() {
        Backend.route(WS, "/v1/calendar.json", r -> {
            JSONArray out = new JSONArray();
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                long from = f.parse(r.str("start", Json.day(System.currentTimeMillis())).substring(0, 10)).getTime();
                long to = f.parse(r.str("end", Json.day(from)).substring(0, 10)).getTime();
                for (long d = from; d <= to && out.length() < 500; d += 86400000L) {
                    List<JSONObject> ts = Store.all("calendar");
                    List<JSONObject> day = new ArrayList<>();
                    for (int i = 0; i < ts.size(); i++) {
                        JSONObject e = event(d, i, ts.get(i));
                        if (e != null) {
                            day.add(e);
                        }
                    }
                    day.sort(Comparator.comparing(e -> e.optString("localDateTime")));
                    day.forEach(out::put);
                }
            } catch (java.text.ParseException e) {
                return Json.obj("results", out, "error", "bad date");
            }
            return Json.obj("results", out);
        });
        Backend.route(WS, "/v1/calendar_item_values.json", r -> {
            JSONArray out = new JSONArray();
            List<JSONObject> ts = Store.all("calendar");
            for (String id : r.str("id", "").split("_")) {
                try {
                    int v = Integer.parseInt(id.trim());
                    int i = v % 100;
                    long day = new SimpleDateFormat("yyyyMMdd").parse(String.valueOf(v / 100)).getTime();
                    JSONObject e = i < ts.size() ? event(day, i, ts.get(i)) : null;
                    if (e != null) {
                        out.put(Json.pick(e, "id", "actual", "forecast", "previous"));
                    }
                } catch (Exception ignored) {
                    // not an event id
                }
            }
            return Json.obj("results", out);
        });
    }

    /** Template i on the day starting at day, or null when it does not fall on that day. */
    private static JSONObject event(long day, int i, JSONObject t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        if (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY) {
            return null;
        }
        int every = Math.max(1, t.optInt("every", 1));
        if ((c.get(Calendar.DAY_OF_YEAR) + i) % every != 0) {
            return null;
        }
        String[] hm = t.optString("time", "08:30").split(":");
        long at = day + (Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1])) * Quotes.MINUTE;
        int id = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(c.getTime())) * 100 + i;
        double forecast = t.optDouble("forecast", 0);
        String unit = t.optString("unit", "");
        String actual = "";
        // Once the event time has passed, this stub computes the actual figure from the event id
        // and the forecast rather than taking a published release value, so the same id always
        // gives the same actual.
        if (at <= System.currentTimeMillis()) {
            double swing = Math.sin(id * 0.7) * Math.max(0.1, Math.abs(forecast) * 0.05);
            actual = String.format(Locale.ROOT, "%.1f", forecast + swing) + unit;
        }
        return Json.obj("id", id, "title", t.optString("title"), "country", t.optString("country"),
                "importance", t.optInt("importance", 1), "localDateTime", Json.time(at),
                "actual", actual, "forecast", String.format(Locale.ROOT, "%.1f", forecast) + unit,
                "previous", String.format(Locale.ROOT, "%.1f", t.optDouble("previous", forecast)) + unit,
                "calendarType", t.optString("calendarType", "FD"));
    }
}
