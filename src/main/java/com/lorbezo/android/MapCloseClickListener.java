/*
 * Closes the map activity when the bound view is clicked.
 */
package com.lorbezo.android;

import android.view.View;

class MapCloseClickListener implements View.OnClickListener {
	final IllegalMapActivity activity;
	
	MapCloseClickListener(IllegalMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();	
	}

}
