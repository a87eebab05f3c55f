/*
 * Closes the image detail screen by finishing its activity.
 */
package com.telbetro.android;

import android.view.View;

class NewsImageCloseListener implements View.OnClickListener {
	final NewsImageDetailActivity activity;
	NewsImageCloseListener(NewsImageDetailActivity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
        activity.finish();
    }
}
