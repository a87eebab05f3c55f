/*
 * Applies a pull-to-refresh result: it refreshes the adapter, ends the pull view's refresh and
 * works out again whether more pages exist.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.telbetro.cinema.ExtraInfo;

import java.util.ArrayList;

/**
 * 
 * 刷新Handler
 * 
 */
class HospitalRefreshHandler  extends Handler {
	
	final HospitalRefreshListener listener;
	
	HospitalRefreshHandler(final HospitalRefreshListener listener){
		this.listener=listener;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
			// A refresh restarts paging at page 1 before the new list replaces the old one; a null
			// result keeps the earlier list and page.
			if(msg.obj!=null){
			listener.activity.pageNumber=1;
      listener.activity.hospitalList=(ArrayList<ExtraInfo>)msg.obj;
			}
      listener.activity.adapter.notifyDataSetChanged();
      listener.activity.pullDownView.notifyDidRefresh(true);
      if(listener.activity.hospitalList!=null){
	  				if(listener.activity.hospitalList.size()>0){
	  					// The total count and page size are read from the first entry, as in the
	  					// first load; for example, 45 and 20 give 2 + 1 = 3 pages.
	  					int count=Integer.parseInt(listener.activity.hospitalList.get(0).getTitle());
	  					int pageNum=Integer.parseInt(listener.activity.hospitalList.get(0).getExtra());
	  					listener.activity.loadedCount=(count/pageNum)+ (count%pageNum>0?1:0);
	  					
	          }
	  				// With an empty list, loadedCount keeps its earlier value, and this comparison
	  				// still runs against pageNumber.
	  				if(listener.activity.loadedCount<=listener.activity.pageNumber){
	            	listener.activity.pullDownView.setNoMoreData(true);
	            }else{
	            	listener.activity.pullDownView.setNoMoreData(false);
	            }
      }
	}

}
