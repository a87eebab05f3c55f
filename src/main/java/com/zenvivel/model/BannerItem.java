package com.zenvivel.model;

import java.io.Serializable;

/**
 * One slide of a top banner. The server's url carries the thread id or a web link.
 */
public class BannerItem implements Serializable {
	private String url;
	private String pic;
	private String title;
	private String fid;

	public String getUrl() {
		return url;
	}

	public String getTid() {
		return url;
	}

	public String getLink() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}
}
