package com.zenvivel.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * A reply (floor) of a thread with its comments.
 */
public class ReplyItem implements Serializable {
	private String tid;
	private String pid;
	private String floor;
	private String authorId;
	private String author;
	private String authorFace;
	private String dateline;
	private String message;
	private String comment;
	private String commentNum;
	private ArrayList<Comment> commentList;
	private String subject;
	private String fid;

	public String getTid() {
		return tid;
	}

	public String getThreadId() {
		return tid;
	}

	public String getTopicId() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setThreadId(String tid) {
		this.tid = tid;
	}

	public String getPid() {
		return pid;
	}

	public String getPostId() {
		return pid;
	}

	public String getCommentId() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPostId(String pid) {
		this.pid = pid;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setPosition(String floor) {
		this.floor = floor;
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

	public String getAuthorFace() {
		return authorFace;
	}

	public String getAuthorDetail() {
		return authorFace;
	}

	public void setAuthorFace(String authorFace) {
		this.authorFace = authorFace;
	}

	public void setAvatar(String authorFace) {
		this.authorFace = authorFace;
	}

	public String getDateline() {
		return dateline;
	}

	public String getPostTime() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getComment() {
		return comment;
	}

	public String getCommentFlag() {
		return comment;
	}

	public String getCommentStatus() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommentFlag(String comment) {
		this.comment = comment;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public String getCommentCount() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public void setCommentCount(String commentNum) {
		this.commentNum = commentNum;
	}

	public ArrayList<Comment> getCommentList() {
		return commentList;
	}

	public ArrayList<Comment> getComments() {
		return commentList;
	}

	public void setCommentList(ArrayList<Comment> commentList) {
		this.commentList = commentList;
	}

	public void setComments(ArrayList<Comment> commentList) {
		this.commentList = commentList;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}
}
