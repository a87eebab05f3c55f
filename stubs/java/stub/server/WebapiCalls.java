package stub.server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's servers: the SOAP methods of namespace webapi/ (a-server.php on api.site.example,
 * www.portal.example, soap.example and service.example): forum, news, revelations, accounts, credits,
 * car violations, stores, WiFi hotspots, hospitals and the forecast.
 */
final class WebapiCalls extends Calls {
    private static final int FAV_PAGE = 25; // the favourite lists count pages of 25

    WebapiCalls(Store s) {
        super(s);
    }

    @Override
    Object call(String m, Req r) throws Exception {
        String uid = r.p("uid");
        switch (m) {
            case "getTopFlash": return banners(r, "0");
            case "getNewTopFlash": return banners(r, r.p("bid"));
            case "getIndexGoodList": return indexList(r, threads(t -> "1".equals(t.optString("digest"))));
            case "getNewIndexGoodList": return indexList(r, threads(t -> r.p("classid").equals(t.optString("classid"))
                    && (Store.num(r.p("fid")) == 0 || r.p("fid").equals(t.optString("fid")))));
            case "getForumNewsByFid": return threadBlock(r, threads(t -> r.p("fid").equals(t.optString("fid"))
                    && (r.p("typeid").isEmpty() || r.p("typeid").equals(t.optString("typeid")))));
            case "getForumBaoLiaoListByFid": return threadBlock(r, threads(t -> r.p("fid").equals(t.optString("fid"))
                    && (r.p("typeid").isEmpty() || r.p("typeid").equals(t.optString("special")))
                    && (uid.isEmpty() || uid.equals(t.optString("authorid")))));
            case "getForumListByFid": return threadBlock(r, threads(t -> r.p("fid").equals(t.optString("fid"))
                    && has(t.optString("subject"), r.p("keyword"))));
            case "getForumList": return forumList();
            case "getThreadUid": return myThreads(r, uid);
            case "getMyMember": return member(r, uid);
            case "getMyFavUid": return favList(r, uid);
            case "getMyNoticeUid": return notices(r, uid);
            case "getPostByTid":
            case "getIphoneBigPostByTid": return post(r);
            case "setReplyByTid": return reply(r, s.user(uid));
            case "setpostcomment": return comment(r, s.user(uid));
            case "getpostcomment": return comments(r);
            case "postnewthread": return newThread(r, s.user(uid));
            case "setMyFavUid": return setFav(r, s.user(uid));
            case "setpostrecommend": return recommend(r, s.user(uid));
            case "setuseravatar": return avatar(r, s.user(uid));
            case "setUsersign": return sign(s.user(uid));
            case "getSignInfo": return signInfo(s.user(uid));
            case "doTask": return doTask(s.user(uid), r.p("type"));
            case "getTaskList": return tasks(s.user(uid));
            case "getCreditsLog": return creditLog(r, uid);
            case "getMyHomeListByUid": return homeCounts(uid);
            case "getUserLogin": return login(r);
            case "getThirdLogin": return thirdLogin(r);
            case "newPhoneUserReg": return register(r);
            case "sendVerification": return sendCode(r.p("phone"), false);
            case "findPassword": return sendCode(r.p("phone"), true);
            case "setPassword": return setPassword(r);
            case "setError": return log(r);
            case "getweizhang": return violations(r);
            case "getStoreMapList": return stores(r);
            case "getStoreByTid": return store(r);
            case "getWifiMapList": return wifiList(r);
            case "getWifiBySid": return wifi(r);
            case "getHospitalList": return hospitals(r);
            case "getHospitalBySid": return hospital(r);
            case "getDayweather": return forecast(r.p("flg"));
            default: return null;
        }
    }

    // ---- forum and news

    private JSONObject banners(Req r, String bid) throws Exception {
        List<JSONObject> rows = s.where("banners", b -> bid.equals(b.optString("bid")));
        if (rows.isEmpty()) return fail("暂无数据");
        return ok(arr(rows, b -> pick(b, "url", "title").put("pic", r.url(b.optString("pic")))));
    }

