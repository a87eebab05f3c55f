package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's servers: the SOAP methods of namespace appapi/ (servicesapp.php on api.example):
 * group-buy deals, orders, coupons, addresses, comments, feedback and the shared logins. Payment never
 * succeeds here: balance pay and the web-pay result answer "not paid"; only an order that the Alipay
 * stand-in reported paid to the notify page (GetCalls) is answered paid.
 */
final class AppapiCalls extends Calls {
    AppapiCalls(Store s) {
        super(s);
    }

    @Override
    Object call(String m, Req r) throws Exception {
        JSONObject u = s.user(r.p("uid"));
        switch (m) {
            case "getClassView": return groups("dealclasses", "classid", "classname", "classlist");
            case "getCityView": return groups("areas", "cityid", "cityname", "citylist");
            case "getTuanList": return deals(r, false);
            case "getTuanMapList": return deals(r, true);
            case "getTuanByTid": return deal(r);
            case "checkcoupon": return checkCoupon(r);
            case "getUserLogin": return login(r);
            case "getThirdLogin": return thirdLogin(r);
            case "getUserReg": return newUser(r.p("Username"), r.q.get("Password"), "");
            case "getTuanBuyByTid": return buy(r, u);
            case "setTuanFavByTid": return fav(r, u);
            case "newaddress":
            case "setAddressByUid": return saveAddress(r, u, m.equals("newaddress"));
            case "getAddressByUid": return u == null ? fail("用户不存在") : ok(one(new JSONObject().put("addressList", addresses(u))));
            case "delAddressByUid": return delAddress(r, u);
            case "setTuanPayByOrderid": return pay(r, u);
            case "alipaywap": return order(r.p("orderid"), u) == null ? fail("订单不存在")
                    : ok(one(new JSONObject().put("payurl", r.url("/pay/unpaid.html?orderid=" + r.p("orderid")))));
            case "alipayreturn": return payResult(r, u);
            case "closeorder": return closeOrder(r, u);
            case "mytuan": return myTuan(u);
            case "mytuanByorder": return orders(r, u);
            case "mytuanBycoupon": return coupons(r, u);
            case "mytuanByFav": return favs(r, u);
            case "mytuanBycom": return rate(r, u);
            case "getTuanCommentByTid": return rates(r);
            case "setBook": return feedback(r);
            default: return null;
        }
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** A filter value: "", "0" and null select all. */
    private static boolean any(String filter, String value) {
        return filter.isEmpty() || filter.equals("0") || filter.equals(value);
    }

    private JSONObject groups(String table, String id, String name, String key) throws Exception {
        List<JSONObject> rows = s.rows(table);
        return ok(one(new JSONObject().put("count", String.valueOf(rows.size())).put(key, arr(rows,
                g -> pick(g, id, name, "displayorder").put(name.replace("name", "count"), String.valueOf(
                        s.where("deals", d -> d.optString(id).equals(g.optString(id))).size()))))));
    }

    private List<JSONObject> rateRows(String tid) {
        return s.where("dealcomments", c -> tid.equals(c.optString("tid")));
    }

    private JSONObject row(JSONObject d, Req r) throws Exception {
        return pick(d, "tid", "subject", "showtitle", "nowprice", "price", "sellnum", "overtime", "isnew")
                .put("coverpath", r.url(d.optString("coverpath")));
    }

    private JSONObject deals(Req r, boolean map) throws Exception {
        String cls = r.p("classid"), city = r.p("cityid"), kw = r.p("keyword");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : s.rows("deals")) {
            JSONObject shang = d.getJSONObject("shang");
            long m = map ? metres(r.p("x"), r.p("y"), shang.optString("ditu_x") + "," + shang.optString("ditu_y")) : -1;
            if (any(cls, d.optString("classid")) && (map || any(city, d.optString("cityid")))
                    && has(d.optString("subject") + d.optString("showtitle"), kw) && (!map || near(m, r.p("m"))))
                rows.add(new JSONObject(d.toString()).put("m", m < 0 ? "" : String.valueOf(m)));
        }
        String order = r.p(map ? "order" : "displayorder");
        Comparator<JSONObject> by = Comparator.comparingLong(d -> -Store.num(d.optString("tid")));
        if (map && order.isEmpty()) by = Comparator.comparingLong(d -> Store.num(d.optString("m")));
        if ("1".equals(order)) by = Comparator.comparingInt(d -> -rateRows(d.optString("tid")).size());
        if ("2".equals(order)) by = Comparator.comparingDouble(d -> Store.dbl(d.optString("nowprice")));
        if ("3".equals(order)) by = Comparator.comparingLong(d -> -Store.num(d.optString("sellnum")));
        rows.sort(by);
        return ok(one(new JSONObject().put("tuancount", String.valueOf(rows.size())).put("page", String.valueOf(r.page()))
                .put("tuanlist", arr(page(rows, r.page(), PAGE), d -> row(d, r).put("m", d.optString("m"))))));
    }

