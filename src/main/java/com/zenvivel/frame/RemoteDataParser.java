/*
 * Turns server replies into model objects for the forum and cinema screens. The forum methods ask
 * WebApiClient for a JSON string sent over SOAP and treat a null or empty reply as no data. They
 * then map each thread, post, reply or comment object onto ThreadItem, ShowInfo, PostData,
 * ReplyItem or Comment. The cinema methods fetch JSON through ShowtimeFetcher and accept it only
 * when errMsg is "Y", and the weather method parses a string it is handed. JSON errors are caught
 * and returned as null, and the static lastStatus holds the status from the most recent status
 * parse.
 */
package com.zenvivel.frame;

import android.content.Context;

import com.zenvivel.common.DialogUtil;
import com.zenvivel.model.ApiResult;
import com.zenvivel.model.Comment;
import com.zenvivel.model.PostData;
import com.zenvivel.model.ReplyItem;
import com.zenvivel.model.ThreadItem;
import com.telbetro.cinema.ConfigInfo;
import com.telbetro.cinema.MovieInfo;
import com.telbetro.cinema.ProductInfo;
import com.telbetro.cinema.SeatInfo;
import com.telbetro.cinema.ShowInfo;
import com.telbetro.cinema.ShowtimeFetcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程数据解析类
 */
public class RemoteDataParser {

    /**
     * Retcode/message pair from the most recent status parse. parseStatus replaces it on each
     * parse of non-null content and returns it untouched for null content. parseForumBaoLiaoList
     * also assigns its result here, so a failed status parse there leaves it null.
     */
    private static ApiResult lastStatus;

    /**
     * 解析返回结果状态.
     *
     * @param content 解析的内容.
     */
    private static ApiResult parseStatus(String content) {
        try {
            DialogUtil.logMessage("content", "content:" + content);
            // With null content nothing is parsed and the stored lastStatus is returned as it is,
            // which is null if no parse has run yet.
            if (content != null) {
                JSONObject lastStatusJSON = new JSONObject(content);
                // The field is replaced before the two keys are read; if either key is absent,
                // control goes to the catch, which returns null.
                lastStatus = new ApiResult();
                lastStatus.setRetcode(lastStatusJSON.getString("Retcode"));
                lastStatus.setResultMessage(lastStatusJSON.getString("Messagee"));
            }
        } catch (Exception ex) {
            return null;
        }
        return lastStatus;
    }


