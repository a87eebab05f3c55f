/*
 * Runnable that fetches the next page of the user's own threads or replies after a two-second
 * pause and posts the result to the given handler as message 0. It updates the activity's page,
 * loadMode and pagedThreads fields from the worker thread, and sends "emp" when no further page
 * exists, the result is empty or the request fails.
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;

class ThreadListLoader implements Runnable{
	final MyThreadActivity activity;
	private final Handler handler;
	
	ThreadListLoader(MyThreadActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The current page is saved first so the catch block can restore it after any failure,
		// including an interrupted sleep.
		int startPage = this.activity.page;
		try{
			Thread.sleep(2000);
			this.activity.page++;
			/**计算页数**/
    		int pageCount = Integer.parseInt(activity.threads.get(0).getTotalCount()); 
    		int itemCount = Integer.parseInt(activity.threads.get(0).getPageSize());
    		this.activity.loadMode = (pageCount/itemCount) + (pageCount % itemCount > 0 ? 1:0);
    		// page was already incremented, so this compares the page about to be fetched with the
    		// page total.
    		if(this.activity.loadMode < this.activity.page){
    			handler.obtainMessage(0, "emp").sendToTarget();
    			return;
    		}
    		// A threadType other than "thread" or "reply" fetches nothing and leaves pagedThreads
    		// as it was.
    		if(this.activity.threadType.equals("thread")){
    			this.activity.pagedThreads = JsonProcessor.getMyThreadList("thread", this.activity.userId, "threadList", "" + this.activity.page);
    		}else if(this.activity.threadType.equals("reply")){
    			this.activity.pagedThreads = JsonProcessor.getMyThreadList("reply", activity.userId, "replyList", "" + activity.page);
    		}
			// An empty result undoes the increment so a later run asks for the same page.
			if(this.activity.pagedThreads==null || this.activity.pagedThreads.size()<=0){
				--this.activity.page;
				handler.obtainMessage(0, "emp").sendToTarget();
			}else{
				handler.obtainMessage(0, this.activity.pagedThreads).sendToTarget();
			}
		}catch(Exception e){
			// Thread.interrupted clears the worker thread's interrupt flag before the failure is
			// reported.
			Thread.interrupted();
			e.printStackTrace();
			this.activity.page = startPage;
			this.activity.pagedThreads = null;
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}
}
