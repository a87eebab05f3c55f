package com.ralrano.model;

import java.io.Serializable;

/**
 * A plain result: code and message. Slots hold the reply values as text, in the order
 * ApiJsonParser sets them: 1 Retcode, 2 Messagee.
 */
public class HostRecord implements Serializable {

	private String slot1;
	private String slot2;

	public String getSlot1() { return slot1; }
	public void setSlot1(String slot1) { this.slot1 = slot1; }
	public String getSlot2() { return slot2; }
	public void setSlot2(String slot2) { this.slot2 = slot2; }

	// the names the screens read the same slots under
	public String getStatus() { return slot1; }
	public String getMessage() { return slot2; }
}
