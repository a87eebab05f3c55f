/*
 * Ensures a directory exists: returns false for a null path, true if the path already exists, and
 * otherwise whether mkdirs created it along with any missing parents.
 */
package com.ralrano.imagecache;

import java.io.File;

public class DirectoryUtil{
	private static final LogConfig logConfig = LogConfigHolder.getLogConfig();
	
	public static boolean createDirectory(String dirPath){
		boolean b = false;
		if (dirPath == null){
			b = false;
		}else{
			File dir = new File(dirPath);
			if (dir.exists()){
				b = true;
			}else{
				b = dir.mkdirs();
			}
		}
		return b;
	}
}
