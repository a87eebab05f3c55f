/*
 * Load callback for one page of the zoomable viewer. It shows the page's progress bar while
 * loading and hides it when the load ends. On failure it shows a toast chosen by the fail type. On
 * success it caches the bitmap in the activity's bitmaps array, which the save button reads, and
 * gives the bitmap to the page's ImageViewTouch for display.
 */
package com.telbetro.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.telbetro.views.ImageViewTouch;

/**
 * 
 * 影博图片加载监听器
 * 
 * 
 */
class FilmImageLoadListener extends SimpleImageLoadingListener {
	
	final FilmImageActivity.TouchImagePagerAdapter adapter;
	
	private final ProgressBar progressBar;
	private final int position;
	private final ImageViewTouch imageView;
	
	
	FilmImageLoadListener(final FilmImageActivity.TouchImagePagerAdapter adapter,final ProgressBar progressBar,final int position,final ImageViewTouch imageView){
		super();
		this.adapter=adapter;
		this.progressBar=progressBar;
		this.position=position;
		this.imageView=imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
		// The bar is hidden before the message is chosen; a fail type not listed below leaves
		// message null, and then no toast is shown.
		String message = null;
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
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		// Only the first bitmap loaded for this position is cached, so saving uses that one.
		if(adapter.activity.bitmaps[position]==null){
			adapter.activity.bitmaps[position]=loadedImage;
		}
		// The view is given every bitmap that finishes loading, whether or not the cache slot was
		// already filled.
		imageView.setBitmap(loadedImage, true);
	}

}
