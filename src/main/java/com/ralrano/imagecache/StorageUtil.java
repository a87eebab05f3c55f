/*
 * Picks the storage root: the external storage path with a trailing slash when it is mounted,
 * otherwise the data directory followed by /data/.
 */
package com.ralrano.imagecache;

import android.os.Environment;

public class StorageUtil{
	private static final LogConfig logConfig = LogConfigHolder.getLogConfig();

	public static boolean isExternalStorageMounted() {
		// Only MEDIA_MOUNTED counts, so read-only or removed states are treated as unmounted.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static String getStorageRoot() {
		if (isExternalStorageMounted()){
			return Environment.getExternalStorageDirectory().getPath() + "/";
		}else{
			return Environment.getDataDirectory().getPath() + "/data/";
		}
	}
	
}
