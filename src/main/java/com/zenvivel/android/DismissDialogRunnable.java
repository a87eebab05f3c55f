package com.zenvivel.android;

import com.zenvivel.views.LoadingDialog;

/**
 * Runnable that dismisses the loading dialog it was created with.
 */
class DismissDialogRunnable implements Runnable {

	final ImageShower imageShower;
	private final LoadingDialog dialog;

	DismissDialogRunnable(ImageShower imageShower, LoadingDialog dialog) {
		this.imageShower = imageShower;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		this.dialog.dismiss();

	}

}
