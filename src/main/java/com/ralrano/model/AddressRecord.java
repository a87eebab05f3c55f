package com.ralrano.model;

import java.io.Serializable;

/**
 * The counters of a consumer account (getMyTuanStats). Slots hold the reply values as text, in the
 * order ApiJsonParser sets them: 1 Retcode, 2 Messagee, 3 credit_num, 4 phone, 5 favnum, 6
 * orderNonum, 7 orderPaynum, 8 orderTuinum, 9 orderNoTuinum.
 */
public class AddressRecord implements Serializable {

	private String slot1;
	private String slot2;
	private String slot3;
	private String slot4;
	private String slot5;
	private String slot6;
	private String slot7;
	private String slot8;
	private String slot9;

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

	// the names the screens read the same slots under
	public String getMessage() { return slot2; }
	public String getUserCount() { return slot3; }
	public String getPhone() { return slot4; }
	public String getUnpaidCount() { return slot6; }
	public String getPaidCount() { return slot7; }
	public String getRefundCount() { return slot8; }
	public String getNoRefundCount() { return slot9; }
}
