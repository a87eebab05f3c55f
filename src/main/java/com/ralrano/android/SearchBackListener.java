package com.ralrano.android;

import android.view.View;

class SearchBackListener implements View.OnClickListener {
	final DealSearchActivity activity;

	SearchBackListener(DealSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
