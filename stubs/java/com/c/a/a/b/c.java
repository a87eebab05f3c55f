// Stand-in for the obfuscated name of Universal Image Loader's memory cache
// (com.nostra13.universalimageloader.cache.memory.MemoryCacheAware<String, Bitmap>, 1.8.6): wraps the real one.
package com.c.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;

import java.util.Collection;

public class c {

	private final MemoryCacheAware<String, Bitmap> cache;

	public c(MemoryCacheAware<String, Bitmap> cache) {
		this.cache = cache;
	}

	/** keys() */
	public Collection<String> a() {
		return cache.keys();
	}

	/** get(key) */
	public Bitmap a(String key) {
		return cache.get(key);
	}
}
