/*
 * Receives a finished download's bitmap, possibly null, with its URL and target view.
 */
package com.ralrano.imagecache2;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface DownloadCallback {
	public void onDownloadSucc(Bitmap bitmap, String url, ImageView imageView);
}
