/*
 * Base for cache helpers that map a URL to a file under a directory the subclass chooses; the
 * directory is created on construction.
 */
package com.ralrano.imagecache;

import android.content.Context;
import android.util.Log;

import java.io.File;

public abstract class FileHelper{
	
	private String dirPath;
	public FileHelper(Context context){
		// getDirectory is the subclass override and runs before the subclass constructor body, so
		// it must not rely on subclass fields.
		dirPath = getDirectory();
		Log.e("", "FileHelper.createDirectory:" + dirPath + ", ret = " + DirectoryUtil.createDirectory(dirPath));
	}

	public File getFile(String url){
		return new File(getFilePath(url));
	}
	
	public abstract String getFilePath(String url);
	
	public abstract String getDirectory();
}
