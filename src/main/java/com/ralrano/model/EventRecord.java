package com.ralrano.model;

import java.io.Serializable;

/**
 * One coupon row (getMyTuanByCoupon). Slots hold the reply values as text, in the order
 * ApiJsonParser sets them: 1 tid, 2 uid, 3 subject, 4 status, 5 suishitui, 6 guoqitui, 7 nowprice,
 * 8 (unused), 9 number, 10 password, 11 perioddate, 12 coverpath, 13 page, 14 tuancount.
 */
public class EventRecord implements Serializable {

	private String slot1;
	private String slot2;
	private String slot3;
	private String slot4;
	private String slot5;
	private String slot6;
	private String slot7;
	private String slot8;
	private String slot9;
	private String slot10;
	private String slot11;
	private String slot12;
	private String slot13;
	private String slot14;

	public String getSlot1() { return slot1; }
	public void setSlot1(String slot1) { this.slot1 = slot1; }
	public String getSlot2() { return slot2; }
	public void setSlot2(String slot2) { this.slot2 = slot2; }
	public String getSlot3() { return slot3; }
	public void setSlot3(String slot3) { this.slot3 = slot3; }
	public String getSlot4() { return slot4; }
	public void setSlot4(String slot4) { this.slot4 = slot4; }
	public String getSlot5() { return slot5; }
	public void setSlot5(String slot5) { this.slot5 = slot5; }
	public String getSlot6() { return slot6; }
	public void setSlot6(String slot6) { this.slot6 = slot6; }
	public String getSlot7() { return slot7; }
	public void setSlot7(String slot7) { this.slot7 = slot7; }
	public String getSlot8() { return slot8; }
	public void setSlot8(String slot8) { this.slot8 = slot8; }
	public String getSlot9() { return slot9; }
	public void setSlot9(String slot9) { this.slot9 = slot9; }
	public String getSlot10() { return slot10; }
	public void setSlot10(String slot10) { this.slot10 = slot10; }
	public String getSlot11() { return slot11; }
	public void setSlot11(String slot11) { this.slot11 = slot11; }
	public String getSlot12() { return slot12; }
	public void setSlot12(String slot12) { this.slot12 = slot12; }
	public String getSlot13() { return slot13; }
	public void setSlot13(String slot13) { this.slot13 = slot13; }
	public String getSlot14() { return slot14; }
	public void setSlot14(String slot14) { this.slot14 = slot14; }

	// the names the screens read the same slots under
	public String getTid() { return slot1; }
	public String getSubject() { return slot3; }
	public String getNowPrice() { return slot7; }
	public String getCouponNum() { return slot9; }
	public String getCouponPwd() { return slot10; }
	public String getCouponDate() { return slot11; }
	public String getImageUrl() { return slot12; }
	public String getTotalCount() { return slot14; }
	public void setSubject(String value) { slot3 = value; }
	public void setCouponNum(String value) { slot9 = value; }
	public void setCouponPwd(String value) { slot10 = value; }
	public void setCouponDate(String value) { slot11 = value; }
	public void setImageUrl(String value) { slot12 = value; }
	/** A coupon row has no price of its own. */
	public String getPrice() { return ""; }
}