    /** Threads matching p, newest first. */
    private List<JSONObject> threads(Predicate<JSONObject> p) {
        List<JSONObject> rows = s.where("threads", p);
        rows.sort(Comparator.comparingLong((JSONObject t) -> Store.num(t.optString("tid"))).reversed());
        return rows;
    }

    /** A thread as every list reads it (the union of the keys of all thread lists). */
    private JSONObject thread(JSONObject t, Req r) throws Exception {
        String pic = r.url(t.optString("pic"));
        String text = t.optString("message").replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim();
        return pick(t, "fid", "tid", "subject", "author", "authorid", "replies", "views", "dateline", "attachment",
                "digest", "imgnum").put("pic", pic).put("coverpath", pic).put("thumb", pic)
                .put("summary", text.length() > 40 ? text.substring(0, 40) : text);
    }

    private JSONObject indexList(Req r, List<JSONObject> rows) throws Exception {
        return ok(block("threadcount", rows, "indexGoodList", r.page(), PAGE, t -> thread(t, r)));
    }

    private JSONObject threadBlock(Req r, List<JSONObject> rows) throws Exception {
        return ok(one(block("threadcount", rows, "threadlist", r.page(), PAGE, t -> thread(t, r))));
    }

    private JSONObject forumList() throws Exception {
        return ok(new JSONObject()
                .put("forumList", arr(s.where("forums", f -> "group".equals(f.optString("type"))),
                        f -> pick(f, "fid", "fup", "type", "name")))
                .put("sub", arr(s.where("forums", f -> !"group".equals(f.optString("type"))),
                        f -> pick(f, "fid", "fup", "type", "name", "todayposts"))));
    }

    private JSONObject myThreads(Req r, String uid) throws Exception {
        boolean replies = "reply".equals(r.p("type"));
        List<JSONObject> rows = threads(t -> replies
                ? !s.where("posts", p -> p.optString("tid").equals(t.optString("tid"))
                        && uid.equals(p.optString("authorid"))).isEmpty()
                : uid.equals(t.optString("authorid")));
        return ok(block("threadcount", rows, replies ? "replyList" : "threadList", r.page(), PAGE, t -> thread(t, r)));
    }

    private JSONObject member(Req r, String uid) throws Exception {
        JSONObject u = s.user(uid);
        if (u == null) return fail("用户不存在");
        JSONObject space = pick(u, "uid", "username", "regdate", "lastvisit", "extcredits2", "extcredits1", "gender",
                "birthyear", "birthmonth", "birthday", "residecity", "sightml", "credits")
                .put("authorface", r.face(uid)).put("group", pick(u, "grouptitle"));
        return ok(new JSONObject().put("space", space));
    }

    private JSONObject favList(Req r, String uid) throws Exception {
        String type = r.p("type");
        List<JSONObject> rows = s.where("favs", f -> uid.equals(f.optString("uid")) && type.equals(f.optString("type")));
        rows.sort(Comparator.comparingLong((JSONObject f) -> Store.num(f.optString("favid"))).reversed());
        return ok(block("count", rows, "MyfavList", r.page(), FAV_PAGE, f -> {
            JSONObject o = pick(f, "favid", "id", "dateline");
            JSONObject e = "forum".equals(type) ? s.find("forums", "fid", f.optString("id"))
                    : s.find("threads", "tid", f.optString("id"));
            if (e == null) return o.put("title", "").put("description", "").put("icon", "");
            return "forum".equals(type)
                    ? o.put("title", e.optString("name")).put("description", "今日: " + e.optString("todayposts"))
                            .put("icon", r.url(e.optString("icon")))
                    : o.put("title", e.optString("subject"))
                            .put("description", "回复: " + e.optString("replies") + "  查看: " + e.optString("views"))
                            .put("icon", r.url(e.optString("pic")));
        }));
    }

    private JSONObject notices(Req r, String uid) throws Exception {
        String read = r.p("isread"); // "1": the unread tab, "0": the read one
        List<JSONObject> rows = s.where("notices", n -> uid.equals(n.optString("uid"))
                && r.p("view").equals(n.optString("view")) && (read.isEmpty() || read.equals(n.optString("new"))));
        rows.sort(Comparator.comparingLong((JSONObject n) -> Store.num(n.optString("id"))).reversed());
        JSONObject c = block("count", rows, "MyNoticeList", r.page(), PAGE,
                n -> pick(n, "id", "author", "dateline", "note", "type", "new", "tid", "subject"));
        for (JSONObject n : page(rows, r.page(), PAGE)) n.put("new", "0"); // shown: now read
        return ok(c);
    }

