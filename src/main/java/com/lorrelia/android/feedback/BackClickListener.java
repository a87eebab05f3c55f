/*
 * Finishes the FeedbackActivity it was built with whenever the attached view is clicked.
 */
package com.lorrelia.android.feedback;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FeedbackActivity activity;
	
	BackClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
