/*
 * Dialog button listener that cancels the dialog whose button was pressed and leaves the activity
 * untouched.
 */
package com.ralrano.android;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final MyCompanyActivity activity;

	CancelDialogListener(MyCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
	}
}