    private JSONObject deal(Req r) throws Exception {
        JSONObject d = s.find("deals", "tid", r.p("tid"));
        if (d == null) return fail("团购不存在");
        List<JSONObject> rates = rateRows(d.optString("tid"));
        double sum = 0;
        int good = 0, mid = 0;
        for (JSONObject c : rates) {
            double v = Store.dbl(c.optString("s1"));
            sum += v;
            if (v >= 4) good++;
            else if (v >= 2.5) mid++;
        }
        JSONObject stats = new JSONObject().put("ccount", String.valueOf(rates.size()))
                .put("Hits", rates.isEmpty() ? "" : String.valueOf(Math.round(sum / rates.size() * 20)))
                .put("hHits", String.valueOf(good)).put("zHits", String.valueOf(mid))
                .put("cHits", String.valueOf(rates.size() - good - mid));
        // coverpath stays relative here: the detail screen puts the image host in front
        return ok(one(new JSONObject().put("tuan", pick(d, "tid", "showtitle", "coverpath", "nowprice", "price", "sellnum",
                "overtimewap", "suishitui", "guoqitui", "yuyue", "cue", "message", "description", "news")
                .put("shang", pick(d.getJSONObject("shang"), "storename", "address", "tel", "ditu_x", "ditu_y"))
                .put("comment", stats))));
    }

    private JSONObject checkCoupon(Req r) throws Exception {
        JSONObject c = s.find("coupons", "number", r.p("number"));
        JSONObject d = c == null ? null : s.find("deals", "tid", c.optString("tid"));
        if (d == null) return fail("券号不存在");
        if (!d.optString("storeuid").equals(r.p("uid"))) return fail("该券不属于本商家");
        if ("1".equals(c.optString("used"))) return fail("该券已使用");
        String pw = r.p("Password");
        if (!pw.isEmpty()) {
            if (!pw.equals(c.optString("password"))) return fail("密码错误");
            c.put("used", "1");
        }
        return ok(pw.isEmpty() ? "券号有效" : "验证成功", one(pick(c, "number", "perioddate", "orderid").put("subject", d.optString("subject"))));
    }

    private JSONArray addresses(JSONObject u) throws Exception {
        return arr(s.where("addresses", a -> u.optString("uid").equals(a.optString("uid"))),
                a -> pick(a, "name", "addressid", "province", "city", "town", "address", "tel", "zip"));
    }

