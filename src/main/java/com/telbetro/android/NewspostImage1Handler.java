/*
 * Sets up the image pager on the UI thread once the post data is ready, or shows a toast and
 * closes the screen on failure. Code 14 reads the image extras, sizes the bitmap array, installs
 * the adapter and listeners, and jumps to the start image. Code -14 shows the loader's error
 * message, and code 0 shows a network error.
 */
package com.telbetro.android;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class NewspostImage1Handler extends Handler {
	final NewspostImageActivity1 activity;

	NewspostImage1Handler(NewspostImageActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 14:
			activity.readImageExtras();
			// 图片数量
			activity.imageCount = activity.imageUrls.size();
			// One bitmap slot per image URL, indexed by page position; the save listener reads
			// slots by the current position.
			activity.loadedBitmaps = new Bitmap[activity.imageCount];
			// 设置图片之间的间距
			int marginPx = (int) (40 * activity.getResources()
					.getDisplayMetrics().density + 0.5f);
			activity.viewPager.setPageMargin(marginPx);
			// 设置图片间距颜色
			Drawable d = new ColorDrawable(0xFF000000);
			activity.viewPager.setPageMarginDrawable(d);
			// 图片播放设配器
			activity.pagerAdapter = activity.new ImagePagerAdapter();
			activity.viewPager.setAdapter(activity.pagerAdapter);
			// 当前图片监听
			activity.viewPager
					.setOnPageChangeListener(activity.pageChangeListener);
			// 设置触屏监听器
			activity.setupGestureDetectors(activity.viewPager);
			activity.currentPosition = activity.startPosition;
			// The counter is one-based: startPosition 0 shows "1", followed by "/" and imageCount.
			activity.currentPageText.setText((activity.startPosition + 1) + "");
			activity.newsCountText.setText("/" + activity.imageCount);
			activity.viewPager.setCurrentItem(activity.startPosition, false);
			break;
		case -14:
			AppUtils.showToast(activity, activity.postInfoLoader.getErrorMessage(),
					2);
			activity.finish();
			break;
		case 0: // 网络问题
			AppUtils.showToast(activity, "通信失败,请检查网络!",
					2);
			activity.finish();
			break;
		}
	}
}
