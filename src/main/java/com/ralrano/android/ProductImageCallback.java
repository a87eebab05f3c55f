/*
 * Image download callback for the deal list that finds the list view whose tag equals the image
 * URL and puts the bitmap on it. Clearing the tag afterwards keeps a later callback for the same
 * URL from matching that view again.
 */
package com.ralrano.android;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralrano.imagecache2.DownloadCallback;

class ProductImageCallback implements DownloadCallback {
	final OrderListActivity.DealListTask adapter;
	ProductImageCallback(OrderListActivity.DealListTask adapter){
		this.adapter=adapter;
	}
	@Override
	public void onDownloadSucc(Bitmap bitmap, String url, ImageView target) {
		ImageView foundImage = (ImageView)adapter.activity.listView.findViewWithTag(url);
		if(foundImage != null){
			foundImage.setImageBitmap(bitmap);
			foundImage.setTag("");
		}

	}

}
