package com.zenvivel.model;

import java.io.Serializable;

/**
 * A notice in the user's message or warning list.
 */
public class NoticeItem implements Serializable {
	private String id;
	private String count;
	private String pageNum;
	private String author;
	private String note;
	private String subject;
	private String dateline;
	private String type;
	private String isNew;
	private String tid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCount() {
		return count;
	}

	public String getTotalCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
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

	public String getAuthor() {
		return author;
	}

	public String getTypeName() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getNote() {
		return note;
	}

	public String getTitle() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getSubject() {
		return subject;
	}

	public String getSummary() {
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}
}
