/*
 * Lazily creates one shared LogConfig and resets its tag to CommonLog on every call.
 */
package com.ralrano.imagecache;

/**
 * @describe 用于获取LogConfig对象
 */

public class LogConfigHolder{
	private static LogConfig logConfig = null;
	
	public static LogConfig getLogConfig(){
		if (logConfig == null){
			logConfig = new LogConfig();
		}
		logConfig.setTag("CommonLog");
		return logConfig;
	}
}
