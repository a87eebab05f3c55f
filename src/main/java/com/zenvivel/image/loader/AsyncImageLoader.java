package com.zenvivel.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.ralrano.imagecache.ImageLoader;

/**
 * Banner image loader of the home screens: the group-buy module's file-and-memory cached loader
 * under the names these screens call.
 */
public class AsyncImageLoader extends ImageLoader {

	public AsyncImageLoader(Context context) {
		super(context);
	}

	public void loadImage(String url, ImageView imageView, boolean fullSize) {
		displayImage(url, imageView, fullSize);
	}

	public void release() {
		clearCache();
	}
}
