/*
 * Click listener that closes the image pager by finishing the activity it holds.
 */
package com.zenvivel.android;

import android.view.View;

class ImagePagerFinishListener implements View.OnClickListener {

	final ImagePagerActivity activity;

	ImagePagerFinishListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
