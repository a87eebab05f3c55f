/*
 * Dialog button listener that finishes the activity of the owning startup runnable when pressed,
 * whichever button it is attached to.
 */
package com.zenvivel.android;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

	final StartupRunnable owner;

	ExitDialogClickListener(StartupRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		owner.activity.finish();
	}

}
