/*
 * Fetches the next page of the thread list on a worker thread and posts either the page or the
 * marker "emp" to the handler. The fetched page is also left in tempList. The total page count
 * comes from the totalCount and pageSize of newsList's first item, so a null or empty newsList
 * gives zero pages and no fetch.
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;

class NewsHappyPageTask implements Runnable {
	private final Handler handler;
	final NewsHappyActivity activity;
	NewsHappyPageTask(NewsHappyActivity activity,Handler handler){
		this.activity = activity;
		this.handler=handler;
	}
    public void run() {
        // Records whether currentPage was incremented, so the catch rolls back only an increment
        // that actually happened.
        boolean advanced = false;
        try {
            // Waits 2 s before fetching. An interrupt here lands in the catch before currentPage
            // moves.
            Thread.sleep(2000);
            // The page counter moves forward before the fetch and goes back when the fetch
            // returns null or fails.
            activity.currentPage++;
            advanced = true;
            int elementCount=0,pageSize=0,totalPage=0;
            if(activity.newsList!=null&&activity.newsList.size()>0){
                elementCount = Integer.parseInt(activity.newsList.get(0).getTotalCount());
                pageSize=Integer.parseInt(activity.newsList.get(0).getPageSize());
                // Example: 45 items at 20 per page gives 2 + 1 = 3 pages. A pageSize of 0 throws
                // ArithmeticException, which the catch turns into a rollback and an "emp" post.
                totalPage=elementCount/pageSize+(elementCount%pageSize>0?1:0);//总页数
            }
            if(totalPage>=activity.currentPage){
            	activity.tempList = JsonProcessor.getThreadList("123", "220", "1", "0", activity.currentPage+"");
            	if(activity.tempList!=null){
            		handler.obtainMessage(0, activity.tempList).sendToTarget();
            	}else{
            		handler.obtainMessage(0, "emp").sendToTarget();
            		activity.currentPage--;
            	}
            }
            else{
            	handler.obtainMessage(0, "emp").sendToTarget();
        	}
        } catch (Exception e) {
            Thread.interrupted();
            e.printStackTrace();
            if(advanced){
            	activity.currentPage--;
            }
            activity.tempList = null;
            handler.obtainMessage(0, "emp").sendToTarget();
        }
    }
}
