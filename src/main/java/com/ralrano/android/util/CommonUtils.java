package com.ralrano.android.util;

import com.zenvivel.common.DialogUtil;

/**
 * DialogUtil's logging and progress dialog, and the input checks of the group-buy screens.
 */
public class CommonUtils extends DialogUtil {

	/** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
	public static boolean isMobileNumber(String number) {
		return number != null && number.matches("1[3-9]\\d{9}");
	}

	/** True for a text made of one character repeated, such as "aaaaaa". */
	public static boolean isAllSameChars(String text) {
		if (text == null || text.length() == 0) {
			return false;
		}
		for (int i = 1; i < text.length(); i++) {
			if (text.charAt(i) != text.charAt(0)) {
				return false;
			}
		}
		return true;
	}

	/** True for a run of digits that rise or fall by one, such as "123456" or "987654". */
	public static boolean isSequentialDigits(String text) {
		if (text == null || text.length() < 2 || !text.matches("\\d+")) {
			return false;
		}
		int step = text.charAt(1) - text.charAt(0);
		if (step != 1 && step != -1) {
			return false;
		}
		for (int i = 2; i < text.length(); i++) {
			if (text.charAt(i) - text.charAt(i - 1) != step) {
				return false;
			}
		}
		return true;
	}
}
