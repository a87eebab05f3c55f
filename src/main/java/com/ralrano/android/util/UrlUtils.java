package com.ralrano.android.util;

public class UrlUtils {

	/** A file name for the image cache: the same URL always gives the same name. */
	public static String toFileName(String url) {
		return ImageLoader.md5Hex(url);
	}
}
