package com.telbetro.cinema;

/**
 * A thread of the forum image news (RemoteDataParser.parseForumNewsList; NewsImagesActivity and
 * its handlers): showId = fid, hallName = tid, startTime = subject, endTime = author, language =
 * cover path, seatCount = image count, price = thread count, status = page size.
 */
public class ShowInfo {

	private String showId;
	private String hallName;
	private String startTime;
	private String endTime;
	private String language;
	private String seatCount;
	private String price;
	private String status;

	public String getShowId() {
		return showId;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}

	public String getHallName() {
		return hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSeatCount() {
		return seatCount;
	}

	public void setSeatCount(String seatCount) {
		this.seatCount = seatCount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
