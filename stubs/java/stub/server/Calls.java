package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's servers: base of the three endpoint families (webapi/ SOAP, appapi/ SOAP, plain
 * GET), with the reply helpers they share. Replies follow the envelope the app's parsers read:
 * {"Retcode","Messagee","Content"} with string values, "Content":"" meaning no data.
 */
abstract class Calls {
    static final int PAGE = 10;
    final Store s;

    Calls(Store s) {
        this.s = s;
    }

    /** Answers one call: a JSONObject (the reply's JSON), a Reply, or null for an unknown call. */
    abstract Object call(String name, Req r) throws Exception;

    /** One request: its parameters (SOAP elements or query) and the base URL the client used. */
    static final class Req {
        final String base;
        final Map<String, String> q;
        final byte[] body;

        Req(String base, Map<String, String> q, byte[] body) {
            this.base = base;
            this.q = q;
            this.body = body;
        }

        /** A parameter, "" when missing or null. */
        String p(String k) {
            String v = q.get(k);
            return v == null ? "" : v.trim();
        }

        int page() {
            long n = Store.num(p("page"));
            return n < 1 ? 1 : (int) n;
        }

        /** Absolute URL of a path on this server ("" stays ""). */
        String url(String path) {
            if (path.isEmpty() || path.startsWith("http")) return path;
            return base + (path.startsWith("/") ? "" : "/") + path;
        }

        String face(String uid) {
            return url("/avatar/" + uid + "_2.jpg");
        }
    }

    /** A non-JSON reply (images, pages). */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static JSONObject env(String code, String msg, Object content) throws Exception {
        return new JSONObject().put("Retcode", code).put("Messagee", msg).put("Content", content);
    }

    static JSONObject ok(String msg, Object content) throws Exception {
        return env("1", msg, content);
    }

    static JSONObject ok(Object content) throws Exception {
        return env("1", "成功", content);
    }

    static JSONObject fail(String msg) throws Exception {
        return env("0", msg, "");
    }

    /** A copy of the given keys as strings ("" for missing ones). */
    static JSONObject pick(JSONObject row, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, row.optString(k));
        return o;
    }

    static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static JSONArray arr(Collection<JSONObject> rows, Fn f) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject r : rows) a.put(f.apply(r));
        return a;
    }

    static JSONArray one(Object o) {
        return new JSONArray().put(o);
    }

    /** A paged list block: {countKey: total, pagenum: page size, listKey: [rows of the page]}. */
    static JSONObject block(String countKey, List<JSONObject> all, String listKey, int page, int size,
            Fn row) throws Exception {
        return new JSONObject().put(countKey, String.valueOf(all.size())).put("pagenum", String.valueOf(size))
                .put(listKey, arr(page(all, page, size), row));
    }

    /** Text contains the keyword ("" matches all). */
    static boolean has(String text, String kw) {
        return kw.isEmpty() || text.contains(kw);
    }

    /** Distance in metres between two "lng,lat" points, -1 when one is unknown. */
    static long metres(String x, String y, String lngLat) {
        String[] p = lngLat.split(",");
        if (x.isEmpty() || y.isEmpty() || p.length != 2) return -1;
        double la1 = Math.toRadians(Store.dbl(y)), la2 = Math.toRadians(Store.dbl(p[1]));
        double dla = la2 - la1, dlo = Math.toRadians(Store.dbl(p[0]) - Store.dbl(x));
        double h = Math.pow(Math.sin(dla / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dlo / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** Within the distance limit m (metres; "" or non-numeric = no limit). */
    static boolean near(long d, String m) {
        long lim = Store.num(m);
        return lim <= 0 || d < 0 || d <= lim;
    }

    // ---- shared by both SOAP namespaces: accounts and the forecast

    JSONObject login(Req r) throws Exception {
        String name = r.p("Username"), pw = r.q.get("Password");
        JSONObject u = s.find("users", "username", name);
        if (u == null || !u.optString("password").equals(pw)) return fail("用户名或密码错误");
        u.put("lastvisit", Store.now());
        return ok("登录成功", one(pick(u, "uid", "isStore", "username").put("faceurl", r.face(u.optString("uid")))));
    }

    JSONObject thirdLogin(Req r) throws Exception {
        String id = r.p("id"), orgin = r.p("orgin");
        if (id.isEmpty()) return fail("授权信息不完整");
        List<JSONObject> found = s.where("users", u -> orgin.equals(u.optString("orgin")) && id.equals(u.optString("openid")));
        JSONObject u;
        if (found.isEmpty()) {
            String name = r.p("username").isEmpty() ? orgin : r.p("username");
            if (s.find("users", "username", name) != null) name += "_" + s.nextId("users", "uid");
            String pw = Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 8);
            newUser(name, pw, "");
            u = s.find("users", "username", name).put("orgin", orgin).put("openid", id);
        } else {
            u = found.get(0);
        }
        return ok("登录成功", one(pick(u, "uid", "username", "password")));
    }

    /** Registers a user from the settings' template; the name must be free. */
    JSONObject newUser(String name, String pw, String phone) throws Exception {
        if (name.isEmpty() || pw == null || pw.isEmpty()) return fail("用户名和密码不能为空");
        if (s.find("users", "username", name) != null) return fail("用户名已存在");
        JSONObject u = new JSONObject(s.cfg.getJSONObject("newUser").toString());
        s.add("users", u.put("uid", s.nextId("users", "uid")).put("username", name).put("password", pw)
                .put("phone", phone).put("regdate", Store.today()).put("lastvisit", Store.now()));
        return ok("注册成功", "");
    }

    /** The forecast, {"result":[...]} without envelope: n days (all when n is not a number) from today. */
    JSONObject forecast(String n) throws Exception {
        JSONObject w = s.cfg.getJSONObject("weather");
        JSONArray days = w.getJSONArray("forecast"), out = new JSONArray();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < days.length() && (Store.num(n) <= 0 || i < Store.num(n)); i++) {
            out.put(pick(days.getJSONObject(i), "temp_high", "temp_low", "weather").put("citynm", w.optString("city"))
                    .put("days", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()))
                    .put("week", "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1)));
            c.add(Calendar.DATE, 1);
        }
        return new JSONObject().put("result", out);
    }

    interface Fn {
        Object apply(JSONObject r) throws Exception;
    }
}
