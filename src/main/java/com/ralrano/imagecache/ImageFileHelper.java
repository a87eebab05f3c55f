/*
 * Maps an image URL to its disk cache file: the image cache directory plus a file name that
 * UrlUtils derives from the URL.
 */
package com.ralrano.imagecache;

import android.content.Context;

import com.ralrano.android.util.UrlUtils;

public class ImageFileHelper extends FileHelper{
	
	public ImageFileHelper(Context context){
		super(context);
	}
	
	@Override
	public String getFilePath(String url){
		String filename = UrlUtils.toFileName(url);
		return getDirectory() + filename;
	}

	@Override
	public String getDirectory() {
		return ImageCachePath.getImageCacheDir();
	}

}
