/*
 * Main-thread handler for a full reload: it resets currentPage to 1 and replaces the coupon or the
 * order list, chosen by listMode, with the list carried in msg.obj. It then recomputes totalPages
 * from the first row's total count and sets the pull-down view's hasMore flag by comparing it with
 * the current page.
 */
package com.ralrano.android;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.ralrano.model.EventRecord;
import com.ralrano.model.FileRecord;

class OrderRefreshHandler extends Handler {
	final  OrderListRefreshListener holder;
	OrderRefreshHandler(OrderListRefreshListener holder){
		this.holder=holder;
	}
	@Override
	public void handleMessage(Message msg) {
		// Reset first so the page comparison below treats the new data as page 1.
		holder.activity.currentPage=1;
		if(holder.activity.listMode.equals("nouse")){
			holder.activity.titleView.setText("知道团券");
			// msg.obj must be a list of the type matching listMode; a null object throws at size()
			// below.
			holder.activity.couponList=(ArrayList<EventRecord>) msg.obj;
			holder.activity.couponAdapter.notifyDataSetChanged();
			holder.activity.pullDownView.setRefreshing(true);
			if(holder.activity.couponList.size()>0){
				int total=Integer.parseInt(holder.activity.couponList.get(0).getTotalCount());
		    	// With an empty list totalPages keeps its previous value. Example: total 11 gives
		    	// 1 + 1 = 2 pages, so with currentPage 1 the flag is passed false.
		    	holder.activity.totalPages=(total/10)+((total%10>0) ? 1 : 0);	
			}
		       if (holder.activity.totalPages <= holder.activity.currentPage) {
		            holder.activity.pullDownView.setHasMore(true);
		        } else {
		        	holder.activity.pullDownView.setHasMore(false);
		        }
		}else{
			holder.activity.orderList=(ArrayList<FileRecord>) msg.obj;
			holder.activity.orderAdapter.notifyDataSetChanged();
			holder.activity.pullDownView.setRefreshing(true);
	       if(holder.activity.orderList.size()>0){
	    	   int total=Integer.parseInt(holder.activity.orderList.get(0).getTotalCount());
	    	   holder.activity.totalPages=(total/10)+((total%10>0) ? 1 : 0);
	       }
	       if (holder.activity.totalPages <= holder.activity.currentPage) {
	            holder.activity.pullDownView.setHasMore(true);
	        } else {
	        	holder.activity.pullDownView.setHasMore(false);
	        }
		}
	}
	
}
