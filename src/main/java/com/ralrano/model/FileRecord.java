package com.ralrano.model;

import java.io.Serializable;

/**
 * One order row (getMyTuanByOrder). Slots hold the reply values as text, in the order
 * ApiJsonParser sets them: 1 orderid, 2 tid, 3 uid, 4 username, 5 phone, 6 subject, 7 buynum, 8
 * buytime, 9 nowprice, 10 (unused), 11 totalmoney, 12 coverpath, 13 showstatus, 14 page, 15
 * iscomment, 16 ss, 17 cc, 18 tuancount, 19 type, 20 expressid, 21 addressid.
 */
public class FileRecord implements Serializable {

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
	private String slot15;
	private String slot16;
	private String slot17;
	private String slot18;
	private String slot19;
	private String slot20;
	private String slot21;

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
	public String getSlot15() { return slot15; }
	public void setSlot15(String slot15) { this.slot15 = slot15; }
	public String getSlot16() { return slot16; }
	public void setSlot16(String slot16) { this.slot16 = slot16; }
	public String getSlot17() { return slot17; }
	public void setSlot17(String slot17) { this.slot17 = slot17; }
	public String getSlot18() { return slot18; }
	public void setSlot18(String slot18) { this.slot18 = slot18; }
	public String getSlot19() { return slot19; }
	public void setSlot19(String slot19) { this.slot19 = slot19; }
	public String getSlot20() { return slot20; }
	public void setSlot20(String slot20) { this.slot20 = slot20; }
	public String getSlot21() { return slot21; }
	public void setSlot21(String slot21) { this.slot21 = slot21; }

	// the names the screens read the same slots under
	public String getOrderId() { return slot1; }
	public String getOrderNo() { return slot1; }
	public String getTid() { return slot2; }
	public String getMobile() { return slot5; }
	public String getDealTitle() { return slot6; }
	public String getQuantity() { return slot7; }
	public String getNowPrice() { return slot9; }
	public String getPrice() { return slot9; }
	public String getTotalFee() { return slot11; }
	public String getTotalCount() { return slot18; }
	public String getAddress() { return slot21; }
}
