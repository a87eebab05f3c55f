package com.telbetro.android;

import android.os.Handler;

import java.util.ArrayList;

import com.zenvivel.model.NewsItem;
import com.zenvivel.frame.JsonProcessor;

class NewsHappyListLoader implements Runnable {
	private final Handler handler;
	final NewsHappyActivity activity;
	NewsHappyListLoader(NewsHappyActivity activity,Handler handler){
		this.activity = activity;
	    this.handler=handler;
	}
	/**
	 * Loads page 1. On a non-empty result it sets lastPage and posts the list, which the handler
	 * puts in newsList.
	 * Otherwise it posts "emp".
	 */
	public void run() {
        try {
            ArrayList<NewsItem> tList = JsonProcessor.getThreadList("123", "220", "1", "0", "1");
            if(tList!=null&&tList.size()>0){
                int elementCount = Integer.parseInt(tList.get(0).getTotalCount());
                int pageSize=Integer.parseInt(tList.get(0).getPageSize());
                // Rounds up: 41 items at 20 per page gives 3 pages.
                activity.lastPage=elementCount/pageSize+(elementCount%pageSize>0?1:0);//总页数
                // the handler puts the list on screen: the one shown changes on the UI thread only
                handler.obtainMessage(0, tList).sendToTarget();
            }else{
                handler.obtainMessage(0, "emp").sendToTarget();
            }
        } catch (Exception e) {
            Thread.interrupted();
            e.printStackTrace();
            handler.obtainMessage(0, "emp").sendToTarget();
        }
    }
}
