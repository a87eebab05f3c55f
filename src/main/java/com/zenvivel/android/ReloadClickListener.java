/*
 * Retries loading the forum list by calling loadForums on the activity.
 */
package com.zenvivel.android;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final ForumListActivity activity;

	ReloadClickListener(ForumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadForums();
	}
}
