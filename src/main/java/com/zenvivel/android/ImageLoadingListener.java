/*
 * Image-loader callback for one page of the image pager. It shows the page's progress bar while
 * loading and hides it on success or failure. Known failure types produce a toast. On success, the
 * bitmap is stored at the page's position in the activity's bitmaps and loadedBitmaps arrays.
 */
package com.zenvivel.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class ImageLoadingListener extends SimpleImageLoadingListener {

	final ImagePagerActivity.ImagePagerAdapter adapter;
	private final ProgressBar progressBar;
	private final int position;

	ImageLoadingListener(ImagePagerActivity.ImagePagerAdapter adapter,
			ProgressBar progressBar, int position) {
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.position = position;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		String message = null;
		// IO and network-denied errors share one message. Any failure type other than the four
		// listed leaves message null, so no toast appears.
		switch (failReason.getType()) {
		case IO_ERROR:
			message = "网络异常";
			break;
		case DECODING_ERROR:
			message = "图片加载失败";
			break;
		case NETWORK_DENIED:
			message = "网络异常";
			break;
		case UNKNOWN:
			message = "未知错误";
			break;
		}
		if (message != null) {
			Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();

		}

		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		// Only an empty slot is filled, so a bitmap already held for this position is kept. The
		// save button later reads bitmaps by the current page index.
		if (adapter.activity.bitmaps[this.position] == null) {
			adapter.activity.bitmaps[this.position] = loadedImage;
			adapter.activity.loadedBitmaps[this.position] = loadedImage;
		}
	}

}
