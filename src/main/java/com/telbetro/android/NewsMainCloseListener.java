/*
 * Click listener that finishes the owning NewsMainActivity, whatever view was clicked.
 */
package com.telbetro.android;

import android.view.View;

class NewsMainCloseListener implements View.OnClickListener {	
	final NewsMainActivity mainActivity;
	
	NewsMainCloseListener(NewsMainActivity activity) {
		mainActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		mainActivity.finish();		
	}
}
