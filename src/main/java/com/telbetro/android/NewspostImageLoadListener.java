/*
 * Follows the image load for one pager position. It shows a progress bar while loading, turns a
 * failure type into a toast, and on success shows the save button, stores the bitmap and puts it
 * into the page's touch view. Each instance is bound to one position.
 */
package com.telbetro.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.telbetro.views.ImageViewTouch;

class NewspostImageLoadListener extends SimpleImageLoadingListener {
	final NewspostImageActivity.ImagePagerAdapter adapter;
	private final ProgressBar progressBar;
	private final ImageViewTouch imageView;
	private final int position;

	NewspostImageLoadListener(NewspostImageActivity.ImagePagerAdapter adapter,
			ProgressBar progressBar, ImageViewTouch imageView, int position) {
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.imageView = imageView;
		this.position = position;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		progressBar.setVisibility(View.GONE);
		// A failure type with no case leaves message null, so no toast appears.
		String message = null;
		switch (failReason.getType()) {
		case IO_ERROR:
			// Only an IO error switches the view to FIT_XY scaling.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			message = "图片不存在";
			break;
		case DECODING_ERROR:
			message = "图片加载失败";
			break;
		case NETWORK_DENIED:
			message = "请检查网络";
			break;
		case UNKNOWN:
			message = "未知错误";
			break;
		}
		if (message != null) {
			Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		adapter.activity.saveButton.setVisibility(View.VISIBLE);

		// 当前位置的原图没有加载才保存，避免内存的浪费
		if (adapter.activity.loadedBitmaps[position] == null) {
			// Both arrays take the image only on the first completed load for this position. Later
			// loads still show the new bitmap but leave the stored copies as they are.
			adapter.activity.loadedBitmaps[position] = loadedImage;
			adapter.activity.bitmaps[position] = loadedImage;
		}

		imageView.setBitmap(loadedImage, true);
	}
}
