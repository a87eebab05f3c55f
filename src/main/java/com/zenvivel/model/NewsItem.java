package com.zenvivel.model;

import java.io.Serializable;

/**
 * A news or thread summary in a list; every item carries its page's thread count and page size.
 */
public class NewsItem implements Serializable {
	private String pic;
	private String subject;
	private String summary;
	private String dateline;
	private String replies;
	private String views;
	private String fid;
	private String tid;
	private String thumb;
	private String threadCount;
	private String pageNum;

	public String getPic() {
		return pic;
	}

	public String getImageUrl() {
		return pic;
	}

	public String getShareUrl() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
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

	public String getSummary() {
		return summary;
	}

	public String getContent() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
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

	public String getReplies() {
		return replies;
	}

	public String getReplyCount() {
		return replies;
	}

	public String getReplyText() {
		return replies;
	}

	public String getNum() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public String getViews() {
		return views;
	}

	public String getSource() {
		return views;
	}

	public String getSessText() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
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
}
