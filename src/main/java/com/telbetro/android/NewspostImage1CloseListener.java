/*
 * Finishes the first image viewer activity when the bound view is clicked.
 */
package com.telbetro.android;

import android.view.View;

class NewspostImage1CloseListener implements View.OnClickListener {
	final NewspostImageActivity1 activity;

	NewspostImage1CloseListener(NewspostImageActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
