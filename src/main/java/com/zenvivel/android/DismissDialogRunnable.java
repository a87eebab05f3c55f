/*
 * Runnable whose run dismisses the loading dialog passed in at construction; it also keeps a
 * reference to the image-showing activity.
 */
package com.zenvivel.android;

import com.zenvivel.views.LoadingDialog;

class DismissDialogRunnable implements Runnable {

	final ShowWebImageActivity imageShower;
	private final LoadingDialog dialog;

	DismissDialogRunnable(ShowWebImageActivity imageShower, LoadingDialog dialog) {
		this.imageShower = imageShower;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		this.dialog.dismiss();

	}

}
