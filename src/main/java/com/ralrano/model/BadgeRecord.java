package com.ralrano.model;

import java.io.Serializable;

/**
 * An Alipay result (alipayWapPay, alipayReturn). Slots hold the reply values as text, in the order
 * ApiJsonParser sets them: 1 Retcode, 2 Messagee, 3 payurl.
 */
public class BadgeRecord implements Serializable {

	private String slot1;
	private String slot2;
	private String slot3;

	public String getSlot1() { return slot1; }
	public void setSlot1(String slot1) { this.slot1 = slot1; }
	public String getSlot2() { return slot2; }
	public void setSlot2(String slot2) { this.slot2 = slot2; }
	public String getSlot3() { return slot3; }
	public void setSlot3(String slot3) { this.slot3 = slot3; }

	// the names the screens read the same slots under
	public String getStatus() { return slot1; }
	public String getMessage() { return slot2; }
	public String getPayUrl() { return slot3; }
}
