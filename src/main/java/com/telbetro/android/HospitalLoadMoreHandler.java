/*
 * Finishes a load-more of hospitals. Unless msg.obj reads "emp", each entry of the activity's
 * cachedList is appended to hospitalList and the adapter is refreshed. Whether more pages remain
 * is then set by comparing loadedCount, the total page count, with pageNumber.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

/**
 * 
 * 医院加载更多Handler
 * 
 */
class HospitalLoadMoreHandler extends Handler{
	
	final HospitalRefreshListener listener;
	
	HospitalLoadMoreHandler(final HospitalRefreshListener listener){
		this.listener=listener;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// msg.obj must not be null, since toString is called on it.
		if(!("emp".equals(msg.obj.toString()))){
			  for(int i=0;i<listener.activity.cachedList.size();i++){
				  listener.activity.hospitalList.add(listener.activity.cachedList.get(i));
			   }
              listener.activity.adapter.notifyDataSetChanged();
              // Example: loadedCount 3 with pageNumber 3 ends paging, while pageNumber 2 leaves it
              // open.
              if(listener.activity.loadedCount<=listener.activity.pageNumber){
            	  listener.activity.pullDownView.setNoMoreData(true);
              }else{
            	  listener.activity.pullDownView.setNoMoreData(false);
              }
          }else{
        	  // On "emp", a null cachedList is handled as a network failure and the page check
        	  // still runs; a non-null one means there are no more entries, and paging ends.
        	  if(listener.activity.cachedList==null){
                  AppUtils.showToast(listener.activity,"通信失败,请检查网络!", 1);
                  listener.activity.adapter.notifyDataSetChanged();
                  if(listener.activity.loadedCount<=listener.activity.pageNumber){
                	  listener.activity.pullDownView.setNoMoreData(true);
                  }else{
                	  listener.activity.pullDownView.setNoMoreData(false);
                  }
              }else{
            	  
            	  listener.activity.adapter.notifyDataSetChanged();
            	  listener.activity.pullDownView.setNoMoreData(true);
              }
          }
	}

}
