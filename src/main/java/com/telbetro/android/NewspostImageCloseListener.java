/*
 * Finishes the image viewer activity when the bound view is clicked.
 */
package com.telbetro.android;

import android.view.View;

class NewspostImageCloseListener implements View.OnClickListener {
	final NewspostImageActivity activity;

	NewspostImageCloseListener(NewspostImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
