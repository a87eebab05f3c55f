package stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's servers: the plain HTTP endpoints - the mtime.php movie service (hot and coming
 * films, cinemas, showtimes), the weather services (www.weather.com.cn current weather, the api.k780.com
 * forecast), images (plain placeholders for the data's /img/ names, uploaded avatars and thread images),
 * the web-pay page, Alipay's notice of a paid trade (which issues the order's coupon) and the upload page of
 * UploadfileActivity.
 */
final class GetCalls extends Calls {
    GetCalls(Store s) {
        super(s);
    }

    /** name: the request path. */
    @Override
    Object call(String path, Req r) throws Exception {
        if (path.endsWith("/mtime.php")) return movies(r.p("act"), r);
        if (path.startsWith("/data/sk/")) return weather(path);
        if ("weather.future".equals(r.p("app"))) return forecast("");
        if (path.equals("/receive_file.php")) {
            s.files.put(path, r.body);
            return new Reply(200, "text/plain; charset=utf-8", ("received " + r.body.length).getBytes(StandardCharsets.UTF_8));
        }
        if (path.equals("/pay/unpaid.html")) {
            JSONObject o = s.find("orders", "orderid", r.p("orderid"));
            String text = o == null ? "订单不存在" : "订单 " + o.optString("orderid") + " "
                    + ("0".equals(o.optString("status")) ? "未支付" : "已支付");
            return new Reply(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"/></head><body><p>"
                    + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        if (path.equals("/source/plugin/tuan/alipay/notify_url.php")) {
            // Alipay's notice: the order the trade's subject names is paid if the amount matches; on the first
            // notice the order's coupon is issued (number, password, valid until the deal ends)
            JSONObject o = s.find("orders", "orderid", r.p("subject"));
            boolean paid = o != null && r.p("trade_status").matches("TRADE_(FINISHED|SUCCESS)")
                    && Store.dbl(r.p("total_fee")) == Store.dbl(o.optString("totalmoney"));
            if (paid && "0".equals(o.optString("status"))) {
                JSONObject d = s.find("deals", "tid", o.optString("tid"));
                s.add("coupons", pick(o, "tid", "uid", "orderid").put("number", s.nextId("coupons", "number"))
                        .put("password", String.format("%04d", (int) (Math.random() * 10000)))
                        .put("perioddate", d == null ? "" : d.optString("overtime")).put("used", "0"));
            }
            if (paid) o.put("status", "1");
            return new Reply(200, "text/plain; charset=utf-8", (paid ? "success" : "fail").getBytes(StandardCharsets.UTF_8));
        }
        byte[] file = s.files.get(path);
        if (file != null) return new Reply(200, "image/jpeg", file);
        if (s.images.contains(path) || path.startsWith("/avatar/")) return new Reply(200, "image/jpeg", placeholder(path));
        return null;
    }

    /** A plain image of one colour (from the name); a name holding WxH gets that size. */
    private static byte[] placeholder(String name) throws Exception {
        Matcher m = Pattern.compile("(\\d+)X(\\d+)").matcher(name);
        int w = 120, h = 90;
        if (m.find()) {
            w = Integer.parseInt(m.group(1));
            h = Integer.parseInt(m.group(2));
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | name.hashCode() & 0x7f7f7f;
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    private Object weather(String path) throws Exception {
        JSONObject w = s.cfg.getJSONObject("weather");
        if (!path.equals("/data/sk/" + w.optString("cityid") + ".html")) return null;
        return new JSONObject().put("weatherinfo", pick(w.getJSONObject("now"), "temp", "WD", "WS", "SD", "time")
                .put("city", w.optString("city")).put("cityid", w.optString("cityid")));
    }

    private static JSONObject answer(Object data) throws Exception {
        return data == null ? new JSONObject().put("errMsg", "N").put("data", "")
                : new JSONObject().put("errMsg", "Y").put("data", data);
    }

    private Object movies(String act, Req r) throws Exception {
        JSONObject movie = s.find("movies", "movieid", r.p("movieid"));
        switch (act) {
            case "hotting":
            case "coming": {
                List<JSONObject> rows = s.where("movies", f -> act.equals(f.optString("status")));
                if (Store.num(r.p("num")) > 0) rows = page(rows, 1, (int) Store.num(r.p("num")));
                return answer(new JSONObject().put("info", arr(rows, f -> pick(f, "movieid", "titlecn", "ratingfinal",
                        "comments", "plot", "showtime").put("cover", r.url(f.optString("cover"))))));
            }
            case "movie": {
                if (movie == null) return answer(null);
                JSONObject o = pick(movie, "movieid", "titlecn", "year", "runtime", "propertys", "format", "releasedate",
                        "ratingfinal", "director", "actor1", "actor2", "country", "plot", "story");
                for (String k : new String[] {"cover", "poster", "bigimg"}) o.put(k, r.url(movie.optString(k)));
                JSONArray still = movie.optJSONArray("still"), out = new JSONArray();
                for (int i = 0; still != null && i < still.length(); i++)
                    out.put(new JSONObject().put("simg", r.url(still.getString(i))).put("bimg", r.url(still.getString(i))));
                return answer(o.put("still", out));
            }
            case "cinemas":
                return answer(arr(s.rows("cinemas"), c -> pick(c, "cinemaId", "namecn", "address", "telphone", "map")));
            case "appoint": {
                if (movie == null) return answer(null);
                JSONObject items = new JSONObject();
                for (JSONObject st : s.where("showtimes", st -> st.optString("movieid").equals(movie.optString("movieid")))) {
                    JSONObject c = s.find("cinemas", "cinemaId", st.optString("cinemaId"));
                    items.put(st.optString("id"), pick(st, "price", "cinemaId").put("realtime", st.optString("time") + ":00")
                            .put("cname", c.optString("namecn")).put("map", c.optString("map")));
                }
                return answer(new JSONObject().put("movieName", one(movie.optString("titlecn"))).put("item", items));
            }
            case "appcinema": {
                JSONObject c = s.find("cinemas", "cinemaId", r.p("cinemaId"));
                if (c == null) return answer(null);
                List<JSONObject> shows = s.where("showtimes", st -> st.optString("cinemaId").equals(c.optString("cinemaId")));
                Set<String> ids = new LinkedHashSet<>();
                String day = new SimpleDateFormat("yyyy/MM/dd ").format(new Date());
                JSONArray times = arr(shows, st -> {
                    ids.add(st.optString("movieid"));
                    return pick(st, "version", "language", "hallName", "price", "mtimePrice").put("movieId", st.optString("movieid"))
                            .put("realtime", day + st.optString("time")).put("movieEndTime", st.optString("end"));
                });
                List<JSONObject> films = new ArrayList<>();
                for (String id : ids) films.add(s.find("movies", "movieid", id));
                return answer(pick(c, "namecn", "address", "telphone", "cinemaId").put("movieCount", String.valueOf(ids.size()))
                        .put("showtimes", times).put("movies", arr(films, f -> new JSONObject().put("movieId", f.optString("movieid"))
                                .put("movieTitleCn", f.optString("titlecn")).put("coverSrc", r.url(f.optString("cover"))))));
            }
            default:
                return answer(null);
        }
    }
}
