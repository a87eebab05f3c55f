package com.telbetro.android;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener of the phone field on the registration screen: digits only, phone keyboard.
 */
class PhoneKeyListener extends NumberKeyListener {

	final RegisterActivity activity;

	PhoneKeyListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected char[] getAcceptedChars() {
		return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_PHONE;
	}
}
