// Stand-in for the obfuscated name of Universal Image Loader's ImageLoader (com.nostra13.universalimageloader
// .core.ImageLoader, 1.8.6): a real ImageLoader with its own singleton, whose one-letter methods hand on to it.
package com.c.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class d_2 extends ImageLoader {

	private static volatile d_2 instance;

	protected d_2() {
	}

	/** getInstance() */
	public static d_2 a() {
		if (instance == null) {
			synchronized (d_2.class) {
				if (instance == null) {
					instance = new d_2();
				}
			}
		}
		return instance;
	}

	/** displayImage(uri, imageView) */
	public void a(String uri, ImageView imageView) {
		displayImage(uri, imageView);
	}

	/** displayImage(uri, imageView, options) */
	public void a(String uri, ImageView imageView, c_2 options) {
		displayImage(uri, imageView, options.options);
	}

	/** displayImage(uri, imageView, options, listener) */
	public void a(String uri, ImageView imageView, c_2 options, ImageLoadingListener listener) {
		displayImage(uri, imageView, options.options, listener);
	}

	/** displayImage(uri, imageView, options, listener) */
	public void a(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
		displayImage(uri, imageView, options, listener);
	}

	public void displayImage(String uri, ImageView imageView, c_2 options, ImageLoadingListener listener) {
		displayImage(uri, imageView, options.options, listener);
	}

	/** getMemoryCache() */
	public com.c.a.a.b.c b() {
		return new com.c.a.a.b.c(getMemoryCache());
	}

	/** clearMemoryCache() */
	public void c() {
		clearMemoryCache();
	}

	/** clearDiscCache() */
	public void d() {
		clearDiscCache();
	}
}
