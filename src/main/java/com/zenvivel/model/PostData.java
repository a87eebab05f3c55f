package com.zenvivel.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * A thread page: status, the main post (first page) and the replies of the page.
 */
public class PostData implements Serializable {
	private String retcode;
	private String message;
	private String content;
	private String forumName;
	private String page;
	private String replyNum;
	private String pageNum;
	private String tid;
	private String fid;
	private String authorId;
	private String author;
	private String subject;
	private String dateline;
	private String views;
	private String authorFace;
	private String groupTitle;
	private ArrayList<ReplyItem> replies;

	public String getRetcode() {
		return retcode;
	}

	public String getStatus() {
		return retcode;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public String getMessage() {
		return message;
	}

	public String getErrorMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResultMessage(String message) {
		this.message = message;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getForumName() {
		return forumName;
	}

	public void setForumName(String forumName) {
		this.forumName = forumName;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getReplyNum() {
		return replyNum;
	}

	public String getReplyCount() {
		return replyNum;
	}

	public String getReplyTotal() {
		return replyNum;
	}

	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}

	public String getPageNum() {
		return pageNum;
	}

	public String getPageSize() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getTid() {
		return tid;
	}

	public String getThreadId() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getFid() {
		return fid;
	}

	public String getForumId() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getSubject() {
		return subject;
	}

	public String getTitle() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDateline() {
		return dateline;
	}

	public String getTime() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getViews() {
		return views;
	}

	public String getViewCount() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getAuthorFace() {
		return authorFace;
	}

	public void setAuthorFace(String authorFace) {
		this.authorFace = authorFace;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public ArrayList<ReplyItem> getReplies() {
		return replies;
	}

	public void setReplies(ArrayList<ReplyItem> replies) {
		this.replies = replies;
	}

	public void setReplyList(ArrayList<ReplyItem> replies) {
		this.replies = replies;
	}
}
