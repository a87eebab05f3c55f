package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.frame.RemoteDataParser;

class NewsImagesPageTask implements Runnable {
	private final Handler handler;
	final NewsImagesActivity activity;
	NewsImagesPageTask(NewsImagesActivity activity,Handler handler){
		this.activity=activity;
	    this.handler=handler;
	}
    /**
     * Pauses 2 s on the worker thread. pageNumber moves forward first and goes back when the
     * fetch returns null or fails.
     */
    public void run() {
         int pageBefore = activity.pageNumber;
         try {
             Thread.sleep(2000);
             activity. pageNumber++;

             // newsList must be non-empty. Otherwise get(0) throws, and the catch restores
             // pageNumber and posts "emp".
             int elementCount = Integer.parseInt(activity.newsList.get(0).getPrice());
             int pageSize=Integer.parseInt(activity.newsList.get(0).getStatus());
             // Rounds up: 45 items at 20 per page gives 3 pages.
             activity.newsCount=elementCount/pageSize+(elementCount%pageSize>0?1:0);//总页数
             if(activity. newsCount>= activity.pageNumber){
                 //初始化线程数据
                 activity.cachedList = RemoteDataParser.parseForumNewsList(activity.defaultForumId, activity.defaultThreadId, activity.defaultPageSize, activity.defaultPageStart, ""+activity.pageNumber);
                 if(activity.cachedList!=null){
                     handler.obtainMessage(0, activity.cachedList).sendToTarget();
                 }else{
                     handler.obtainMessage(0,  "emp").sendToTarget();
                     activity.pageNumber--;
                 }
             }
             else{
                 handler.obtainMessage(0,  "emp").sendToTarget();
             }
         } catch (Exception e) {
             Thread.interrupted();
             e.printStackTrace();
             activity.pageNumber = pageBefore;
             activity.cachedList = null;
             handler.obtainMessage(0,  "emp").sendToTarget();
         }
     }
}
