package com.zenvivel.model;

import java.io.Serializable;

/**
 * A sub-forum of a ForumGroup.
 */
public class SubForum implements Serializable {
	private String fid;
	private String fup;
	private String type;
	private String name;
	private String todayPosts;
	private int image;
	private String content;

	public String getFid() {
		return fid;
	}

	public String getValue() {
		return fid;
	}

	public String getId() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setId(String fid) {
		this.fid = fid;
	}

	public String getFup() {
		return fup;
	}

	public void setFup(String fup) {
		this.fup = fup;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTodayPosts() {
		return todayPosts;
	}

	public String getPostCount() {
		return todayPosts;
	}

	public void setTodayPosts(String todayPosts) {
		this.todayPosts = todayPosts;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	private boolean visited;

	public void markVisited() {
		visited = true;
	}
}
