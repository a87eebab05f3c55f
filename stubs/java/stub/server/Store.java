package stub.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's servers: the store behind the local stand-in server. Tables of rows (users,
 * forums, threads, posts, deals, orders, ...) are seeded from the JSON files in stubs/data (each file an
 * object of table name -> array of rows; other values are settings) and changed by what the app sends.
 * All values are kept as strings, as the app's parsers expect.
 */
public final class Store {
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    /** Settings from the data files (values that are not row arrays). */
    final JSONObject cfg = new JSONObject();
    /** Uploaded files (avatars, thread images, the upload page) by URL path. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Placeholder image paths that the data names (under /img/). */
    final Set<String> images = new HashSet<>();

    Store(File dir) throws Exception {
        File[] list = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (list == null) throw new IllegalArgumentException("no data in " + dir);
        for (File f : list) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("img/[\\w.-]+").matcher(text);
            while (m.find()) {
                images.add("/" + m.group());
                // the app asks for covers at 100X150 and, rewritten, at 172X240
                images.add("/" + m.group().replace("100X150", "172X240"));
            }
            JSONObject o = new JSONObject(text);
            for (Iterator<String> it = o.keys(); it.hasNext();) {
                String k = it.next();
                Object v = o.get(k);
                if (v instanceof JSONArray) {
                    JSONArray a = (JSONArray) v;
                    for (int i = 0; i < a.length(); i++) rows(k).add(a.getJSONObject(i));
                } else {
                    cfg.put(k, v);
                }
            }
        }
    }

    /** The rows of a table (created empty when unknown). */
    public synchronized List<JSONObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    List<JSONObject> where(String table, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows(table)) if (p.test(r)) out.add(r);
        return out;
    }

    /** First row whose key equals value, or null. */
    JSONObject find(String table, String key, String value) {
        if (value == null) return null;
        for (JSONObject r : rows(table)) if (value.equals(r.optString(key))) return r;
        return null;
    }

    JSONObject user(String uid) {
        return uid == null || uid.isEmpty() ? null : find("users", "uid", uid);
    }

    /** Next free numeric id of a table column. */
    String nextId(String table, String key) {
        long max = 0;
        for (JSONObject r : rows(table)) max = Math.max(max, num(r.optString(key)));
        return String.valueOf(max + 1);
    }

    JSONObject add(String table, JSONObject row) {
        rows(table).add(row);
        return row;
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static void inc(JSONObject row, String key, long d) throws Exception {
        row.put(key, String.valueOf(num(row.optString(key)) + d));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
