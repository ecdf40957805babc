// Part of the stand-in server (see Backend): its data, seeded from the JSON files in stubs/backend/seed.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Named tables of JSON objects kept in memory. Each seed file is one JSON object whose keys are
 * table names (arrays) or single records (objects); all files are merged on first use.
 */
public final class Store {
    private static Map<String, Object> data;

    private Store() {
    }

    private static synchronized Map<String, Object> data() {
        if (data == null) {
            data = new HashMap<>();
            File dir = seedDir();
            File[] files = dir == null ? null : dir.listFiles((d, n) -> n.endsWith(".json"));
            if (files != null) {
                for (File f : files) {
                    try {
                        JSONObject o = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                            String k = it.next();
                            data.put(k, o.get(k));
                        }
                    } catch (Exception e) {
                        throw new IllegalStateException("bad seed file " + f, e);
                    }
                }
            }
        }
        return data;
    }

    /** -Dbackend.seed=DIR, else stubs/backend/seed above the working directory or the class files. */
    private static File seedDir() {
        String p = System.getProperty("backend.seed");
        if (p != null) {
            return new File(p);
        }
        List<File> starts = new ArrayList<>();
        starts.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
        try {
            starts.add(new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // no code source
        }
        for (File s : starts) {
            for (File d = s; d != null; d = d.getParentFile()) {
                File seed = new File(d, "stubs/backend/seed");
                if (seed.isDirectory()) {
                    return seed;
                }
            }
        }
        return null;
    }

    /** A table (created empty when no seed names it). */
    public static synchronized JSONArray table(String name) {
        Object t = data().get(name);
        if (!(t instanceof JSONArray)) {
            t = new JSONArray();
            data.put(name, t);
        }
        return (JSONArray) t;
    }

    /** A single seeded record (created empty when none). */
    public static synchronized JSONObject record(String name) {
        Object t = data().get(name);
        if (!(t instanceof JSONObject)) {
            t = new JSONObject();
            data.put(name, t);
        }
        return (JSONObject) t;
    }

    public static List<JSONObject> all(String table) {
        return where(table, o -> true);
    }

    public static synchronized List<JSONObject> where(String table, Predicate<JSONObject> p) {
        JSONArray t = table(table);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < t.length(); i++) {
            JSONObject o = t.optJSONObject(i);
            if (o != null && p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first row whose field equals value (compared as text). */
    public static JSONObject find(String table, String field, Object value) {
        String v = String.valueOf(value);
        List<JSONObject> l = where(table, o -> v.equals(o.optString(field, null)));
        return l.isEmpty() ? null : l.get(0);
    }

    public static synchronized JSONObject insert(String table, JSONObject row) {
        table(table).put(row);
        return row;
    }

    /** Removes matching rows; returns how many. */
    public static synchronized int remove(String table, Predicate<JSONObject> p) {
        JSONArray t = table(table);
        JSONArray kept = new JSONArray();
        int n = 0;
        for (int i = 0; i < t.length(); i++) {
            JSONObject o = t.optJSONObject(i);
            if (o != null && p.test(o)) {
                n++;
            } else {
                kept.put(t.opt(i));
            }
        }
        data.put(table, kept);
        return n;
    }

    /** One more than the largest numeric value of field in the table. */
    public static synchronized int nextId(String table, String field) {
        int max = 0;
        for (JSONObject o : all(table)) {
            max = Math.max(max, o.optInt(field, 0));
        }
        return max + 1;
    }
}
