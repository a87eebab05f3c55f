package com.zenvivel.cache.bitmap;

import com.zenvivel.image.helper.ImageTagHandler;

/**
 * Lets go of the image caches that a closed page left shared with the gallery screen, whose
 * bitmaps the page has just recycled.
 */
public class ImageCacheUtil {

	/** Called from a page's onDestroy, after the page has recycled its own bitmaps. */
	public static void clearAll() {
		ImageTagHandler.imageCache = null;
		ImageTagHandler.imageMap = null;
	}

	public static void clear() {
		clearAll();
	}
}
