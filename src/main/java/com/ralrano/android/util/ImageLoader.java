package com.ralrano.android.util;

import java.security.MessageDigest;

/**
 * Names the cached image files: the MD5 of a URL in hex.
 */
public class ImageLoader {

	public ImageLoader() {
	}

	public static String md5Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
