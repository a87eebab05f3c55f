/*
 * Background task that fetches the next page of the coupon or order list and posts the outcome as
 * a message to the given handler. It advances the activity's currentPage, recomputes totalPages
 * from the first shown row's total count, and calls the API only while the new page is within
 * range. Successful coupon pages are also written to the "couponMoreList" preferences so they can
 * be shown later without network. Any exception restores the page number, clears loadedList and
 * posts "emp".
 */
package com.ralrano.android;

import android.content.Context;
import android.os.Handler;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.util.CommonUtils;
import com.ralrano.model.EventRecord;

class CouponPageLoader implements Runnable {
	private final Handler handler;
	final  OrderListActivity activity;
	CouponPageLoader(OrderListActivity activity,Handler handler){
		this.activity=activity;
		this.handler=handler;
	}
	@Override
	public void run() {
		// Saved so the catch block can undo the increment below.
		int pageBefore=activity.currentPage;
		try {
			CommonUtils.logMessage("getNewString","getNewString");
			// Fixed two-second pause before loading, which is why this must run off the main
			// thread.
			Thread.sleep(2000);
			activity.currentPage=activity.currentPage+1;
			int total;
			if(activity.listMode.equals("nouse")){
				// totalCount is read from the first row already shown; an empty list throws here
				// and lands in the catch, which restores the page.
				total=Integer.parseInt(activity.couponList.get(0).getTotalCount());
			}else{
			    total=Integer.parseInt(activity.orderList.get(0).getTotalCount());
			}
    	    // Rounds up to pages of 10: total 25 gives 2 + 1 = 3, total 30 gives 3 + 0 = 3, total
    	    // 0 gives 0.
    	    int totalPages=(total/10)+((total%10>0) ? 1 : 0);
    	    activity.totalPages=totalPages;
    	    CommonUtils.logMessage("kfy","kfy:0,refs:"+activity.currentPage);
	       // Past the last page nothing is fetched and "emp" is posted with loadedList left as it
	       // was.
	       if(totalPages>=activity.currentPage){
	    	if(activity.listMode.equals("nouse")){
	    		activity.loadedList=ApiJsonParser.getMyTuanByCoupon(activity.uid, activity.listMode, activity.currentPage+"");
	    		if (activity.loadedList!=null) {
	    			activity.couponPrefs = activity.getSharedPreferences("couponMoreList", Context.MODE_PRIVATE);
	    			activity.prefsEditor = activity.couponPrefs.edit();
	    			int couponSize = activity.loadedList.size();
	    			// couponSize and pageSize describe only the latest cached page, while entries
	    			// of earlier pages keep their own page-numbered keys.
	    			activity.prefsEditor.putInt("couponSize", couponSize);
	    			activity.prefsEditor.putInt("pageSize", activity.currentPage);
	    			for (int i = 0; i < couponSize; i++) {
	    				EventRecord tempBrand = (EventRecord) activity.loadedList.get(i);
	    				// 标题
	    				activity.prefsEditor.remove("couponSubject_"+activity.currentPage+"_"+i);
	    				activity.prefsEditor.putString("couponSubject_"+activity.currentPage+"_"+i, tempBrand.getSubject());
	    				// 券号
	    				activity.prefsEditor.remove("couponNum_"+activity.currentPage+"_"+i);
	    				activity.prefsEditor.putString("couponNum_"+activity.currentPage+"_"+i, tempBrand.getCouponNum());
	    				// 密码
	    				activity.prefsEditor.remove("couponPwd_"+activity.currentPage+"_"+i);
	    				activity.prefsEditor.putString("couponPwd_"+activity.currentPage+"_"+i, tempBrand.getCouponPwd());
	    				// 日期
	    				activity.prefsEditor.remove("coupondate_"+activity.currentPage+"_"+i);
	    				activity.prefsEditor.putString("coupondate_"+activity.currentPage+"_"+i, tempBrand.getCouponDate());
	    			}
	    			// 存下当前用户的id
	    			activity.prefsEditor.putString("uid", activity.uid);
	    			// commit writes synchronously on this background thread; the stored uid lets
	    			// the handler reject rows cached for another account.
	    			activity.prefsEditor.commit();
	    		}else{
					  // After this message the code below still sees a null list, so it also rolls
					  // back the page and posts "emp".
					  handler.obtainMessage(0, "coupMoreErr").sendToTarget(); // 没有网络时使用保存在本地的数据
				  }
	    	}else{
	    		activity.loadedList=ApiJsonParser.getMyTuanByOrder(activity.uid, activity.listMode, activity.currentPage+"");
	    	}
	    	if(activity.loadedList!=null){
	    	    CommonUtils.logMessage("refLists", "refLists:"+activity.loadedList.size());
	    	    // The list itself is the message object, which the handler treats as a normal
	    	    // page.
	    	    handler.obtainMessage(0, activity.loadedList).sendToTarget();
	    	}else{
	    		// Undoes the advance so the same page is requested again next time.
	    		activity.currentPage=activity.currentPage-1;
		    	handler.obtainMessage(0, "emp").sendToTarget();
	    	}
	       }else{
	    	   handler.obtainMessage(0, "emp").sendToTarget();
	       }	       
		} catch (Exception e) {
			// Clears any pending interrupt status of this thread before the failure is reported.
			Thread.interrupted();
			e.printStackTrace();				
			activity.currentPage=pageBefore;
			activity.loadedList=null;
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}

	
}
