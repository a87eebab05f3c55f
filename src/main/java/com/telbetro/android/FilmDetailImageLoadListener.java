/*
 * Load callback for one page of the image pager. It shows that page's progress bar while the load
 * runs and hides it when the load ends either way. On failure it turns the loader's fail type into
 * a short toast. On success it stores the bitmap in the activity's bitmaps array at this
 * listener's position, which is where the save button reads it.
 */
package com.telbetro.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;


/**
 * 
 * 图片加载监听器
 * 
 */
class FilmDetailImageLoadListener extends SimpleImageLoadingListener {
	
	final FilmDetailImageActivity.ImagePagerAdapter adapter;
	
	private final ProgressBar progressBar;
	private final int position;
	
	FilmDetailImageLoadListener(final FilmDetailImageActivity.ImagePagerAdapter adapter,final ProgressBar progressBar,final int position){
		super();
		this.adapter=adapter;
		this.progressBar=progressBar;
		this.position=position;
	}

	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A fail type not listed below leaves message null, so no toast appears, but the progress
		// bar is still hidden.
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
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		// Only the first bitmap for a position is kept; a later load of the same position does not
		// replace it.
		if(adapter.activity.bitmaps[position]==null){
			adapter.activity.bitmaps[position]=loadedImage;
		}
	}

}