    private JSONObject buy(Req r, JSONObject u) throws Exception {
        JSONObject d = s.find("deals", "tid", r.p("tid"));
        if (d == null) return fail("团购不存在");
        if (u == null) return fail("请先登录");
        boolean goods = "2".equals(d.optString("type"));
        JSONObject c = pick(d, "showtitle", "nowprice", "type").put("phone", u.optString("phone"))
                .put("credit_num", u.optString("credit_num")).put("sysexpress", goods
                        ? arr(s.rows("express"), e -> pick(e, "expressid", "name", "firstprice")) : new JSONArray())
                .put("address", goods ? addresses(u) : new JSONArray());
        for (String k : new String[] {"orderid", "buynum", "totalmoney", "expressmoney", "status", "paytype", "cash"}) c.put(k, "");
        if (!"1".equals(r.p("buysubmit")) && r.p("buynum").isEmpty()) return ok(one(c));
        JSONObject old = order(r.p("orderid"), u); // an unpaid order of the list is paid as it stands
        if (old != null && "0".equals(old.optString("status"))) {
            for (String k : new String[] {"orderid", "buynum", "totalmoney", "expressmoney", "status", "paytype", "phone"}) c.put(k, old.optString(k));
            return ok(one(c.put("cash", money(Math.max(0, Store.dbl(old.optString("totalmoney")) - Store.dbl(u.optString("credit_num")))))));
        }
        long n = Store.num(r.p("buynum"));
        if (n < 1 || n > 99) return fail("购买数量须为1-99");
        double express = 0;
        if (goods) {
            JSONObject e = s.find("express", "expressid", r.p("expressid"));
            JSONObject a = s.find("addresses", "addressid", r.p("addressid"));
            if (e == null) return fail("请选择配送方式");
            if (a == null || !a.optString("uid").equals(u.optString("uid"))) return fail("请选择收货地址");
            express = Store.dbl(e.optString("firstprice"));
        }
        double total = Store.dbl(d.optString("nowprice")) * n + express, balance = Store.dbl(u.optString("credit_num"));
        String orderid = s.nextId("orders", "orderid");
        String phone = r.p("phone").isEmpty() ? u.optString("phone") : r.p("phone");
        JSONObject o = pick(d, "tid", "subject", "nowprice", "type").put("orderid", orderid).put("uid", u.optString("uid"))
                .put("username", u.optString("username")).put("phone", phone).put("buynum", String.valueOf(n))
                .put("buytime", Store.now()).put("totalmoney", money(total)).put("expressmoney", money(express))
                .put("addressid", r.p("addressid")).put("expressid", r.p("expressid")).put("message", r.p("message"))
                .put("paytype", balance >= total ? "credit" : "alipaywap").put("status", "0").put("iscomment", "0");
        s.add("orders", o);
        for (String k : new String[] {"orderid", "buynum", "totalmoney", "expressmoney", "status", "paytype"}) c.put(k, o.optString(k));
        return ok("订单已提交", one(c.put("phone", phone).put("cash", money(Math.max(0, total - balance)))));
    }

    private JSONObject fav(Req r, JSONObject u) throws Exception {
        if (u == null) return fail("请先登录");
        if (s.find("deals", "tid", r.p("tid")) == null) return fail("团购不存在");
        if (!s.where("dealfavs", f -> u.optString("uid").equals(f.optString("uid")) && r.p("tid").equals(f.optString("tid"))).isEmpty())
            return fail("已收藏");
        s.add("dealfavs", new JSONObject().put("uid", u.optString("uid")).put("tid", r.p("tid")).put("dateline", Store.now()));
        return ok("收藏成功", "");
    }

    private JSONObject saveAddress(Req r, JSONObject u, boolean isNew) throws Exception {
        if (u == null) return fail("请先登录");
        JSONObject a = isNew ? new JSONObject().put("addressid", s.nextId("addresses", "addressid")).put("uid", u.optString("uid"))
                : s.find("addresses", "addressid", r.p("addressid"));
        if (a == null || !a.optString("uid").equals(u.optString("uid"))) return fail("地址不存在");
        if (r.p("popname").isEmpty() || r.p("address").isEmpty() || r.p("tel").isEmpty()) return fail("请填写完整的收货信息");
        a.put("name", r.p("popname")).put("province", r.p("province_val")).put("city", r.p("city_val"))
                .put("town", r.p("town_val")).put("address", r.p("address")).put("zip", r.p("zip")).put("tel", r.p("tel"));
        if (isNew) s.add("addresses", a);
        return ok(isNew ? "添加成功" : "修改成功", "");
    }

