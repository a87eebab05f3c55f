// Stand-in for the obfuscated name of Universal Image Loader's SimpleImageLoadingListener
// (com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener, 1.8.6): the real callbacks hand
// on to the one-letter methods that subclasses override.
package com.c.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class k implements c {

	/** onLoadingStarted */
	public void a(String imageUri, View view) {
	}

	/** onLoadingFailed */
	public void a(String imageUri, View view, a_2 failReason) {
	}

	/** onLoadingComplete */
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		a(imageUri, view);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		a(imageUri, view, new a_2(failReason));
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		a(imageUri, view, loadedImage);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