    private JSONObject post(Req r) throws Exception {
        JSONObject t = s.find("threads", "tid", r.p("tid"));
        if (t == null) return fail("主题不存在或已被删除");
        int page = r.page();
        if (page == 1) Store.inc(t, "views", 1);
        List<JSONObject> posts = s.where("posts", p -> p.optString("tid").equals(t.optString("tid")));
        posts.sort(Comparator.comparingLong(p -> Store.num(p.optString("position"))));
        JSONObject forum = s.find("forums", "fid", t.optString("fid"));
        StringBuilder msg = new StringBuilder(smileys(t.optString("message"), r));
        JSONArray att = t.optJSONArray("attachments");
        JSONArray cap = t.optJSONArray("captions"); // the image-news gallery shows the alt text under each image
        for (int i = 0; att != null && i < att.length(); i++) msg.append("<br/><img src='").append(r.url(att.getString(i)))
                .append("' alt='").append(cap == null ? "" : cap.optString(i)).append("'/>");
        JSONObject c = new JSONObject().put("forumname", forum == null ? "" : forum.optString("name"))
                .put("page", String.valueOf(page)).put("replynum", String.valueOf(posts.size()))
                .put("pagenum", String.valueOf(PAGE))
                .put("indexpost", pick(t, "tid", "fid", "authorid", "author", "subject", "dateline", "views")
                        .put("message", msg.toString()).put("authorface", r.face(t.optString("authorid"))))
                .put("replylist", arr(page(posts, page, PAGE), p -> {
                    JSONArray cm = comments(p);
                    return pick(p, "position", "authorid", "author", "tid", "pid", "dateline")
                            .put("message", smileys(p.optString("message"), r)).put("authorface", r.face(p.optString("authorid")))
                            .put("comment", cm.length() > 0 ? "1" : "0").put("commentnum", String.valueOf(cm.length()))
                            .put("postcommentList", cm);
                }));
        return ok(one(c));
    }

    /** The reply box's emoticon codes ([face01] to [dog08]) as the smiley images that the app draws. */
    private static String smileys(String message, Req r) {
        return message.replaceAll("\\[((face|ali|coolmonkey|dog)0[1-8])\\]", "<img src=\"" + r.url("/static/image/smiley/$1.gif") + "\"/>");
    }

    private static JSONArray comments(JSONObject post) throws Exception {
        if (post.optJSONArray("comments") == null) post.put("comments", new JSONArray());
        return post.getJSONArray("comments");
    }

    private JSONObject reply(Req r, JSONObject u) throws Exception {
        JSONObject t = s.find("threads", "tid", r.p("tid"));
        if (t == null) return fail("主题不存在或已被删除");
        if (u == null) return fail("请先登录");
        if (r.p("message").isEmpty()) return fail("回复内容不能为空");
        long pos = 1;
        for (JSONObject p : s.where("posts", p -> p.optString("tid").equals(t.optString("tid"))))
            pos = Math.max(pos, Store.num(p.optString("position")));
        s.add("posts", new JSONObject().put("pid", s.nextId("posts", "pid")).put("tid", t.optString("tid"))
                .put("position", String.valueOf(pos + 1)).put("authorid", u.optString("uid"))
                .put("author", u.optString("username")).put("dateline", Store.now()).put("message", r.p("message"))
                .put("comments", new JSONArray()));
        Store.inc(t, "replies", 1);
        if (!t.optString("authorid").equals(u.optString("uid")) && s.user(t.optString("authorid")) != null) {
            s.add("notices", new JSONObject().put("id", s.nextId("notices", "id")).put("uid", t.optString("authorid"))
                    .put("view", "post").put("type", "post").put("new", "1").put("author", u.optString("username"))
                    .put("dateline", Store.now()).put("tid", t.optString("tid")).put("subject", t.optString("subject"))
                    .put("note", u.optString("username") + " 回复了您的帖子 " + t.optString("subject")));
        }
        return ok("回复成功", "");
    }

