/*
 * Serves one pager page as an image loader callback. It shows the page's progress bar while
 * loading and hides it on success or failure. On failure it toasts a message chosen by the failure
 * type. A finished bitmap is stored in the activity's bitmaps array at this page's position and
 * drawn into the page's zoomable image view.
 */
package com.telbetro.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.telbetro.views.ImageViewTouch;

class NewsImageLoadListener extends SimpleImageLoadingListener {
	private final ImageViewTouch imageView;
	private final ProgressBar progressBar;
	private final int position;
	final NewsImageDetailActivity.ImagePagerAdapter adapter;


	NewsImageLoadListener(NewsImageDetailActivity.ImagePagerAdapter adapter, ProgressBar progressBar,
								 int position, ImageViewTouch imageView) {
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
		String message = null;
		// Failure types not listed here leave message null, so no toast appears.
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
		if(message!=null)
		Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		// Only the first bitmap loaded for a position is kept in the cache. Later loads are still
		// displayed but do not replace the entry.
		if(adapter.activity.bitmaps[position]==null){
			adapter.activity.bitmaps[position]=loadedImage;
		}
		imageView.setImageBitmapResetBase(loadedImage, true);
	}
}
