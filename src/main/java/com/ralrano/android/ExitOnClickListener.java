/*
 * Finishes the activity held by StartupChecker when the no-network dialog's button is pressed,
 * closing the startup screen.
 */
package com.ralrano.android;

import android.content.DialogInterface;

/**
 * 退出
 */
class ExitOnClickListener implements DialogInterface.OnClickListener {
	final StartupChecker topClass;

	ExitOnClickListener(StartupChecker startupChecker) {
		this.topClass = startupChecker;
	}

	public void onClick(DialogInterface dialog, int which) {
		topClass.activity.finish();
	}
}