    private JSONObject comment(Req r, JSONObject u) throws Exception {
        JSONObject p = s.find("posts", "pid", r.p("pid"));
        if (p == null || !p.optString("tid").equals(r.p("tid"))) return fail("回帖不存在");
        if (u == null) return fail("请先登录");
        if (r.p("comment").isEmpty()) return fail("点评内容不能为空");
        comments(p).put(new JSONObject().put("author", u.optString("username")).put("authorid", u.optString("uid"))
                .put("comment", r.p("comment")).put("dateline", Store.now()));
        return ok("点评成功", "");
    }

    private JSONObject comments(Req r) throws Exception {
        JSONObject p = s.find("posts", "pid", r.p("pid"));
        if (p == null || !p.optString("tid").equals(r.p("tid"))) return fail("回帖不存在");
        List<JSONObject> rows = new ArrayList<>();
        JSONArray a = comments(p);
        for (int i = 0; i < a.length(); i++) rows.add(a.getJSONObject(i));
        return ok(block("count", rows, "postcommentList", r.page(), PAGE,
                c -> pick(c, "author", "authorid", "comment", "dateline")));
    }

    private JSONObject newThread(Req r, JSONObject u) throws Exception {
        JSONObject f = s.find("forums", "fid", r.p("fid"));
        if (f == null || "group".equals(f.optString("type"))) return fail("版块不存在");
        if (u == null) return fail("请先登录");
        if (r.p("subject").isEmpty()) return fail("标题不能为空");
        String tid = s.nextId("threads", "tid");
        JSONArray att = new JSONArray();
        for (String part : r.p("images").split("\\|\\|\\|")) {
            if (part.trim().isEmpty()) continue;
            String path = "/attach/" + tid + "_" + (att.length() + 1) + ".jpg";
            try {
                s.files.put(path, Base64.getMimeDecoder().decode(part.trim()));
            } catch (IllegalArgumentException e) {
                return fail("图片格式错误");
            }
            att.put(path);
        }
        String special = r.p("special");
        s.add("threads", new JSONObject().put("tid", tid).put("fid", r.p("fid")).put("special", special)
                .put("typeid", special.isEmpty() ? r.p("sortid") : special).put("subject", r.p("subject"))
                .put("message", r.p("message")).put("authorid", u.optString("uid")).put("author", u.optString("username"))
                .put("dateline", Store.now()).put("views", "0").put("replies", "0").put("digest", "0")
                .put("attachment", att.length() > 0 ? "2" : "0").put("imgnum", String.valueOf(att.length()))
                .put("pic", att.length() > 0 ? att.getString(0) : "").put("attachments", att));
        Store.inc(f, "todayposts", 1);
        return ok("发表成功", "");
    }

    private JSONObject setFav(Req r, JSONObject u) throws Exception {
        if (u == null) return fail("请先登录");
        String uid = u.optString("uid"), type = r.p("type"), id = r.p("id");
        if ("1".equals(r.p("delete"))) {
            JSONObject f = s.find("favs", "favid", r.p("favid"));
            if (f == null || !uid.equals(f.optString("uid"))) return fail("收藏不存在");
            s.rows("favs").remove(f);
            return ok("已取消收藏", "");
        }
        if ("forum".equals(type) ? s.find("forums", "fid", id) == null : s.find("threads", "tid", id) == null)
            return fail("收藏的内容不存在");
        List<JSONObject> old = s.where("favs", f -> uid.equals(f.optString("uid")) && type.equals(f.optString("type"))
                && id.equals(f.optString("id")));
        if (!old.isEmpty()) return ok("您已经收藏过了", "").put("favid", old.get(0).optString("favid"));
        String favid = s.nextId("favs", "favid");
        s.add("favs", new JSONObject().put("favid", favid).put("uid", uid).put("type", type).put("id", id)
                .put("dateline", Store.now()));
        return ok("收藏成功", "").put("favid", favid);
    }

