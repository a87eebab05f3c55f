package com.zenvivel.model;

import java.io.Serializable;

/**
 * A thread in a list (forum, favourites, the user's threads); carries its page's count and page size.
 */
public class ThreadItem implements Serializable {
	private String fid;
	private String tid;
	private String subject;
	private String replies;
	private String views;
	private String dateline;
	private String author;
	private String authorId;
	private String attachment;
	private String digest;
	private String threadCount;
	private String pageNum;
	private String favId;
	private String description;
	private String icon;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getSubject() {
		return subject;
	}

	public String getTitle() {
		return subject;
	}

	public String getForumName() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getReplies() {
		return replies;
	}

	public String getReplyCount() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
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

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthorId() {
		return authorId;
	}

	public String getUserId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getAttachment() {
		return attachment;
	}

	public String getType() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getThreadCount() {
		return threadCount;
	}

	public String getTotalCount() {
		return threadCount;
	}

	public String getTotal() {
		return threadCount;
	}

	public void setThreadCount(String threadCount) {
		this.threadCount = threadCount;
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

	public String getFavId() {
		return favId;
	}

	public void setFavId(String favId) {
		this.favId = favId;
	}

	public String getDescription() {
		return description;
	}

	public String getReplyInfo() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