    /**
     * 解析天气.
     *
     * @param content 天气JSON字符串.
     * @return 返回数据.
     */
    public static ProductInfo parseWeather(String content) {
        try {
            // The content must be a JSON object whose weatherinfo member holds the keys below.
            // org.json's getJSONObject and getString throw when a key is absent, and the catch
            // turns that into a null result.
            JSONObject dataJSON = new JSONObject(content);
            dataJSON = dataJSON.getJSONObject("weatherinfo");
            if (dataJSON != null) {
                ProductInfo product = new ProductInfo();
                // ProductInfo's setters are used as plain slots: city goes to the id, today's date
                // as month/day goes to the name, and the local short weekday name goes to the unit
                // price.
                product.setProductId(dataJSON.getString("city"));
                product.setProductName(new SimpleDateFormat("MM/dd").format(new Date()));
                product.setUnitPrice(new SimpleDateFormat("E").format(new Date()));
                // The temperature gets a degree sign appended, so a temp of "18" is stored as
                // "18°". WS and WD are copied as they are into discount and note.
                product.setQuantity(dataJSON.getString("temp") + "°");
                product.setDiscount(dataJSON.getString("WS"));
                product.setNote(dataJSON.getString("WD"));
                return product;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 解析返回ForumNewsList数据
     *
     * @param fid    版块id
     * @param typeID 分类
     * @param order  排序
     * @param uid    用户UID
     * @param page   页数
     * @return 论坛热点列表ArrayList
     */
    public static ArrayList parseForumNewsList(String fid, String typeID, String order, String uid, String page) {
        // Stays null for a null or empty reply, an empty-string Content or a JSON error. Otherwise
        // it becomes a list, which is empty when no group reports a positive threadcount.
        ArrayList forumNewsList = null;
        String content = WebApiClient.fetchForumNewsList(uid, fid, typeID, order, page);


        // The server can return an empty string and sendRequest returns null on SOAP or transport
        // failure; both mean there is no list.
        if ("".equals(content) || content == null) {
            return null;
        }

        try {
            JSONObject resultJson = new JSONObject(content);
            // Content is first read as a string because the server sends "" instead of an array
            // when there is nothing to list. An array reads as its non-empty JSON text and passes
            // this check.
            if (!"".equals(resultJson.getString("Content"))) {

                JSONArray contentArray = resultJson.getJSONArray("Content");
                JSONObject firstJson = null;
                JSONArray threadListArray = null;
                JSONObject threadJson = null;

                int contentArrayLen = contentArray.length();
                forumNewsList = new ArrayList();
                // Each Content entry is a group carrying its own threadcount and pagenum, and both
                // are copied onto every thread of that group.
                for (int j = 0; j < contentArrayLen; j++) {
                    firstJson = contentArray.getJSONObject(j);
                    String threadcount = firstJson.getString("threadcount");
                    String pagenum = firstJson.getString("pagenum");
                    if (threadcount != null) {
                        // threadcount has to be a decimal integer string. Groups with zero threads
                        // are skipped without reading threadlist, so that key may be absent for
                        // them.
                        if (Integer.parseInt(threadcount) > 0) {
                            threadListArray = firstJson.getJSONArray("threadlist");
                            for (int i = 0; i < threadListArray.length(); i++) {
                                threadJson = threadListArray.getJSONObject(i);
                                // ShowInfo holds forum values here: fid, tid, subject, author,
                                // cover path and image count go to showId, hallName, startTime,
                                // endTime, language and seatCount.
                                ShowInfo forumNews = new ShowInfo();
                                forumNews.setShowId(threadJson.getString("fid"));
                                forumNews.setHallName(threadJson.getString("tid"));
                                forumNews.setStartTime(threadJson.getString("subject"));
                                forumNews.setEndTime(threadJson.getString("author"));
                                forumNews.setLanguage(threadJson.getString("coverpath"));
                                forumNews.setSeatCount(threadJson.getString("imgnum"));
                                // 帖子总数
                                forumNews.setPrice(threadcount);
                                // 总页数
                                forumNews.setStatus(pagenum);
                                forumNewsList.add(forumNews);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A missing key or malformed JSON throws away the threads already collected, so
            // callers get null rather than a partial list.
            forumNewsList = null;
            e.printStackTrace();
        }
        return forumNewsList;
    }


    /**
     * 获取电影电影信息.
     *
     * @param context    上下文.
     * @param movieId 电影ID.
     * @return 电影信息.
     */
    public static MovieInfo fetchMovie(Context context, String movieId) {
        // Remains null unless the reply parses and errMsg is "Y". A server refusal and a parse
        // failure therefore both give null.
        MovieInfo stack = null;
        String response;
        String url = "http://www.portal.example/chepiao/movie/mtime.php?act=movie&movieid=" + movieId;
        ShowtimeFetcher showtime = new ShowtimeFetcher(context);
        // The body fetched through ShowtimeFetcher is parsed as a JSON object carrying errMsg and
        // data members.
        response = showtime.fetchBody(url);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String errMsg = jsonObject.getString("errMsg");
            // Only errMsg "Y" counts as success; any other value returns null without reading
            // data.
            if (errMsg != null && errMsg.equals("Y")) {
                stack = new MovieInfo();
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    stack.setMovieId(data.getString("movieid"));
                    stack.setCover(data.getString("cover"));
                    // poster and bigimg are stored through setGenre and setTag, and story through
                    // setSummary, so those getters hold image and story values.
                    stack.setGenre(data.getString("poster"));
                    stack.setTag(data.getString("bigimg"));
                    stack.setTitleCn(data.getString("titlecn"));
                    stack.setYear(data.getString("year"));
                    stack.setRuntime(data.getString("runtime"));
                    stack.setProperties(data.getString("propertys"));
                    stack.setFormat(data.getString("format"));
                    stack.setReleaseDate(data.getString("releasedate"));
                    stack.setRatingFinal(data.getString("ratingfinal"));
                    stack.setDirector(data.getString("director"));
                    stack.setActor1(data.getString("actor1"));
                    stack.setActor2(data.getString("actor2"));
                    stack.setCountry(data.getString("country"));
                    stack.setPlot(data.getString("plot"));
                    stack.setSummary(data.getString("story"));
                    List<String> showList = new ArrayList<String>();
                    List<String> pictureList = new ArrayList<String>();
                    // Stills are optional. A missing or malformed still array is swallowed here,
                    // keeping whatever entries were read, so the movie is still returned with
                    // possibly empty lists.
                    try {
                        JSONArray stillArray = data.getJSONArray("still");
                        for (int i = 0; i < stillArray.length(); i++) {
                            JSONObject stillJSON = stillArray.getJSONObject(i);
                            // Index i of showList and pictureList refers to the same still: the
                            // simg value and the bimg value.
                            showList.add(stillJSON.getString("simg"));
                            pictureList.add(stillJSON.getString("bimg"));
                        }
                    } catch (Exception ex) {
                    }
                    stack.setShowList(showList);
                    stack.setPictureList(pictureList);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return stack;
    }



    /**
     * 获取影院信息.
     *
     * @param context    上下文.
     * @param cinemaId 影院ID.
     * @return 影院信息.
     */
    public static SeatInfo fetchCinema(Context context, String cinemaId) {
        // Null unless errMsg is "Y". Any exception while parsing, including a missing key or an
        // unparseable realtime value, also yields null.
        SeatInfo stack = null;
        String response;
        String url = "http://www.portal.example/chepiao/movie/mtime.php?act=appcinema&cinemaId=" + cinemaId;
        ShowtimeFetcher showtime = new ShowtimeFetcher(context);
        response = showtime.fetchBody(url);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String errMsg = jsonObject.getString("errMsg");
            if (errMsg != null && errMsg.equals("Y")) {
                stack = new SeatInfo();
                // Maps movieId to that movie's showtimes. It is filled from the showtimes array
                // first so that the movies loop below can attach each list.
                HashMap<String, List<ConfigInfo>> showtimes = new HashMap();

                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    // SeatInfo's slots hold cinema data: movie count, Chinese name, address and
                    // telephone go to price, seatId, seatName and row.
                    stack.setPrice(data.getString("movieCount"));
                    stack.setSeatId(data.getString("namecn"));
                    stack.setSeatName(data.getString("address"));
                    stack.setRow(data.getString("telphone"));
                    String dataCinemaId = data.getString("cinemaId");
                    // Only these five cinema ids get a fixed pair of strings in column and status;
                    // any other id leaves both unset.
                    if (dataCinemaId.equals("2017")) {
                        stack.setColumn("112.143043");
                        stack.setStatus("32.043989");
                    } else if (dataCinemaId.equals("3937")) {
                        stack.setColumn("112.146467");
                        stack.setStatus("32.015895");
                    } else if (dataCinemaId.equals("1569")) {
                        stack.setColumn("112.14059");
                        stack.setStatus("32.068846");
                    } else if (dataCinemaId.equals("3973")) {
                        stack.setColumn("112.164119");
                        stack.setStatus("32.047082");
                    } else if (dataCinemaId.equals("6456")) {
                        stack.setColumn("112.166149");
                        stack.setStatus("32.046988");
                    }

                    JSONArray showtimeArray = data.getJSONArray("showtimes");
                    for (int i = 0; i < showtimeArray.length(); i++) {
                        ConfigInfo attribute = new ConfigInfo();
                        JSONObject av = showtimeArray.getJSONObject(i);
                        String movieId = av.getString("movieId");
                        // movieId is both the grouping key and the appKey of each showtime entry.
                        attribute.setAppKey(movieId);
                        String startTime = av.getString("realtime");
                        // realtime goes to the deprecated Date(String) constructor, which throws
                        // IllegalArgumentException on text it cannot parse and so ends the whole
                        // parse with null. A 19:05 start is shown as "19:05".
                        String show = new SimpleDateFormat("HH:mm").format(new Date(startTime));
                        attribute.setAppVersion(show);
                        // The other showtime fields go into ConfigInfo slots: end time, version,
                        // language, hall, price and mtimePrice go to deviceId, channel, osVersion,
                        // model, brand and network.
                        attribute.setDeviceId(av.getString("movieEndTime"));
                        attribute.setChannel(av.getString("version"));
                        attribute.setOsVersion(av.getString("language"));
                        attribute.setModel(av.getString("hallName"));
                        attribute.setBrand(av.getString("price"));
                        attribute.setNetwork(av.getString("mtimePrice"));

                        List<ConfigInfo> attributeStacks;
                        // A repeated movieId appends to its existing list, and a new one starts a
                        // list. Example: showtimes for A, A, B give A -> [first, second] and B ->
                        // [third].
                        if (showtimes.containsKey(movieId)) {
                            attributeStacks = showtimes.get(movieId);
                        } else {
                            attributeStacks = new ArrayList<ConfigInfo>();
                        }
                        attributeStacks.add(attribute);
                        showtimes.put(movieId, attributeStacks);
                    }

                    JSONArray stacks = data.getJSONArray("movies");
                    List<MovieInfo> attachmentStacks = new ArrayList<MovieInfo>();
                    for (int j = 0; j < stacks.length(); j++) {
                        MovieInfo attachmentStack = new MovieInfo();
                        JSONObject avm = stacks.getJSONObject(j);
                        String movieId = avm.getString("movieId");
                        attachmentStack.setMovieId(movieId);
                        attachmentStack.setTitleCn(avm.getString("movieTitleCn"));
                        attachmentStack.setCover(avm.getString("coverSrc"));
                        // HashMap.get returns null for a movie with no showtimes, so that movie's
                        // comment list is null rather than empty.
                        List<ConfigInfo> showtimeStacks = showtimes.get(movieId);
                        attachmentStack.setCommentList(showtimeStacks);
                        attachmentStacks.add(attachmentStack);
                    }
                    // The movie list, each entry with its grouped showtimes, is stored through
                    // setSeats.
                    stack.setSeats(attachmentStacks);
                }
            }
        } catch (Exception ex) {
            return null;
        }
        return stack;
    }

    /**
     * 解析返回ForumBaoLiaoList数据
     *
     * @param uid    用户ID
     * @param fid    版块ID
     * @param typeID 分类ID
     * @param order  排序
     * @param page   页数
     * @return 爆料列表ArrayList
     */
    public static ArrayList parseForumBaoLiaoList(String uid, String fid, String typeID, String order, String page) {
        // Same grouping as the forum news parsing, but each thread becomes a ThreadItem with
        // replies, views, dateline, attachment and digest plus the group's thread and page counts.
        String content = WebApiClient.fetchForumBaoLiaoList(uid, fid, typeID, order, page);
        ArrayList baoLiaoList = null;
        DialogUtil.logMessage("jsonProcess_getForumBaoLiaoListByFid", "Content:" + content);
        if ("".equals(content) || content == null) {
            return null;
        }

        // The status is parsed from the same reply before the list. Its result also goes into
        // lastStatus, which is null when the reply lacks Retcode or Messagee.
        ApiResult result = parseStatus(content);
        lastStatus = result;
        try {
            JSONObject resultJson = new JSONObject(content);
            // An empty-string Content means no threads, and the method then returns null instead
            // of an empty list.
            if (!"".equals(resultJson.getString("Content"))) {
                JSONArray contentArray = resultJson.getJSONArray("Content");
                JSONObject firstJson = null;
                JSONArray threadListArray = null;
                JSONObject threadJson = null;

                int contentArrayLen = contentArray.length();
                baoLiaoList = new ArrayList();
                for (int j = 0; j < contentArrayLen; j++) {
                    firstJson = contentArray.getJSONObject(j);
                    String threadcount = firstJson.getString("threadcount");
                    String pagenum = firstJson.getString("pagenum");
                    if (threadcount != null) {
                        // Groups whose threadcount is zero add nothing to the list, and their
                        // threadlist is never read.
                        if (Integer.parseInt(threadcount) > 0) {
                            threadListArray = firstJson.getJSONArray("threadlist");
                            for (int i = 0; i < threadListArray.length(); i++) {
                                threadJson = threadListArray.getJSONObject(i);
                                ThreadItem threadItem = new ThreadItem();
                                threadItem.setFid(threadJson.getString("fid"));
                                threadItem.setTid(threadJson.getString("tid"));
                                threadItem.setSubject(threadJson.getString("subject"));
                                threadItem.setReplies(threadJson.getString("replies"));
                                threadItem.setViews(threadJson.getString("views"));
                                threadItem.setDateline(threadJson.getString("dateline"));
                                threadItem.setAuthor(threadJson.getString("author"));
                                threadItem.setAuthorId(threadJson.getString("authorid"));
                                threadItem.setAttachment(threadJson.getString("attachment"));
                                threadItem.setDigest(threadJson.getString("digest"));
                                threadItem.setThreadCount(threadcount);
                                threadItem.setPageNum(pagenum);
                                baoLiaoList.add(threadItem);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Any JSON error drops the partly built list.
            baoLiaoList = null;
            e.printStackTrace();
        }
        return baoLiaoList;
    }


    /**
     * 解析返回帖子主内容数据
     *
     * @param fid  版块id
     * @param tid  帖子tid
     * @param page 页数
     * @param uid  用户UID
     * @return 帖子主内容
     */
    public static PostData parsePostDetail(String fid, String tid, String page, String uid) {


        // Null for a null or empty reply or a JSON error. Otherwise it always carries Retcode and
        // message, and is filled further only when Content is non-empty.
        PostData postData = null;
        String content = WebApiClient.fetchBigPostByTid(fid, tid, page, uid);

        if ("".equals(content) || content == null) {
            return postData;
        }
        try {
            JSONObject resultJson = new JSONObject(content);
            postData = new PostData();
            // Both status keys are required; if either is missing, the JSONException handler
            // returns null.
            postData.setRetcode(resultJson.getString("Retcode"));
            postData.setResultMessage(resultJson.getString("Messagee"));
            if (!"".equals(resultJson.getString("Content"))) {
                JSONArray contentArray = resultJson.getJSONArray("Content");
                JSONArray threadJson = null;
                JSONObject reply = null;
                JSONObject allTopicTag = null;
                JSONObject resultContentJSON = null;
                JSONObject comment = null;
                int contentArrayLen = contentArray.length();
                // Each Content entry overwrites the page fields and the reply list, so with
                // several entries only the last one's values remain.
                for (int i = 0; i < contentArrayLen; i++) {
                    resultContentJSON = contentArray.getJSONObject(i);
                    // 版块名称
                    postData.setForumName(resultContentJSON.getString("forumname"));
                    // 当前页
                    postData.setPage(resultContentJSON.getString("page"));
                    // 回复数量
                    postData.setReplyNum(resultContentJSON.getString("replynum"));
                    // 总页数
                    postData.setPageNum(resultContentJSON.getString("pagenum"));
                    //取出主楼信息
                    if (postData.getPage().equals("1")) {
                        // The opening post is read only when the page value is exactly "1"; later
                        // pages leave tid, author, subject and message unset.
                        reply = resultContentJSON.getJSONObject("indexpost");
                        DialogUtil.logMessage("帖子主内容", "resultJSON:" + reply.toString());
                        //tid
                        postData.setTid(reply.getString("tid"));
                        //fid
                        postData.setFid(reply.getString("fid"));
                        //authorid
                        postData.setAuthorId(reply.getString("authorid"));
                        //author
                        postData.setAuthor(reply.getString("author"));
                        //主题
                        postData.setSubject(reply.getString("subject"));
                        //楼主发帖信息时间
                        postData.setDateline(reply.getString("dateline"));
                        //浏览次数
                        postData.setViews(reply.getString("views"));
                        //帖子内容
                        postData.setContent(reply.getString("message"));
                        //楼主头像地址
                        postData.setAuthorFace(reply.getString("authorface"));
                    }

                    //开始去回复信息
                    threadJson = resultContentJSON.getJSONArray("replylist");
                    allTopicTag = new JSONObject();
                    ReplyItem replyItem = null;
                    // A new reply list is built for each Content entry, in the order the server
                    // sent the replies.
                    ArrayList<ReplyItem> replyList = new ArrayList<ReplyItem>();
                    for (int j = 0; j < threadJson.length(); j++) {
                        reply = threadJson.getJSONObject(j);
                        replyItem = new ReplyItem();
                        // Position becomes a floor label: "5" gives "5楼", while 2, 3 and 4 are
                        // replaced by 沙发, 板凳 and 地板.
                        replyItem.setPosition(reply.getString("position") + "楼");
                        //如果position是2 则为沙发 3板凳 4地板
                        if (reply.getString("position").equals("2")) replyItem.setPosition("沙发");
                        else if (reply.getString("position").equals("3")) replyItem.setPosition("板凳");
                        else if (reply.getString("position").equals("4")) replyItem.setPosition("地板");

                        // 是否是游客
                        if (reply.getString("authorid") != null && !reply.getString("authorid").equals("0")) { // 非游客
                            replyItem.setAuthorId(reply.getString("authorid"));
                            replyItem.setAuthor(reply.getString("author"));
                        } else { // 游客
                            // An authorid of "0" marks a guest: the id becomes empty and the
                            // author shows as 游客, whatever name the server sent.
                            replyItem.setAuthorId("");
                            replyItem.setAuthor("游客");
                        }
                        // 回复tid
                        replyItem.setTid(reply.getString("tid"));
                        // 回复pid
                        replyItem.setPid(reply.getString("pid"));
                        // 回复头像地址
                        replyItem.setAuthorFace(reply.getString("authorface"));
                        // 回复时间
                        replyItem.setDateline(reply.getString("dateline"));
                        // 回复内容
                        replyItem.setMessage(reply.getString("message"));
                        // 是否有点评信息
                        replyItem.setComment(reply.getString("comment"));

                        //判断是否有点评信息，然后取出
                        if (replyItem.getComment().equals("1")) {
                            // 点评数量
                            replyItem.setCommentNum(reply.getString("commentnum"));
                            // 点评JSONArray数据
                            JSONArray commentArray = reply.getJSONArray("postcommentList");
                            comment = new JSONObject();
                            Comment postCommentData = null;
                            // postcommentList is read only when comment is "1"; otherwise the
                            // reply's comment list and comment count stay unset.
                            ArrayList<Comment> postCommentDatas = new ArrayList<Comment>();
                            for (int c = 0; c < commentArray.length(); c++) {
                                comment = commentArray.getJSONObject(c);
                                postCommentData = new Comment();
                                postCommentData.setAuthor(comment.getString("author"));
                                postCommentData.setAuthorId(comment.getString("authorid"));
                                postCommentData.setComment(comment.getString("comment"));
                                postCommentData.setDateline(comment.getString("dateline"));
                                postCommentDatas.add(postCommentData);
                            }
                            DialogUtil.logMessage("postCommentDatas", "点评数:" + postCommentDatas.size());
                            replyItem.setCommentList(postCommentDatas);
                        }
                        // 置入回复列表
                        replyList.add(replyItem);
                    }
                    //加入回复信息到主对象
                    postData.setReplyList(replyList);
                }
            }
        } catch (JSONException e) {
            // A missing key in the status, opening post, replies or comments throws away
            // everything parsed so far.
            postData = null;
            e.printStackTrace();
        }
        return postData;

    }
}
