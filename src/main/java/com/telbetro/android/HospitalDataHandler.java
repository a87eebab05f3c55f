/*
 * Applies the first page of hospital data, which arrives as msg.obj. It dismisses the progress
 * dialog, swaps in the new list, refreshes the adapter and ends the pull view's load, then shows
 * the no-data, empty or list layout. The first entry's title and extra hold the total count and
 * the page size, and from these it works out the number of pages, stored in loadedCount.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;
import com.telbetro.cinema.ExtraInfo;

import java.util.ArrayList;

/**
 * 
 * 医院数据处理Handler
 * 
 */
class HospitalDataHandler extends Handler{
	
	final HospitalMessageHandler handler;
	
	HospitalDataHandler(final HospitalMessageHandler handler){
		this.handler=handler;
	}
	
	@Override
	public void handleMessage(Message msg) {
		handler.activity.dismissProgressDialog();
        // Unchecked cast: msg.obj must be an ArrayList of ExtraInfo or null.
        handler.activity.hospitalList=(ArrayList<ExtraInfo>)msg.obj;
        handler.activity.adapter.notifyDataSetChanged();
        handler.activity.pullDownView.notifyDidLoad(false);
        // A null list is handled as a failed fetch: a network toast is shown and the list is
        // hidden.
        if(handler.activity.hospitalList==null){
          AppUtils.showToast(handler.activity,"通信失败,请检查网络!", 1);
          handler.activity.noDataLayout.setVisibility(View.VISIBLE);
          handler.activity.listContainer.setVisibility(View.GONE); 
      }else{
      	handler.activity.noDataLayout.setVisibility(View.GONE);
          if(handler.activity.hospitalList.size()>0){
        	  handler.activity.listContainer.setVisibility(View.VISIBLE);
        	  handler.activity.noDataContainer.setVisibility(View.GONE);
              // Example: count 23 and pageNum 10 give 2 + 1 = 3 pages, while count 20 gives
              // exactly 2. A non-numeric title or extra throws NumberFormatException, and pageNum
              // 0 throws ArithmeticException.
              int count=Integer.parseInt(handler.activity.hospitalList.get(0).getTitle());
              int pageNum=Integer.parseInt(handler.activity.hospitalList.get(0).getExtra());
              handler.activity.loadedCount=count/pageNum+ (count%pageNum>0?1:0);
              // With one page or fewer, the pull view is told there is nothing more to load.
              if(handler.activity.loadedCount<=1){
              	handler.activity.pullDownView.setNoMoreData(true);
              }
          }else{
        	  handler.activity.noDataContainer.setVisibility(View.VISIBLE);
        	  handler.activity.listContainer.setVisibility(View.GONE); 
          }
      }
	}

}
