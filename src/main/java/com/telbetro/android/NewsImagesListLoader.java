/*
 * Fetches page 1 of the forum news list into newsList on a worker thread. It posts newsList to the
 * handler every time. After a failure, what it posts is whatever newsList held before.
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.frame.RemoteDataParser;

class NewsImagesListLoader implements Runnable {
	private final Handler handler;
	final NewsImagesActivity activity;
	NewsImagesListLoader(NewsImagesActivity activity,Handler handler){
		this.activity=activity;
	    this.handler=handler;
	}
	 public void run() {
	        try {
	            //初始化线程数据
	        	activity. newsList = RemoteDataParser.parseForumNewsList(activity.defaultForumId, activity.defaultThreadId, activity.defaultPageSize, activity.defaultPageStart, "1");
	        } catch (Exception e) {
	            Thread.interrupted();
	            e.printStackTrace();
	        }
	        handler.obtainMessage(0, activity.newsList).sendToTarget();
	    }
}
