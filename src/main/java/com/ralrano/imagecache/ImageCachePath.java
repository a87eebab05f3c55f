/*
 * Builds the image cache directory path, which is cache/zdtImg/ under whichever storage root
 * StorageUtil picks.
 */
package com.ralrano.imagecache;

public class ImageCachePath{
	
	public static String getImageCacheDir(){
		String dir = "";
		if (StorageUtil.isExternalStorageMounted()){
			dir = StorageUtil.getStorageRoot() + "cache/zdtImg" + "/";
		}else{
			dir = StorageUtil.getStorageRoot() + "cache/zdtImg" + "/";
		}
		return dir;
	}
	
}
