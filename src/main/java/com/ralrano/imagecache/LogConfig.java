/*
 * Logging settings: the level and the on/off switch are static and shared, while the tag belongs
 * to each instance.
 */
package com.ralrano.imagecache;

public class LogConfig{
	//日志等级
	public static int logLevel = android.util.Log.VERBOSE;
	
	//是否启动日志输出
	public static boolean enabled = true; 	
	
	//标记
	private String tag = "CommonLog";
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	
}
