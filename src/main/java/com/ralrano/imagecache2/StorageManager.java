/*
 * Lazily created singleton that supplies ImageDownloader's storage base paths and the encoded file
 * names of cached images. It also holds a static download counter that ImageDownloader increments
 * and logs.
 */
package com.ralrano.imagecache2;

import android.app.Activity;
import android.os.Environment;

import com.ralrano.android.util.ImageLoader;

public class StorageManager {
	private static StorageManager instance;
	public static int downloadCount = 0;

	private StorageManager() {}
	
	public static StorageManager getInstance() {
		if(instance==null)
			instance = new StorageManager();
		return instance;
	}
	
	public boolean isExternalStorageMounted() {
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns an empty string when external storage is not mounted.
	 */
	public String getExternalStoragePath() {
		String path = "";
		if(isExternalStorageMounted())
			path = Environment.getExternalStorageDirectory().getPath();
		return path;
	}
	
	public String getInternalFilesPath(Activity activty) {
		return activty.getFilesDir().toString();
	}
	
	/**
	 * Returns an empty string for a null URL, otherwise ImageLoader.md5Hex of the URL.
	 */
	public String getEncodedName(String url) {
		String hashName = "";
		if(url != null)
			hashName = ImageLoader.md5Hex(url);
		return hashName;
	}
}