    private JSONObject delAddress(Req r, JSONObject u) throws Exception {
        JSONObject a = s.find("addresses", "addressid", r.p("addressid"));
        if (u == null || a == null || !a.optString("uid").equals(u.optString("uid"))) return fail("地址不存在");
        s.rows("addresses").remove(a);
        return ok("删除成功", "");
    }

    /** The user's order (any user's when u is null). */
    private JSONObject order(String orderid, JSONObject u) {
        JSONObject o = s.find("orders", "orderid", orderid);
        return o == null || u != null && !u.optString("uid").equals(o.optString("uid")) ? null : o;
    }

    /** Balance pay never completes here: only an order Alipay reported paid (status "1") answers paid. */
    private JSONObject pay(Req r, JSONObject u) throws Exception {
        JSONObject o = order(r.p("orderid"), u);
        if (o == null) return fail("订单不存在");
        if (!"1".equals(o.optString("status"))) return fail("支付未完成，订单尚未付款");
        return ok("支付成功", one(pick(o, "uid", "tid", "orderid", "status", "subject", "phone", "buynum", "totalmoney", "paytype")));
    }

    private JSONObject payResult(Req r, JSONObject u) throws Exception {
        JSONObject o = order(r.p("orderid"), u);
        if (o == null) return fail("订单不存在");
        return "0".equals(o.optString("status")) ? fail("未支付") : ok("已支付", "");
    }

    private JSONObject closeOrder(Req r, JSONObject u) throws Exception {
        JSONObject o = order(r.p("orderid"), u);
        if (u == null || o == null) return fail("订单不存在");
        if (!"0".equals(o.optString("status"))) return fail("只能删除未付款的订单");
        s.rows("orders").remove(o);
        return ok("订单已删除", "");
    }

    private List<JSONObject> mine(String table, JSONObject u, Predicate<JSONObject> p) {
        return s.where(table, x -> u.optString("uid").equals(x.optString("uid")) && p.test(x));
    }

    /** Order status: "0" unpaid, "1" paid, "2" paid and refunded. */
    private static Predicate<JSONObject> status(String filter) {
        return o -> {
            String st = o.optString("status");
            switch (filter) {
                case "nopay": return st.equals("0");
                case "pay": return !st.equals("0");
                case "tui": return st.equals("2");
                case "notui": return st.equals("1");
                default: return true;
            }
        };
    }

    private JSONObject myTuan(JSONObject u) throws Exception {
        if (u == null) return fail("用户不存在");
        JSONObject c = pick(u, "credit_num", "phone")
                .put("favnum", String.valueOf(mine("dealfavs", u, f -> true).size()));
        String[][] counts = {{"orderNonum", "nopay"}, {"orderPaynum", "pay"}, {"orderTuinum", "tui"}, {"orderNoTuinum", "notui"}};
        for (String[] k : counts) c.put(k[0], String.valueOf(mine("orders", u, status(k[1])).size()));
        JSONObject store = u.optJSONObject("store");
        JSONObject info = store == null ? new JSONObject() : pick(store, "storename", "tel", "linkman", "address");
        double money = 0, blocked = 0; // takings: redeemed coupons; held: coupons sold, not yet redeemed
        for (JSONObject cp : s.rows("coupons")) {
            JSONObject d = s.find("deals", "tid", cp.optString("tid"));
            if (store == null || d == null || !u.optString("uid").equals(d.optString("storeuid"))) continue;
            if ("1".equals(cp.optString("used"))) money += Store.dbl(d.optString("nowprice"));
            else blocked += Store.dbl(d.optString("nowprice"));
        }
        info.put("storeuid", store == null ? "" : u.optString("uid")).put("money", money(money)).put("blockedmoney", money(blocked));
        for (String k : new String[] {"storename", "tel", "linkman", "address"}) if (!info.has(k)) info.put(k, "");
        return ok(one(c.put("storeinfo", info)));
    }

