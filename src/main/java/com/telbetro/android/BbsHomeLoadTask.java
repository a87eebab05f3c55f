/*
 * Loads the next page of the BBS home list off the UI thread. After a two-second pause it advances
 * BBSHomeActivity.startPage, works out the page count from the first NewsItem in goodList, and
 * fetches that page through JsonProcessor only if the page exists. Each outcome reaches the
 * handler as a message with what 0, carrying either the fetched list or the string "emp". The task
 * reads and writes startPage, goodList and cachedList on the activity from the thread that runs
 * it.
 */
package com.telbetro.android;

import android.os.Handler;
import com.zenvivel.model.NewsItem;
import com.zenvivel.frame.JsonProcessor;

class BbsHomeLoadTask implements Runnable {
    private final Handler handler;
    final BBSHomeActivity activity;

    BbsHomeLoadTask(BBSHomeActivity bbshomeactivity, Handler _handler) {
        activity = bbshomeactivity;
        handler = _handler;
    }

    public void run() {
        // Saved so the catch block can put startPage back exactly as it was before this attempt.
        int pageBefore = activity.startPage;
        try {
            Thread.sleep(2000L);
            activity.startPage += 1;
            int pageCount = 0;
            if(activity.goodList != null && activity.goodList.size() > 0){
            	int dataCount = Integer.parseInt(((NewsItem)activity.goodList.get(0)).getTotalCount());
            	int pageSize = Integer.parseInt(((NewsItem)activity.goodList.get(0)).getPageSize());
        		// Ceiling division. With totalCount 45 and pageSize 10 this gives 4 + 1 = 5 pages.
        		// With an empty or null goodList it stays 0, so any startPage above 0 sends "emp".
        		pageCount = dataCount/pageSize + (dataCount%pageSize > 0 ? 1 : 0);
            	
            }
           //如果当前加载的页面大于总页数，则不请求新闻
          if(pageCount >= activity.startPage){
        	  
        	  activity.cachedList = JsonProcessor.getIndexGoodList(activity.startPage+"",null,null,null);
              if(activity.cachedList != null)
                handler.obtainMessage(0, activity.cachedList).sendToTarget();
              else{
            	  handler.obtainMessage(0, "emp").sendToTarget();
                  // Undoes the increment, so the next run asks for the same page again. In the
                  // page-count branch below, startPage keeps its increment.
                  activity.startPage--;
              }
          }else{
        	  handler.obtainMessage(0, "emp").sendToTarget();
          }
        } catch (Exception e) {
            // Clears the interrupt flag. On any exception, such as a zero page size or a
            // non-numeric count, the page number is restored and "emp" is sent.
            Thread.interrupted();
            e.printStackTrace();
            activity.startPage = pageBefore;
            activity.cachedList = null;
            handler.obtainMessage(0, "emp").sendToTarget();
        }
    }
}
