/*
 * Finishes MyThreadActivity when the view it is set on is clicked.
 */
package com.telbetro.android;

import android.view.View;

class MyThreadFinishListener implements View.OnClickListener {

	final MyThreadActivity activity;

	MyThreadFinishListener(MyThreadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
