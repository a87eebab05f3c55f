package com.ralrano.model;

import java.io.Serializable;

/**
 * One deal row of a deal list (getTuanList, getTuanMapList, getMyTuanByFav). Slots hold the reply
 * values as text, in the order ApiJsonParser sets them: 1 tid, 2 subject, 3 coverpath, 4
 * showtitle, 5 nowprice, 6 price, 7 sellnum, 8 overtime, 9 isnew, 10 tuancount, 11 page, 12 m
 * (distance).
 */
public class LinkRecord implements Serializable {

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

	// the names the screens read the same slots under
	public String getId() { return slot1; }
	public String getTid() { return slot1; }
	public String getDealId() { return slot1; }
	public String getTitle() { return slot2; }
	public String getImageUrl() { return slot3; }
	public String getShowTitle() { return slot4; }
	public String getDetail() { return slot4; }
	public String getNowPrice() { return slot5; }
	public String getPrice() { return slot6; }
	public String getStatus() { return slot9; }
	public String getTotalCount() { return slot10; }
	public String getAddress() { return slot12; }
}