    private JSONObject recommend(Req r, JSONObject u) throws Exception {
        JSONObject t = s.find("threads", "tid", r.p("tid"));
        if (t == null) return fail("主题不存在或已被删除");
        if (u == null) return fail("请先登录");
        if (t.optJSONArray("recommenders") == null) t.put("recommenders", new JSONArray());
        JSONArray by = t.getJSONArray("recommenders");
        for (int i = 0; i < by.length(); i++) if (by.getString(i).equals(u.optString("uid"))) return fail("您已经评价过了");
        by.put(u.optString("uid"));
        Store.inc(t, "recommends", 1);
        return ok("评价成功", "");
    }

    private JSONObject avatar(Req r, JSONObject u) throws Exception {
        if (u == null) return fail("请先登录");
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(r.p("img"));
        } catch (IllegalArgumentException e) {
            return fail("图片格式错误");
        }
        if (img.length == 0) return fail("请选择头像");
        JSONObject c = new JSONObject();
        String[] keys = {"bImg", "mImg", "sImg"};
        for (int i = 0; i < 3; i++) {
            String path = "/avatar/" + u.optString("uid") + "_" + (i + 1) + ".jpg";
            s.files.put(path, img);
            c.put(keys[i], r.url(path));
        }
        return ok("头像上传成功", c);
    }

    // ---- credits and tasks (counts per day)

    private JSONObject done(JSONObject u) throws Exception {
        if (!Store.today().equals(u.optString("taskday"))) u.put("taskday", Store.today()).put("tasks", new JSONObject());
        return u.getJSONObject("tasks");
    }

    private JSONObject doTask(JSONObject u, String type) throws Exception {
        JSONObject task = s.find("tasks", "type", type);
        if (u == null) return fail("请先登录");
        if (task == null) return fail("任务不存在");
        JSONObject done = done(u);
        if (Store.num(done.optString(type)) >= Store.num(task.optString("total"))) return fail("今日任务已完成");
        Store.inc(done, type, 1);
        long credits = Store.num(task.optString("credits"));
        Store.inc(u, "credits", credits);
        s.add("creditlog", new JSONObject().put("uid", u.optString("uid")).put("title", task.optString("title"))
                .put("dateline", String.valueOf(System.currentTimeMillis() / 1000)).put("extcredits7", String.valueOf(credits)));
        return ok("任务完成，获得" + credits + "积分", "");
    }

    private JSONObject sign(JSONObject u) throws Exception {
        if (u == null) return fail("请先登录");
        if (Store.num(done(u).optString("sign")) > 0) return fail("您今天已经签到过了");
        JSONObject res = doTask(u, "sign");
        String reward = s.find("tasks", "type", "sign").optString("credits");
        return "1".equals(res.optString("Retcode"))
                ? ok("签到成功，获得" + reward + "积分", new JSONObject().put("reward", reward).put("nextcredits", reward)) : res;
    }

    private JSONObject signInfo(JSONObject u) throws Exception {
        if (u == null) return fail("用户不存在");
        return ok(new JSONObject().put("signed", Store.num(done(u).optString("sign")) > 0 ? "1" : "0")
                .put("credits", u.optString("credits")).put("nextcredits", s.find("tasks", "type", "sign").optString("credits")));
    }

    private JSONObject tasks(JSONObject u) throws Exception {
        JSONObject done = u == null ? new JSONObject() : done(u);
        return ok(arr(s.rows("tasks"), t -> pick(t, "title", "credits", "total")
                .put("num", String.valueOf(Store.num(done.optString(t.optString("type")))))));
    }

    private JSONObject creditLog(Req r, String uid) throws Exception {
        String opt = r.p("option");
        List<JSONObject> rows = s.where("creditlog", l -> uid.equals(l.optString("uid"))
                && ("in".equals(opt) ? Store.num(l.optString("extcredits7")) > 0
                        : !"out".equals(opt) || Store.num(l.optString("extcredits7")) < 0));
        rows.sort(Comparator.comparingLong((JSONObject l) -> Store.num(l.optString("dateline"))).reversed());
        rows = page(rows, r.page(), PAGE);
        return rows.isEmpty() ? ok("暂无记录", "") : ok(arr(rows, l -> pick(l, "dateline", "extcredits7", "title")));
    }

    private JSONObject homeCounts(String uid) throws Exception {
        if (s.user(uid) == null) return fail("用户不存在");
        return ok(new JSONObject()
                .put("threads", String.valueOf(s.where("threads", t -> uid.equals(t.optString("authorid"))).size()))
                .put("reply", String.valueOf(s.where("posts", p -> uid.equals(p.optString("authorid"))).size()))
                .put("couponnum", String.valueOf(s.where("coupons", c -> uid.equals(c.optString("uid"))
                        && !"1".equals(c.optString("used"))).size()))
                .put("threadnum", String.valueOf(s.where("threads", t -> uid.equals(t.optString("authorid"))
                        && "2".equals(t.optString("fid"))).size())));
    }

    // ---- accounts

    private JSONObject register(Req r) throws Exception {
        String phone = r.p("phone");
        JSONObject code = s.find("codes", "phone", phone);
        if (code == null || !code.optString("code").equals(r.p("code"))) return fail("验证码错误");
        if (s.find("users", "phone", phone) != null) return fail("该手机号已注册");
        JSONObject res = newUser(r.p("Username"), r.q.get("Password"), phone);
        if (!"1".equals(res.optString("Retcode"))) return res;
        s.rows("codes").remove(code);
        JSONObject inviter = s.user(r.p("inviteid")); // the invite code is the inviter's uid
        if (inviter != null) doTask(inviter, "invite");
        return res;
    }

    private JSONObject sendCode(String phone, boolean registered) throws Exception {
        if (!phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
        if ((s.find("users", "phone", phone) != null) != registered)
            return fail(registered ? "该手机号尚未注册" : "该手机号已注册");
        s.rows("codes").remove(s.find("codes", "phone", phone));
        s.add("codes", new JSONObject().put("phone", phone).put("code", s.cfg.optString("verifyCode")));
        return ok("验证码已发送", "");
    }

    private JSONObject setPassword(Req r) throws Exception {
        JSONObject code = s.find("codes", "phone", r.p("phone"));
        JSONObject u = s.find("users", "phone", r.p("phone"));
        if (u == null) return fail("该手机号尚未注册");
        if (code == null || !code.optString("code").equals(r.p("code"))) return fail("验证码错误");
        if (r.p("newpassword").isEmpty()) return fail("密码不能为空");
        u.put("password", r.q.get("newpassword"));
        s.rows("codes").remove(code);
        return ok("密码修改成功", "");
    }

    private JSONObject log(Req r) throws Exception {
        String text = r.p("errorMessage");
        try {
            text = new String(Base64.getMimeDecoder().decode(text), "UTF-8");
        } catch (IllegalArgumentException e) {
            // kept as sent
        }
        s.add("errors", new JSONObject().put("clientInfo", r.p("clientInfo")).put("message", text).put("dateline", Store.now()));
        return ok("ok", "");
    }

    // ---- car violations

    private JSONObject violations(Req r) throws Exception {
        JSONObject car = s.find("violations", "carnum", r.p("carnum").toUpperCase());
        if (car != null && !car.optString("code").equalsIgnoreCase(r.p("carauthcode"))) return fail("车辆识别代号不正确");
        List<JSONObject> recs = new ArrayList<>();
        long fee = 0, score = 0;
        JSONArray a = car == null ? new JSONArray() : car.getJSONArray("records");
        for (int i = 0; i < a.length(); i++) {
            recs.add(a.getJSONObject(i));
            fee += Store.num(a.getJSONObject(i).optString("fee"));
            score += Store.num(a.getJSONObject(i).optString("score"));
        }
        return ok(new JSONObject().put("illegal_count", String.valueOf(recs.size())).put("totalfee", String.valueOf(fee))
                .put("total", String.valueOf(score)).put("recordlist", arr(recs, x -> pick(x, "dateline", "address",
                        "score", "fee", "amount", "action", "usernum", "recordnum", "pos_x", "pos_y"))));
    }

    // ---- stores, WiFi, hospitals

    /** Rows of a table with their distance m from (x, y), filtered, sorted by distance. */
    private List<JSONObject> nearby(String table, String pos, Req r, Predicate<JSONObject> p) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : s.rows(table)) {
            long d = metres(r.p("x"), r.p("y"), row.optString(pos));
            if (p.test(row) && near(d, r.p("m"))) out.add(new JSONObject(row.toString()).put("m", d < 0 ? "" : String.valueOf(d)));
        }
        out.sort(Comparator.comparingLong(o -> o.optString("m").isEmpty() ? Long.MAX_VALUE : Store.num(o.optString("m"))));
        return out;
    }

    private JSONObject stores(Req r) throws Exception {
        String cls = r.p("classid"), area = r.p("area");
        List<JSONObject> rows = nearby("stores", "map", r, st -> (Store.num(cls) == 0 || cls.equals(st.optString("classid")))
                && (area.isEmpty() || area.equals(st.optString("areaid")))
                && has(st.optString("pp_name") + st.optString("keywords") + st.optString("pp_addr"), r.p("keyword")));
        String order = r.p("order");
        if ("1".equals(order)) rows.sort(Comparator.comparingDouble((JSONObject o) -> -Store.dbl(o.optString("zongping"))));
        if ("2".equals(order)) rows.sort(Comparator.comparingDouble((JSONObject o) -> Store.dbl(o.optString("price"))));
        if ("3".equals(order)) rows.sort(Comparator.comparingDouble((JSONObject o) -> -Store.dbl(o.optString("price"))));
        return ok(one(block("storecount", rows, "storelist", r.page(), PAGE, st -> pick(st, "pp_name", "price", "area",
                "keywords", "map", "m", "fid", "tid", "zongping", "pp_discount", "pp_addr", "pp_lxfs")
                .put("thumb", r.url(st.optString("thumb"))))));
    }

    private JSONObject store(Req r) throws Exception {
        JSONObject st = s.find("stores", "tid", r.p("tid"));
        if (st == null) return fail("商家不存在");
        return ok(one(pick(st, "pp_name", "price", "fid", "tid", "zongping", "pp_discount", "kouwei", "huanjing", "fuwu",
                "pp_addr", "pp_lxfs", "fong_miaoshu", "tese", "fenwei", "likecai", "fong_yingyetime", "pp_line")
                .put("thumb", r.url(st.optString("thumb"))).put("images", urls(st, r))));
    }

    private static JSONArray urls(JSONObject row, Req r) throws Exception {
        JSONArray in = row.optJSONArray("images"), out = new JSONArray();
        for (int i = 0; in != null && i < in.length(); i++) out.put(r.url(in.getString(i)));
        return out;
    }

    private JSONObject wifiList(Req r) throws Exception {
        String type = r.p("typeid");
        List<JSONObject> rows = nearby("wifi", "gps", r, w -> (Store.num(type) == 0 || type.equals(w.optString("typeid")))
                && has(w.optString("name") + w.optString("address"), r.p("keyword")));
        return ok(one(block("shopcount", rows, "shoplist", r.page(), PAGE,
                w -> pick(w, "shopid", "name", "typeid", "tel", "address", "gps").put("m", km(w.optString("m"))))));
    }

    /** The WiFi list shows distances in kilometres ("" stays ""). */
    private static String km(String metres) {
        return metres.isEmpty() ? "" : String.format(java.util.Locale.US, "%.1f", Store.num(metres) / 1000.0);
    }

    private JSONObject wifi(Req r) throws Exception {
        JSONObject w = s.find("wifi", "shopid", r.p("sid"));
        if (w == null) return fail("热点不存在");
        return ok(one(pick(w, "shopid", "name", "typeid", "gps", "tel", "address", "description")
                .put("thumb", r.url(w.optString("thumb"))).put("images", urls(w, r))));
    }

    private JSONObject hospitals(Req r) throws Exception {
        List<JSONObject> rows = s.where("hospitals", h -> has(h.optString("title") + h.optString("bieming")
                + h.optString("className"), r.p("keyword")));
        return ok(one(block("hospitalcount", rows, "hospitallist", r.page(), PAGE,
                h -> pick(h, "mid", "title", "rz", "dizhi", "tel"))));
    }

    private JSONObject hospital(Req r) throws Exception {
        JSONObject h = s.find("hospitals", "mid", r.p("mid"));
        if (h == null) return fail("医院不存在");
        return ok(one(pick(h, "title", "mid", "bieming", "rz", "className", "about", "url", "tel", "dizhi", "map")
                .put("pic", r.url(h.optString("pic")))));
    }
}
