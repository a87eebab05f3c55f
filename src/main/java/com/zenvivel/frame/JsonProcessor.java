/*
 * Turns the JSON text returned by WebApi calls into model objects for a forum client: banner
 * slides, thread and news lists, favorites, notices, forum sections, a post with its replies and
 * comments, user profiles, and the outcome of write actions such as replying, rating or signing
 * in. Each public method makes one WebApi call, logs the raw reply through DialogUtil, and parses
 * it only when it is neither null nor empty. Every reply is read as an envelope with "Retcode",
 * "Messagee" and "Content" keys, where an empty-string Content means there is nothing to read.
 * Most list readers first pass the text to parseResult, which overwrites the shared static
 * lastResult; the profile, post and write methods build their own result objects instead. A
 * JSONException is printed and usually turns the whole return value into null, though some list
 * readers return whatever items were built before the failure.
 */
package com.zenvivel.frame;

import com.zenvivel.model.ApiResult;
import com.zenvivel.model.AvatarResult;
import com.zenvivel.model.BannerItem;
import com.zenvivel.model.Comment;
import com.zenvivel.model.FavResult;
import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.NewsItem;
import com.zenvivel.model.NoticeItem;
import com.zenvivel.model.PostData;
import com.zenvivel.model.RateResult;
import com.zenvivel.model.ReplyItem;
import com.zenvivel.model.ResultCache;
import com.zenvivel.model.SubForum;
import com.zenvivel.model.ThreadItem;
import com.zenvivel.model.UserInfo;
import com.zenvivel.common.DialogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonProcessor {
	private static ResultCache session = null;
	/**
	 * Envelope of the most recent reply seen by parseResult. Every list reader overwrites it in
	 * turn, so it reflects whichever of those calls ran last, and it is null when that reply could
	 * not be parsed.
	 */
	private static ApiResult lastResult;

	/**
	 * Reads Retcode and Messagee into a fresh ApiResult, stores it in lastResult and returns it.
	 * Any exception, such as invalid JSON or a missing key, returns null right away. For example,
	 * text holding "Retcode" but no "Messagee" leaves lastResult holding a half-filled object, and
	 * the null return then replaces it when callers assign the result to lastResult.
	 */
	private static ApiResult parseResult(String content) {
		ApiResult result = null;
		try {
			JSONObject resultJSON;
			DialogUtil.logMessage("content", "content:" + content);
			if (null != content) {
				// The object is built before lastResult is replaced, so malformed text leaves the
				// earlier envelope in place until the caller assigns the null return.
				resultJSON = new JSONObject(content);
				lastResult = new ApiResult();
				lastResult.setRetcode(resultJSON.getString("Retcode"));
				lastResult.setMessage(resultJSON.getString("Messagee"));
			}
		} catch (Exception e) {
			return result;
		}
		// content 为 null 时返回上一次的结果
		result = lastResult;
		return result;
	};

	/* 图片banner */
	public static ArrayList getTopFlashList() {
		String content = WebApi.getTopFlash();
		ArrayList news = null;
		DialogUtil.logMessage("jsonProcess_getTopFlash", "content:" + content);
		// The empty-string test comes first because "".equals(null) is simply false, so a null
		// reply falls through to the null check without throwing.
		if (!("").equals(content) && content != null) {
			lastResult = parseResult(content);
			try {
				JSONObject resultJSON = new JSONObject(content);
				// An empty-string Content means the server has no banners; the method then returns
				// null rather than an empty list.
				if (!("").equals(resultJSON.getString("Content"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("Content");
					int iSize = jsonArray.length();
					DialogUtil.logMessage("iSize", "iSize:" + iSize);
					ArrayList items = new ArrayList();

					for (int i = 0; i < iSize; i++) {
						JSONObject jsonobj = jsonArray.getJSONObject(i);
						BannerItem bannerItem = new BannerItem();
						bannerItem.setUrl(jsonobj.getString("url"));
						bannerItem.setPic(jsonobj.getString("pic"));
						bannerItem.setTitle(jsonobj.getString("title"));
						items.add(bannerItem);
					}
					// Assigned only after every item parsed, so one bad entry discards the whole
					// list instead of returning part of it.
					news = items;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return news;
	}

	
	/**
	 * Same parsing as the no-argument version, but the text comes from the lid-specific banner
	 * endpoint.
	 */
	public static ArrayList getTopFlashList(String lid) {
		String content = WebApi.getNewTopFlash(lid);
		ArrayList news = null;
		DialogUtil.logMessage("jsonProcess_getTopFlash", "content:" + content);
		if (!("").equals(content) && content != null) {
			lastResult = parseResult(content);
			try {
				JSONObject resultJSON = new JSONObject(content);
				if (!("").equals(resultJSON.getString("Content"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("Content");
					int iSize = jsonArray.length();
					DialogUtil.logMessage("iSize", "iSize:" + iSize);
					ArrayList items = new ArrayList();

					for (int i = 0; i < iSize; i++) {
						JSONObject jsonobj = jsonArray.getJSONObject(i);
						BannerItem bannerItem = new BannerItem();
						bannerItem.setUrl(jsonobj.getString("url"));
						bannerItem.setPic(jsonobj.getString("pic"));
						bannerItem.setTitle(jsonobj.getString("title"));
						items.add(bannerItem);
					}
					news = items;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return news;
	}

	/**
	 * A null fid selects the plain index endpoint, which takes only uid, so pageindex and tid are
	 * ignored. Any other fid selects the paged endpoint with all four arguments. Content must be
	 * an object holding threadcount, pagenum and the indexGoodList array.
	 */
	public static ArrayList getIndexGoodList(String uid, String fid,
			String pageindex, String tid) {
		
		String content = null;
		if (fid == null) {
			content = WebApi.getIndexGoodList(uid);

		} else {
			
			content = WebApi.getNewIndexGoodList(uid, fid, pageindex, tid);

		}
		System.out.println(fid + "  " + content);
		ArrayList news = null;

		DialogUtil.logMessage("jsonProcess_getIndexGoodList", "Content:"
				+ content);
		if (!("").equals(content) && content != null) {
			lastResult = parseResult(content);
			try {
				JSONObject resultJSON = new JSONObject(content);
				if (!("").equals(resultJSON.getString("Content"))) {
					JSONObject jsonobj1 = resultJSON.getJSONObject("Content");
					String threadcount = jsonobj1.getString("threadcount");
					String pagenum = jsonobj1.getString("pagenum");
					// A threadcount of "" or "0" returns null, not an empty list, so callers must
					// treat null as both "no items" and "failed".
					if (!threadcount.equals("") && !threadcount.equals("0")) {
						try {

							// The list is created before the loop, and the inner catch keeps it.
							// If the third entry lacks "pic", the caller gets the first two items.
							news = new ArrayList();

							JSONArray jsonArray = jsonobj1
									.getJSONArray("indexGoodList");
							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject jsonobj = jsonArray.getJSONObject(i);
								NewsItem newsItem = new NewsItem();
								newsItem.setPic(jsonobj.getString("pic"));
								newsItem.setSubject(jsonobj.getString("subject").trim());
								newsItem.setFid(jsonobj.getString("fid"));
								newsItem.setTid(jsonobj.getString("tid"));
								if (jsonobj.getString("replies") != null) {
									newsItem.setReplies(jsonobj.getString("replies"));
								}
								newsItem.setDateline(jsonobj.getString("dateline"));
								newsItem.setSummary(jsonobj.getString("summary").trim());
								if (jsonobj.getString("views") != null) {
									newsItem.setViews(jsonobj.getString("views"));
								}

								// Each item copies the page totals so an adapter can tell from any
								// row whether more pages exist.
								newsItem.setThreadCount(threadcount);
								newsItem.setPageNum(pagenum);
								news.add(newsItem);
							}

						}

						catch (Exception e) {

							e.printStackTrace();

						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return news;
	}

	/**
	 * Content here is an array whose first element holds threadcount, pagenum and threadlist. Only
	 * element 0 is read. An empty Content array makes getJSONObject(0) throw, which the outer
	 * catch turns into a null return.
	 */
	public static ArrayList getThreadList(String fid, String pageindex,
			String rn, String type, String tid) {
		String content = WebApi.getForumNewsByFid(fid, pageindex, rn, type, tid);
		ArrayList news = null;

		DialogUtil.logMessage("jsonProcess_getIndexGoodList", "Content:"
				+ content);
		if (!("").equals(content) && content != null) {
			lastResult = parseResult(content);
			try {
				JSONObject resultJSON = new JSONObject(content);
				if (!("").equals(resultJSON.getString("Content"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("Content");
					JSONObject jsonArray11 = jsonArray.getJSONObject(0);
					String threadcount = jsonArray11.getString("threadcount");
					String pagenum = jsonArray11.getString("pagenum");

					if (!threadcount.equals("") && !threadcount.equals("0")) {
						try {

							news = new ArrayList();

							JSONArray jsonArray1 = jsonArray11
									.getJSONArray("threadlist");
							for (int i = 0; i < jsonArray1.length(); i++) {

								JSONObject jsonobj = jsonArray1
										.getJSONObject(i);
								NewsItem newsItem = new NewsItem();
								// Items take their picture from coverpath and also keep thumb,
								// unlike the index list, which uses pic.
								newsItem.setPic(jsonobj.getString("coverpath"));
								newsItem.setSubject(jsonobj.getString("subject").trim());
								newsItem.setFid(jsonobj.getString("fid"));
								newsItem.setTid(jsonobj.getString("tid"));
								newsItem.setSummary(jsonobj.getString("summary").trim());
								newsItem.setThumb(jsonobj.getString("thumb").trim());
								newsItem.setThreadCount(threadcount);
								newsItem.setPageNum(pagenum);
								news.add(newsItem);
							}

						}

						catch (Exception e) {

							e.printStackTrace();

						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return news;
	}

	/* 我的社区 */
	public static UserInfo getMyMember(String uid, String key, String type) {
		String content = WebApi.getMyMember(uid, key, type);
		UserInfo userInfo = null;
		DialogUtil.logMessage("jsonProcess_getmyMember", "content:" + content);
		if (!("").equals(content) && content != null) {
			try {
				JSONObject resultJSON = new JSONObject(content);
				userInfo = new UserInfo();
				userInfo.setRetcode(resultJSON.getString("Retcode"));
				userInfo.setMessage(resultJSON.getString("Messagee"));
				if (userInfo.getRetcode().equals("1")) {
					// Profile fields sit two levels down, under Content.space, and the group title
					// sits one level further under space.group. A missing key at any level
					// discards the whole object.
					JSONObject jsonobj1 = resultJSON.getJSONObject("Content");
					JSONObject jsonobj = jsonobj1.getJSONObject("space");

					userInfo.setUid(jsonobj.getString("uid"));
					userInfo.setUsername(jsonobj.getString("username"));
					userInfo.setAvatar(jsonobj.getString("authorface"));
					userInfo.setRegDate(jsonobj.getString("regdate"));
					userInfo.setLastVisit(jsonobj.getString("lastvisit"));
					userInfo.setExtCredits2(jsonobj.getString("extcredits2"));
					userInfo.setExtCredits1(jsonobj.getString("extcredits1"));
					userInfo.setGender(jsonobj.getString("gender")); // 性别
					userInfo.setBirthYear(jsonobj.getString("birthyear")); // 年
					userInfo.setBirthMonth(jsonobj.getString("birthmonth"));
					userInfo.setBirthDay(jsonobj.getString("birthday"));
					userInfo.setResideCity(jsonobj.getString("residecity"));
					userInfo.setSigHtml(jsonobj.getString("sightml"));

					userInfo.setCredits(jsonobj.getString("credits"));

					JSONObject jsonGroup = jsonobj.getJSONObject("group");
					userInfo.setGroupTitle(jsonGroup.getString("grouptitle"));

				}

			} catch (JSONException e) {
				e.printStackTrace();
				userInfo = null;
			}
		}
		return userInfo;
	}

	/**
	 * type is not sent to the server. It only suffixes the log tag and names the array key read
	 * inside Content, so it must match the key the endpoint returns.
	 */
	public static ArrayList getMyThreadList(String uid, String key,
			String type, String rn) {
		String content = WebApi.getThreadUid(uid, key, rn);
		ArrayList myThreadLists = null;
		DialogUtil.logMessage("jsonProcess_getmyThreadList" + type, "Content:"
				+ content);
		if (!("").equals(content) && content != null) {
			lastResult = parseResult(content);
			try {
				JSONObject resultJSON = new JSONObject(content);
				if (!("").equals(resultJSON.getString("Content"))) {
					JSONObject jsonobj1 = resultJSON.getJSONObject("Content");
					ArrayList threadItems = new ArrayList();

					String threadcount = jsonobj1.getString("threadcount");
					String pagenum = jsonobj1.getString("pagenum");
					DialogUtil.logMessage("jsonProcess_getmyThreadList_count_"
							+ type, threadcount);
					// Only "0" skips the array. A threadcount of "0" yields an empty list rather
					// than null, and an empty-string count still tries to read the array.
					if (!threadcount.equals("0")) {
						JSONArray jsonArray = jsonobj1.getJSONArray(type);

						for (int i = 0; i < jsonArray.length(); i++) {

							JSONObject jsonobj = jsonArray.getJSONObject(i);
							ThreadItem threadItem = new ThreadItem();
							threadItem.setFid(jsonobj.getString("fid")); // 所在栏目ID
							threadItem.setTid(jsonobj.getString("tid"));
							threadItem.setSubject(jsonobj.getString("subject"));
							threadItem.setReplies(jsonobj.getString("replies")); // 回复数
							threadItem.setViews(jsonobj.getString("views")); // 阅读
							threadItem.setDateline(jsonobj.getString("dateline"));
							threadItem.setAuthor(jsonobj.getString("author"));
							threadItem.setThreadCount(threadcount);
							threadItem.setPageNum(pagenum);
							threadItems.add(threadItem);

						}
					}
					// Because the list is assigned even when no items were added, a non-null empty
					// list here means the server reported zero threads.
					myThreadLists = threadItems;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return myThreadLists;
	}

	/**
	 * Reads the MyfavList array from Content, with count and pagenum copied into every item. A
	 * count of "0" gives an empty list, and the inner catch keeps any items built before a bad
	 * entry.
	 */
	public static ArrayList getMyFavList(String type, String uid,
			String key, String rn, String action) {
		String content = WebApi
				.getMyFavUid(type, uid, key, rn, action);
		ArrayList myFavLists = null;
		DialogUtil.logMessage("jsonProcess_getmyFavList", "Content:" + content);
		if (!("").equals(content) && content != null) {
			lastResult = parseResult(content);
			try {
				JSONObject resultJSON = new JSONObject(content);
				if (!("").equals(resultJSON.getString("Content"))) {
					JSONObject jsonobj1 = resultJSON.getJSONObject("Content");

					ArrayList favItems = new ArrayList();

					String count = jsonobj1.getString("count");
					String pagenum = jsonobj1.getString("pagenum");
					DialogUtil.logMessage("pagenum", "收藏pagenum=" + pagenum);
					if (!count.equals("0")) {
						try {
							JSONArray jsonArray = jsonobj1
									.getJSONArray("MyfavList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonobj = jsonArray.getJSONObject(i);
								ThreadItem threadItem = new ThreadItem();
								threadItem.setFavId(jsonobj.getString("favid")); // favid
								threadItem.setTid(jsonobj.getString("id")); // fid或tid
								threadItem.setSubject(jsonobj.getString("title")); // 标题
								threadItem.setDateline(jsonobj.getString("dateline"));
								threadItem.setDescription(jsonobj.getString("description"));// 描述:
								// The null test on type comes first, so a null type simply skips
								// the icon instead of throwing.
								if (type != null && type.equals("forum")) {
									threadItem.setIcon(jsonobj.getString("icon"));
								}
								threadItem.setThreadCount(count);
								threadItem.setPageNum(pagenum);
								favItems.add(threadItem);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Assigned after the inner try, so a partial list from a failed entry is still
					// returned here.
					myFavLists = favItems;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return myFavLists;
	}

	/**
	 * Reads the MyNoticeList array with count and pagenum copied into each notice. There is no
	 * inner catch, so any bad entry makes the outer catch leave the result null.
	 */
	public static ArrayList getMyWarnList(String type, String uid, String key,
			String rn) {
		String content = WebApi.getMyNoticeUid(type, uid, key, rn);
		ArrayList myNoticeItemLists = null;
		DialogUtil.logMessage("jsonProcess_getmyWarnList", "Content:" + content);
		if (!("").equals(content) && content != null) {
			lastResult = parseResult(content);
			try {
				JSONObject resultJSON = new JSONObject(content);
				if (!("").equals(resultJSON.getString("Content"))) {
					JSONObject jsonobj1 = resultJSON.getJSONObject("Content");
					ArrayList noticeItems = new ArrayList();

					String count = jsonobj1.getString("count");
					String pagenum = jsonobj1.getString("pagenum");
					DialogUtil.logMessage("jsonProcess_getmyWarnList",
							"pagenum pagenum=" + pagenum);
					if (!count.equals("0")) {
						JSONArray jsonArray = jsonobj1
								.getJSONArray("MyNoticeList");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonobj = jsonArray.getJSONObject(i);
							NoticeItem noticeItem = new NoticeItem();
							noticeItem.setId(jsonobj.getString("id")); // ID
							noticeItem.setAuthor(jsonobj.getString("author")); // 用户名
							noticeItem.setDateline(jsonobj.getString("dateline")); // 时间
							noticeItem.setNote(jsonobj.getString("note")); // 通知内容
							noticeItem.setType(jsonobj.getString("type")); // 通知类型
							noticeItem.setIsNew(jsonobj.getString("new"));
							// type must be non-null once any notice is present. Only JSONException
							// is caught, so a NullPointerException from this test would reach the
							// caller.
							if (type.equals("post")) { // 说明是论坛中的通知
								noticeItem.setTid(jsonobj.getString("tid"));
								noticeItem.setSubject(jsonobj.getString("subject")); // 主题名称

							}
							noticeItem.setCount(count);
							noticeItem.setPageNum(pagenum);
							noticeItems.add(noticeItem);
						}
					}
					myNoticeItemLists = noticeItems;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return myNoticeItemLists;
	}

	/* 获取所有栏目 */
	public static ArrayList getForumList() {
		// Joins two flat arrays from Content: forumList holds the top-level groups and sub holds
		// sections, linked by each section's fup equalling a group's fid. Each group scans the
		// whole sub array, so the work grows with groups times sections.
		String content = WebApi.getForumList();
		ArrayList foruminfos = null;

		DialogUtil.logMessage("jsonProcess_getForumList", "Content:" + content);
		if (!("").equals(content) && content != null) {
			lastResult = parseResult(content);
			try {
				JSONObject resultJSON = new JSONObject(content);
				if (!("").equals(resultJSON.getString("Content"))) {
					JSONObject jsonobj1 = resultJSON.getJSONObject("Content");

					JSONArray forumlistjsonObj = jsonobj1
							.getJSONArray("forumList");
					JSONArray subjsonArr = jsonobj1.getJSONArray("sub");
					System.out.println("子模块:" + subjsonArr.toString());
					int iSize = forumlistjsonObj.length();
					System.out.println("子模块长度:" + iSize);
					ArrayList forumGroups = new ArrayList();
					for (int i = 0; i < iSize; i++) {
						ArrayList myForumSubLists = new ArrayList();
						JSONObject jsonobj = forumlistjsonObj.getJSONObject(i);
						ForumGroup forumGroup = new ForumGroup();

						forumGroup.setFid(jsonobj.getString("fid"));
						forumGroup.setFup(jsonobj.getString("fup")); // 上级分区ID
						forumGroup.setType(jsonobj.getString("type"));
						forumGroup.setName(jsonobj.getString("name"));
						// Example: groups with fid "1" and "2" and sections whose fup values are
						// "1", "1" and "2" give group 1 two sections and group 2 one section. A
						// group with no match never has setSubForums called.
						for (int j = 0; j < subjsonArr.length(); j++) {
							JSONObject jsonobjsec = subjsonArr.getJSONObject(j);
							if (jsonobjsec.getString("fup").equals(
									forumGroup.getFid())) {
								SubForum subForum = new SubForum();
								subForum.setFid(jsonobjsec.getString("fid"));
								subForum.setFup(jsonobjsec.getString("fup"));
								subForum.setType(jsonobjsec.getString("type"));
								subForum.setName(jsonobjsec.getString("name"));
								subForum.setTodayPosts(jsonobjsec.getString("todayposts"));
								myForumSubLists.add(subForum);
								// This runs again on each match with the same list object, so the
								// group ends up holding every matched section.
								forumGroup.setSubForums(myForumSubLists);
							}
						}

						forumGroups.add(forumGroup);

					}
					foruminfos = forumGroups;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return foruminfos;
	}

	// 根据栏目ID取得所属帖子
	public static ArrayList getForumListByFid(String fid, String pageindex,
			String rn, String rtype) {
		String content = WebApi
				.getForumListByFid(fid, pageindex, rn, rtype);
		ArrayList threads = null;

		DialogUtil.logMessage("jsonProcess_getForumListByFid", "Content:"
				+ content);
		if (!("").equals(content) && content != null) {
			lastResult = parseResult(content);
			try {
				JSONObject resultJSON = new JSONObject(content);
				if (!("").equals(resultJSON.getString("Content"))) {
					JSONArray jsonArray1 = resultJSON.getJSONArray("Content");
					jsonArray1 = resultJSON.getJSONArray("Content");
					int iSize = jsonArray1.length();
					DialogUtil.logMessage("iSize", "iSize:" + iSize);
					ArrayList threadItems = new ArrayList();

					for (int i = 0; i < iSize; i++) {
						JSONObject jsonobj = jsonArray1.getJSONObject(i);
						JSONArray threadArray = jsonobj.getJSONArray("threadlist");
						String threadcountStr = jsonobj
								.getString("threadcount");
						String pagenumStr = jsonobj.getString("pagenum");
						for (int j = 0; j < threadArray.length(); j++) {
							JSONObject json = threadArray.getJSONObject(j);
							ThreadItem threadItem = new ThreadItem();
							threadItem.setFid(json.getString("fid")); // 所在栏目ID
							threadItem.setTid(json.getString("tid")); // 帖子ID
							threadItem.setSubject(json.getString("subject")); // 帖子标题
							threadItem.setReplies(json.getString("replies")); // 回复数
							threadItem.setViews(json.getString("views")); // 阅读
							threadItem.setDateline(json.getString("dateline"));
							threadItem.setAuthor(json.getString("author"));
							threadItem.setAuthorId(json.getString("authorid")); // 发帖人ID
							threadItem.setAttachment(json.getString("attachment")); // 是否有附件
							threadItem.setDigest(json.getString("digest"));
							threadItem.setThreadCount(threadcountStr);
							// 栏目列表页数
							threadItem.setPageNum(pagenumStr);
							threadItems.add(threadItem);
						}
					}
					threads = threadItems;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return threads;
	}

	/**
	 * Builds a PostData from the post endpoint without touching lastResult. Any JSONException
	 * anywhere, including inside a single reply or comment, returns null for the whole post. When
	 * Content is empty, the object holds only Retcode and Messagee.
	 */
	public static PostData getPostDetail(String tid, String pageindex,
			String rn, boolean jiaCu) {
		String content = WebApi.getPostByTid(tid, pageindex, rn);
		PostData postData = null;
		try {
			if ("".equals(content) || content == null) {
			} else {
				JSONObject resultJSON = new JSONObject(content);
				postData = new PostData();
				postData.setRetcode(resultJSON.getString("Retcode"));
				postData.setMessage(resultJSON.getString("Messagee"));

				if ("".equals(resultJSON.getString("Content"))) {
				} else {
					JSONArray jsonArray1 = resultJSON.getJSONArray("Content");
					jsonArray1 = resultJSON.getJSONArray("Content");
					int iSize = jsonArray1.length();
					// Each Content element overwrites the page fields and the reply list, so when
					// the array has several elements the last one's values remain.
					for (int i = 0; i < iSize; i++) {
						JSONObject json = jsonArray1.getJSONObject(i);
						postData.setForumName(json.getString("forumname"));

						postData.setPage(json.getString("page"));

						postData.setReplyNum(json.getString("replynum"));

						postData.setPageNum(json.getString("pagenum"));

						// The main post body is filled only on page "1" and when jiaCu is true.
						// Later pages, or jiaCu false, leave those fields unset and carry only
						// replies.
						if (postData.getPage().equals("1") && jiaCu == true) {
							JSONObject json1 = json.getJSONObject("indexpost");
							DialogUtil.logMessage("帖子主内容", "resultJSON:"
									+ json1.toString());
							postData.setTid(json1.getString("tid"));
							postData.setFid(json1.getString("fid"));
							postData.setAuthorId(json1.getString("authorid"));
							postData.setAuthor(json1.getString("author"));
							postData.setSubject(json1.getString("subject"));
							postData.setDateline(json1.getString("dateline"));
							postData.setViews(json1.getString("views"));
							postData.setContent(json1.getString("message"));
							postData.setAuthorFace(json1.getString("authorface"));

						}
						// A fresh reply list is built for each Content element and replaces the
						// previous one on the PostData.
						JSONArray replyArray = json.getJSONArray("replylist");
						JSONObject tempCmt = new JSONObject();
						ArrayList replyItems = new ArrayList();

						int iSize2 = replyArray.length();
						for (int j = 0; j < iSize2; j++) {
							JSONObject rlist = replyArray.getJSONObject(j);
							ReplyItem replyItem = new ReplyItem();

							// 确定楼层
							replyItem.setFloor(rlist.getString("position") + "楼");
							// The default label is the position followed by the floor suffix, for
							// example "5" becomes "5楼". Positions 2, 3 and 4 are then replaced by
							// their own names.
							if (rlist.getString("position").equals("2")) {

								replyItem.setFloor("沙发");
							} else if (rlist.getString("position").equals("3")) {

								replyItem.setFloor("板凳");
							} else if (rlist.getString("position").equals("4")) {

								replyItem.setFloor("地板");
							}

							// 确定回复人信息
							if (rlist.getString("authorid") == null
									|| rlist.getString("authorid").equals("0")) {
								replyItem.setAuthorId("");
								replyItem.setAuthor("游客"); // authorid=0是游客
							} else {
								replyItem.setAuthorId(rlist.getString("authorid")); // 回帖人ID
								replyItem.setAuthor(rlist.getString("author"));

							}

							replyItem.setTid(rlist.getString("tid"));
							replyItem.setPid(rlist.getString("pid")); // 回帖ID
							replyItem.setAuthorFace(rlist.getString("authorface"));
							replyItem.setDateline(rlist.getString("dateline")); // 回帖日期
							replyItem.setMessage(rlist.getString("message")); // 内容
							// comment 为 1 时带有点评列表
							replyItem.setComment(rlist.getString("comment"));
							// The commentnum and postcommentList keys are read only when comment
							// is "1". Any other value leaves the reply with no comment list set.
							if (replyItem.getComment().equals("1")) {
								replyItem.setCommentNum(rlist.getString("commentnum"));
								JSONArray rcomListjson = rlist
										.getJSONArray("postcommentList");
								JSONObject rcomListjsonArr = new JSONObject();
								ArrayList postCommentDatas = new ArrayList();

								for (int ii = 0; ii < rcomListjson.length(); ii++) {
									rcomListjsonArr = rcomListjson
											.getJSONObject(ii);
									Comment postCommentData = new Comment();
									postCommentData.setAuthor(rcomListjsonArr
											.getString("author"));
									postCommentData.setAuthorId(rcomListjsonArr
											.getString("authorid"));
									postCommentData.setComment(rcomListjsonArr
											.getString("comment"));
									postCommentData.setDateline(rcomListjsonArr
											.getString("dateline"));
									postCommentDatas.add(postCommentData);
								}
								DialogUtil.logMessage("postCommentDatas",
										"点评数:" + postCommentDatas.size());
								replyItem.setCommentList(postCommentDatas);
							}

							replyItems.add(replyItem);

						}
						postData.setReplies(replyItems);
					}
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
			postData = null;
		}
		return postData;
	}

	/*--- 发帖回复--- */
	public static ApiResult setReplyByTid(String uid, String tid,
			String message) {
		String content = WebApi.setReplyByTid(uid, tid,
				message);
		ApiResult apiResult = null;
		DialogUtil.logMessage("jsonProcess_setReplyByTid", "content:" + content);
		if (!("").equals(content) && content != null) {
			try {
				JSONObject resultJSON = new JSONObject(content);
				apiResult = new ApiResult();
				apiResult.setRetcode(resultJSON.getString("Retcode"));
				apiResult.setMessage(resultJSON.getString("Messagee"));

			} catch (JSONException e) {
				e.printStackTrace();
				apiResult = null;
			}
		}
		return apiResult;
	}

	/* 帖子点评 */
	public static ApiResult setPostComment(String uid, String tid,
			String pid, String comment) {
		String content = WebApi.setPostComment(uid, tid, pid,
				comment);
		ApiResult apiResult = null;
		DialogUtil.logMessage("jsonProcess_setpostcomment", "content:"
				+ content);
		if (!("").equals(content) && content != null) {
			try {
				JSONObject resultJSON = new JSONObject(content);
				apiResult = new ApiResult();
				apiResult.setRetcode(resultJSON.getString("Retcode"));
				apiResult.setMessage(resultJSON.getString("Messagee"));

			} catch (JSONException e) {
				e.printStackTrace();
				apiResult = null;
			}
		}
		return apiResult;
	}

	/* 取得帖子点评 */
	public static ArrayList getPostComment(String tid, String page, String rn) {
		String content = WebApi.getPostComment(tid, page, rn);
		ArrayList postCommentDatas = null;
		DialogUtil.logMessage("jsonProcess_getpostcomment", "Content:"
				+ content);
		if (!("").equals(content) && content != null) {
			lastResult = parseResult(content);
			try {
				JSONObject resultJSON = new JSONObject(content);
				if (!("").equals(resultJSON.getString("Content"))) {
					JSONObject rcomList = resultJSON.getJSONObject("Content");
					String countStr = rcomList.getString("count");
					String pageNum = rcomList.getString("pagenum");
					if (!countStr.equals("")) {
						if (!countStr.equals("0")) {
							try {
								JSONArray rcomListjson = rcomList
										.getJSONArray("postcommentList");
								JSONObject rcomListjsonArr = new JSONObject();
								postCommentDatas = new ArrayList();

								for (int i = 0; i < rcomListjson.length(); i++) {
									rcomListjsonArr = rcomListjson
											.getJSONObject(i);
									Comment postCommentData = new Comment();
									postCommentData.setAuthor(rcomListjsonArr
											.getString("author"));
									postCommentData.setAuthorId(rcomListjsonArr
											.getString("authorid"));
									postCommentData.setComment(rcomListjsonArr
											.getString("comment"));
									postCommentData.setDateline(rcomListjsonArr
											.getString("dateline"));
									postCommentData.setPageNum(pageNum);
									postCommentData.setCount(countStr);
									postCommentDatas.add(postCommentData);
								}

							}

							catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return postCommentDatas;
	}

	/* 发表新帖 */
	public static ApiResult postNewThread(String uid, String message,
			String subject, String ftid, String typeid, String fid,
			StringBuffer filepath) {
		
		String content = WebApi.postNewThread(uid, message, subject, ftid,
				typeid, fid, filepath);
		ApiResult apiResult = null;
		DialogUtil.logMessage("jsonProcess_postnewthread", "content:" + content);
		if (!("").equals(content) && content != null) {
			try {
				JSONObject resultJSON = new JSONObject(content);
				apiResult = new ApiResult();
				apiResult.setRetcode(resultJSON.getString("Retcode"));
				apiResult.setMessage(resultJSON.getString("Messagee"));

			} catch (JSONException e) {
				e.printStackTrace();
				apiResult = null;
			}
		}
		return apiResult;
	}

	/*
	 * 收藏
	 */
	public static FavResult saveMyFav(String fidOrtid, String type, String uid,
			String key, String id, String status) {
		String content = WebApi.setMyFavUid(fidOrtid, type, uid, key, id,
				status);
		FavResult result = null;
		DialogUtil.logMessage("jsonProcess_saveMyFav", "content:" + content);
		if (!("").equals(content) && content != null) {
			// Created before parsing, then reset to null in the catch, so callers see either a
			// full envelope or null.
			result = new FavResult();
			try {
				JSONObject resultJSON = new JSONObject(content);
				result.setRetcode(resultJSON.getString("Retcode"));
				result.setMessage(resultJSON.getString("Messagee"));
				if (!status.equals("1") && result.getRetcode().equals("1")) {
					result.setFavId(resultJSON.getString("favid"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;

	}

	/**
	 * Sends the recommend request for a thread and maps the envelope to a RateResult.
	 */
	public static RateResult setPostRating(String uid, String tid) {
		String content = WebApi.setPostRecommend(uid, tid);
		RateResult result = null;
		DialogUtil.logMessage("jsonProcess_setPostpingf", "content:" + content);
		if (!("").equals(content) && content != null) {
			result = new RateResult();
			try {
				JSONObject resultJSON = new JSONObject(content);
				result.setRetcode(resultJSON.getString("Retcode"));
				result.setMessage(resultJSON.getString("Messagee"));
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	/**
	 * Image URLs are read only when Retcode is "1" and Content is non-empty. Any other outcome
	 * returns just Retcode and Messagee, with the image fields unset.
	 */
	public static AvatarResult setUserAvatar(String uid, String key) {
		String content = WebApi.setUserAvatar(uid, key);
		AvatarResult result = null;
		DialogUtil.logMessage("jsonProcess_setuseravatar", "content:" + content);
		if (!("").equals(content) && content != null) {
			result = new AvatarResult();
			try {
				JSONObject resultJSON = new JSONObject(content);
				result.setRetcode(resultJSON.getString("Retcode"));
				result.setMessage(resultJSON.getString("Messagee"));
				if (resultJSON.getString("Retcode").equals("1")) {
					if (!("").equals(resultJSON.getString("Content"))) {
						JSONObject avatar = resultJSON.getJSONObject("Content");
						result.setBigImage(avatar.getString("bImg"));
						result.setMiddleImage(avatar.getString("mImg"));
						result.setSmallImage(avatar.getString("sImg"));

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	/*
	 * 签到，返回数组：[0]Messagee [1]nextcredits [2]"1"成功/"0"失败 [3]reward
	 */
	public static String[] signIn(String uid, String key) {
		String content = WebApi.setUserSign(uid, key);
		System.out.println(content + "签到");
		String[] result = new String[4];
		DialogUtil.logMessage("jsonProcess_setuseravatar", "content:" + content);
		if (!("").equals(content) && content != null) {
			try {
				JSONObject resultJSON = new JSONObject(content);
				result[0] = resultJSON.getString("Messagee");
				if (resultJSON.getString("Retcode").equals("1")) {
					if (!("").equals(resultJSON.getString("Content"))) {
						JSONObject credits = resultJSON
								.getJSONObject("Content");
						result[1] = credits.getString("nextcredits");
						result[2] = "1";
						result[3] = credits.getString("reward");

					}
				} else {
					result[2] = "0";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		} else {
			// An empty reply or a parse failure returns null instead of a partly filled array.
			result = null;
		}
		return result;
	}

	/*
	 * 获取签到与积分信息，返回数组：[0]Retcode [1]Messagee [2]signed [3]credits [4]nextcredits
	 */
	public static String[] getCredits(String uid, String key) {
		String content = WebApi.getSignInfo(uid, key);
		System.out.println("获取积分返回的:" + content);
		DialogUtil.logMessage("jsonProcess_setuseravatar", "content:" + content);
		String[] result = new String[5];
		if (!("").equals(content) && content != null) {
			try {
				JSONObject resultJSON = new JSONObject(content);
				result[0] = resultJSON.getString("Retcode");
				result[1] = resultJSON.getString("Messagee");
			
				if (!("").equals(resultJSON.getString("Content"))) {
					JSONObject credits = resultJSON.getJSONObject("Content");
					result[2] = credits.getString("signed");
					result[3] = credits.getString("credits");
					result[4] = credits.getString("nextcredits");

				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		} else {
			result = null;
		}
		return result;
	}

	/* 做任务 */
	public static void doTask(String uid, String key, String id) {
		String content = WebApi.doTask(uid, key, id);
		System.out.println("做任务返回的:" + content);

	}

	/* 获取用户登陆信息 */
	public static UserInfo getUserLogin(String uid, String apikey) {
		String content = WebApi.getUserLogin(uid, apikey);
		UserInfo userInfo = null;
		DialogUtil.logMessage("jsonProcess_getUserLogin", "content:" + content);
		if (!("").equals(content) && content != null) {
			try {
				JSONObject resultJSON = new JSONObject(content);
				userInfo = new UserInfo();

				userInfo.setRetcode(resultJSON.getString("Retcode"));
				userInfo.setMessage(resultJSON.getString("Messagee"));
				if (userInfo.getRetcode().equals("1")) {
					JSONArray jsonobjArry = resultJSON.getJSONArray("Content");
					DialogUtil.logMessage("jsonArray",
							"jsonArray:" + resultJSON.getString("Content"));

					for (int iSize = 0; iSize < jsonobjArry.length(); iSize++) {
						JSONObject jsonobj1 = jsonobjArry
								.getJSONObject(iSize);
						userInfo.setUid(jsonobj1.getString("uid"));
						userInfo.setIsStore(jsonobj1.getString("isStore"));
						userInfo.setUsername(jsonobj1.getString("username"));
						userInfo.setAvatar(jsonobj1.getString("faceurl"));

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				userInfo = null;
			}
		}
		return userInfo;

	}

	/* 微博登陆 */
	public static UserInfo weiboLogin(String username, String email,
			String uid) {
		String content = WebApi.getThirdLogin(username, email, uid);
		UserInfo userInfo = null;
		// 返回内容带有密码，日志中不输出内容本身
		DialogUtil.logMessage("jsonProcess_WeiboLogin", "content length:"
				+ (content == null ? 0 : content.length()));
		if (!("").equals(content) && content != null) {
			try {
				JSONObject resultJSON = new JSONObject(content);
				userInfo = new UserInfo();

				userInfo.setRetcode(resultJSON.getString("Retcode"));
				userInfo.setMessage(resultJSON.getString("Messagee"));
				if (userInfo.getRetcode().equals("1")) {
					JSONArray jsonobjArry = resultJSON.getJSONArray("Content");
					DialogUtil.logMessage("jsonArray",
							"jsonArray size:" + jsonobjArry.length());

					for (int iSize = 0; iSize < jsonobjArry.length(); iSize++) {
						JSONObject jsonobj1 = jsonobjArry
								.getJSONObject(iSize);

						userInfo.setUid(jsonobj1.getString("uid"));
						userInfo.setUsername(jsonobj1.getString("username"));
						userInfo.setPassword(jsonobj1.getString("password"));

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				userInfo = null;
			}
		}
		return userInfo;

	}

	/**
	 * Returns only the envelope of the registration call wrapped in a UserInfo. No user fields are
	 * filled, even on success.
	 */
	public static UserInfo userRegister(String username, String password,
			String email, String phone, String verification) {
		String content = WebApi.newPhoneUserReg(username, password,
				email, phone, verification);
		UserInfo userInfo = null;
		DialogUtil.logMessage("jsonProcess_userRegister", "content:" + content);
		if (!("").equals(content) && content != null) {
			try {
				JSONObject resultJSON = new JSONObject(content);
				userInfo = new UserInfo();
				userInfo.setRetcode(resultJSON.getString("Retcode"));
				userInfo.setMessage(resultJSON.getString("Messagee"));

			} catch (JSONException e) {
				e.printStackTrace();
				userInfo = null;
			}
		}
		return userInfo;
	}

	/**
	 * Asks the server to send a code to the given mobile number and wraps the envelope in a
	 * UserInfo. It is null on an empty reply or a parse failure.
	 */
	public static UserInfo sendVerification(String mobile) {
		String content = WebApi.sendVerification(mobile);
		UserInfo userInfo = null;
		DialogUtil.logMessage("jsonProcess_sendVerification", "content:"
				+ content);
		if (!("").equals(content) && content != null) {
			try {
				JSONObject resultJSON = new JSONObject(content);
				userInfo = new UserInfo();
				userInfo.setRetcode(resultJSON.getString("Retcode"));
				userInfo.setMessage(resultJSON.getString("Messagee"));

			} catch (JSONException e) {
				e.printStackTrace();
				userInfo = null;
			}
		}
		return userInfo;
	}

	/**
	 * Starts password recovery for a username and reports only Retcode and Messagee.
	 */
	public static UserInfo findPassword(String username) {
		String content = WebApi.findPassword(username);
		UserInfo userInfo = null;
		DialogUtil.logMessage("jsonProcess_findPassword", "content:" + content);
		if (!("").equals(content) && content != null) {
			try {
				JSONObject resultJSON = new JSONObject(content);
				userInfo = new UserInfo();
				userInfo.setRetcode(resultJSON.getString("Retcode"));
				userInfo.setMessage(resultJSON.getString("Messagee"));
			} catch (JSONException e) {
				e.printStackTrace();
				userInfo = null;
			}
		}
		return userInfo;
	}

	/**
	 * Sets a new password using the code from the recovery step and returns the server's envelope,
	 * or null on an empty or unreadable reply.
	 */
	public static UserInfo resetPassword(String username, String password,
			String verification) {
		String content = WebApi.setPassword(username, password,
				verification);
		UserInfo userInfo = null;
		DialogUtil.logMessage("jsonProcess_findPassword", "content:" + content);
		if (!("").equals(content) && content != null) {
			try {
				JSONObject resultJSON = new JSONObject(content);
				userInfo = new UserInfo();
				userInfo.setRetcode(resultJSON.getString("Retcode"));
				userInfo.setMessage(resultJSON.getString("Messagee"));
			} catch (JSONException e) {
				e.printStackTrace();
				userInfo = null;
			}
		}
		return userInfo;
	}

	/** 接口为只执行不要返回值的用该方法 */
	public static UserInfo invokeNoResult(String interfaceName, String param) {

		// Whatever setError returns is not read, and the method always returns null.
		WebApi.setError(interfaceName, param);
		return null;
	}

}
