/*
 * Dialog button listener that calls clearCache on the owning activity; the index of the pressed
 * button is not checked.
 */
package com.zenvivel.android;

import android.content.DialogInterface;

class MoreDialogClickListener implements DialogInterface.OnClickListener {

	final MoreActivity activity;

	MoreDialogClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.clearCache();
	}

}
