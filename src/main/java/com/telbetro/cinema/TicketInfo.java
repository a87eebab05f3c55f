package com.telbetro.cinema;

/**
 * The forum counts of "my home" (ApiParser.getForumStats; WxxyMyHomeActivity(1),
 * WxxyMyHomeHandler). The parser's setter and the screens' getter on one line share a field.
 */
public class TicketInfo {

	private String ticketId;
	private String ticketName;
	private String sendThreadNum;
	private String replyThreadNum;
	private String couponNum;
	private String factNum;

	/** Retcode, "1" = success */
	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getTicketId() {
		return ticketId;
	}

	/** message */
	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	/** threads */
	public void setPrice(String sendThreadNum) {
		this.sendThreadNum = sendThreadNum;
	}

	public String getSendThreadNum() {
		return sendThreadNum;
	}

	/** reply */
	public void setValidDate(String replyThreadNum) {
		this.replyThreadNum = replyThreadNum;
	}

	public String getReplyThreadNum() {
		return replyThreadNum;
	}

	/** couponnum */
	public void setUseStatus(String couponNum) {
		this.couponNum = couponNum;
	}

	public String getCouponNum() {
		return couponNum;
	}

	/** threadnum */
	public void setRemark(String factNum) {
		this.factNum = factNum;
	}

	public String getFactNum() {
		return factNum;
	}
}