    private JSONObject orders(Req r, JSONObject u) throws Exception {
        if (u == null) return fail("用户不存在");
        List<JSONObject> rows = mine("orders", u, status(r.p("status")));
        rows.sort(Comparator.comparingLong((JSONObject o) -> -Store.num(o.optString("orderid"))));
        return ok(one(new JSONObject().put("tuancount", String.valueOf(rows.size())).put("page", String.valueOf(r.page()))
                .put("orderlist", arr(page(rows, r.page(), PAGE), o -> {
                    JSONObject d = s.find("deals", "tid", o.optString("tid"));
                    String st = o.optString("status");
                    return pick(o, "tid", "uid", "username", "orderid", "phone", "subject", "buynum", "buytime", "nowprice",
                            "totalmoney", "type", "expressid", "addressid", "iscomment")
                            .put("coverpath", d == null ? "" : r.url(d.optString("coverpath")))
                            .put("showstatus", st.equals("0") ? "未付款" : st.equals("2") ? "已退款" : "已付款").put("ss", st)
                            .put("cc", String.valueOf(s.where("coupons", cp -> o.optString("orderid").equals(cp.optString("orderid"))).size()));
                }))));
    }

    private JSONObject coupons(Req r, JSONObject u) throws Exception {
        if (u == null) return fail("用户不存在");
        String st = r.p("status");
        List<JSONObject> rows = mine("coupons", u, c -> !"nouse".equals(st) || !"1".equals(c.optString("used")));
        return ok(one(new JSONObject().put("tuancount", String.valueOf(rows.size())).put("page", String.valueOf(r.page()))
                .put("couponlist", arr(page(rows, r.page(), PAGE), c -> {
                    JSONObject d = s.find("deals", "tid", c.optString("tid"));
                    return pick(d, "subject", "suishitui", "guoqitui", "nowprice").put("coverpath", r.url(d.optString("coverpath")))
                            .put("status", "1".equals(c.optString("used")) ? "已使用" : "未使用")
                            .put("tid", c.optString("tid")).put("uid", c.optString("uid")).put("number", c.optString("number"))
                            .put("password", c.optString("password")).put("perioddate", c.optString("perioddate"));
                }))));
    }

    private JSONObject favs(Req r, JSONObject u) throws Exception {
        if (u == null) return fail("用户不存在");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : mine("dealfavs", u, f -> true)) {
            JSONObject d = s.find("deals", "tid", f.optString("tid"));
            if (d != null) rows.add(d);
        }
        return ok(one(new JSONObject().put("tuancount", String.valueOf(rows.size())).put("myfav", arr(rows, d -> row(d, r)))));
    }

    private JSONObject rate(Req r, JSONObject u) throws Exception {
        if (u == null) return fail("请先登录");
        List<JSONObject> paid = mine("orders", u, o -> r.p("tid").equals(o.optString("tid")) && !"0".equals(o.optString("status")));
        if (paid.isEmpty()) return fail("购买后才能评价");
        if (paid.stream().allMatch(o -> "1".equals(o.optString("iscomment")))) return fail("您已经评价过了");
        if (r.p("_message").isEmpty()) return fail("请填写评价内容");
        s.add("dealcomments", new JSONObject().put("tid", r.p("tid")).put("uid", u.optString("uid"))
                .put("username", u.optString("username")).put("s1", r.p("s1")).put("s2", r.p("s2"))
                .put("message", r.p("_message")).put("dateline", Store.now()));
        for (JSONObject o : paid) o.put("iscomment", "1");
        return ok("评价成功", "");
    }

    private JSONObject rates(Req r) throws Exception {
        List<JSONObject> rows = rateRows(r.p("tid"));
        Collections.reverse(rows);
        return ok(one(new JSONObject().put("tuan_count", String.valueOf(rows.size())).put("page", String.valueOf(r.page()))
                .put("commentList", arr(page(rows, r.page(), PAGE), c -> pick(c, "username", "s1", "message", "dateline")))));
    }

    private JSONObject feedback(Req r) throws Exception {
        if (r.p("content").isEmpty()) return fail("请输入反馈内容");
        s.add("feedback", new JSONObject().put("content", r.p("content")).put("dateline", Store.now()));
        return ok("感谢您的反馈", "");
    }
}
