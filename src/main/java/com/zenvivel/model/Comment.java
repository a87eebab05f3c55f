package com.zenvivel.model;

import java.io.Serializable;

/**
 * A short comment on a reply, with the page size and count of its page.
 */
public class Comment implements Serializable {
	private String author;
	private String authorId;
	private String comment;
	private String dateline;
	private String pageNum;
	private String count;
	private String fid;
	private String tid;
	private String floor;

	public String getAuthor() {
		return author;
	}

	public String getUserName() {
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

	public String getComment() {
		return comment;
	}

	public String getContent() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setMessage(String comment) {
		this.comment = comment;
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

	public String getPageNum() {
		return pageNum;
	}

	public String getPerPage() {
		return pageNum;
	}

	public String getPageSize() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getCount() {
		return count;
	}

	public String getReplyCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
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

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}
}
