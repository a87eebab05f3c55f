package com.zenvivel.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * A forum group with its sub-forums.
 */
public class ForumGroup implements Serializable {
	private String fid;
	private String fup;
	private String type;
	private String name;
	private ArrayList<SubForum> subForums;

	public String getFid() {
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

	public ArrayList<SubForum> getSubForums() {
		return subForums;
	}

	public ArrayList<SubForum> getItems() {
		return subForums;
	}

	public void setSubForums(ArrayList<SubForum> subForums) {
		this.subForums = subForums;
	}
}
