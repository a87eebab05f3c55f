// Stand-in for the obfuscated name of Universal Image Loader's FadeInBitmapDisplayer
// (com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer, 1.8.6).
package com.c.a.b.c;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b_2 extends FadeInBitmapDisplayer {

	public b_2(int durationMillis) {
		super(durationMillis);
	}

	/** animate(imageView, durationMillis) */
	public static void a(ImageView imageView, int durationMillis) {
		animate(imageView, durationMillis);
	}
}
