/*
 * Closes the about screen when the view with id back is clicked; clicks on any other view are
 * ignored.
 */
package com.telbetro.android;

import android.view.View;

class AboutActivityClickListener implements View.OnClickListener {
	final AboutActivity activity;

	 AboutActivityClickListener (AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			activity.finish();
			break;
		}
	}

}
