/*
 * Saves the bitmap of the page now shown in the image pager as a JPEG file in the configured
 * directory, then toasts success or failure.
 */
package com.zenvivel.android;

import android.view.View;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.common.ImageUtils;

import java.io.IOException;

class ImageSaveClickListener implements View.OnClickListener {

	final ImagePagerActivity activity;

	ImageSaveClickListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With a null or empty URL list there is nothing to save, so the click is ignored.
		if (activity.imageUrls == null || activity.imageUrls.size() <= 0) {
			return;
		}

		try {
			// The path is the directory, a new name from ImageUtils and ".jpg". An IOException
			// from saving becomes a failure toast instead of propagating.
			String fileName = ForumConfig.xyzdDir + ImageUtils.newFileName()
					+ ".jpg";
			ImageUtils.saveBitmap(activity, fileName,
					activity.bitmaps[activity.currentPage], 60);
			AppUtils
					.showToast(activity, "已保存至" + ForumConfig.xyzdDir,
							Toast.LENGTH_LONG);
		} catch (IOException e) {
			e.printStackTrace();
			AppUtils.showToast(activity, "保存失败",
					Toast.LENGTH_LONG);
		}
	}

}
