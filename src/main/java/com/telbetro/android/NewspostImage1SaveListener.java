/*
 * Saves the bitmap of the current page into ForumConfig.newsDir under a new .jpg name and shows a
 * toast with the result.
 */
package com.telbetro.android;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.common.ImageUtils;

import java.io.IOException;

class NewspostImage1SaveListener implements View.OnClickListener {
	final NewspostImageActivity1 activity;

	NewspostImage1SaveListener(NewspostImageActivity1 activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Does nothing when there are no image URLs. An IOException shows a failure toast, while
		// any other exception ends the click with no toast.
		if (activity.imageUrls != null && activity.imageUrls.size() > 0) {
			try {
				String path = ForumConfig.newsDir + ImageUtils.newFileName() + ".jpg";
				ImageUtils.saveBitmap(activity, path, activity.loadedBitmaps[activity.currentPosition], 60);
				AppUtils.showToast(activity, "已保存至" + ForumConfig.newsDir, Toast.LENGTH_LONG);
			} catch (IOException e) {
				e.printStackTrace();
				AppUtils.showToast(activity, "保存失败", Toast.LENGTH_LONG);
			} catch (Exception e) {
			}
		}

	}
}
