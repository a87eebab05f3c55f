package com.zenvivel.cache.bitmap;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Decoded images of one page by URL. The page's image loads put into it from their own threads;
 * the page recycles the bitmaps and clears it when it closes.
 */
public class BitmapCache {

	public final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<String, Bitmap>();

	public Bitmap get(String url) {
		return url != null ? bitmaps.get(url) : null;
	}

	public Bitmap getBitmap(String url) {
		return get(url);
	}

	public void put(String url, Bitmap bitmap) {
		if (url != null && bitmap != null)
			bitmaps.put(url, bitmap);
	}

	public void clear() {
		bitmaps.clear();
	}
}
