/*
 * Places a downloaded bitmap into the image view under dealPicView whose tag equals the image url.
 */
package com.ralrano.android;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralrano.imagecache2.DownloadCallback;

class DealRateImageCallback implements DownloadCallback {
	final DealRateActivity activity;

	DealRateImageCallback(DealRateActivity dealRateActivity) {
		this.activity = dealRateActivity;
	}

	public void onDownloadSucc(Bitmap b, String url, ImageView imageView) {
		// The passed imageView is not used; the view is found again by its url tag. Clearing the
		// tag afterwards means a later callback for the same url finds no view.
		ImageView iView = (ImageView) this.activity.dealPicView.findViewWithTag(url);
		if (iView != null) {
			iView.setImageBitmap(b);
			iView.setTag("");
		}
	}
}
