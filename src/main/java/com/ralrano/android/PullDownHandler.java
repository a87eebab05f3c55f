/*
 * Main-thread handler that drives PullDownActivity by message code. Code 0 builds the views and
 * filters after the first load, closes the progress dialog and starts loading more when there are
 * at least two pages. Codes 1 to 3 show a loading dialog and reload page 1 with the keys kept in
 * AppConst. Code 10 rebuilds the deal adapter from linkList, and code 11 opens the detail screen
 * for tuanDetail.
 */
package com.ralrano.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralrano.android.adapter.DealListAdapter;
import com.ralrano.android.util.AppConst;
import com.ralrano.android.util.CommonUtils;

class PullDownHandler extends Handler {
	final PullDownActivity activity;
	PullDownHandler(PullDownActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		   case 0:
		            activity.initViews();
		            activity.initFilters();
		    	    activity.dismissProgress();
	    	        CommonUtils.logMessage("initRes", "initRes:"+activity.pageCount);
	    	        // With pageCount 1 there is nothing beyond the first page, so loadMore is
	    	        // skipped; 2 or more triggers it right away.
	    	        if(activity.pageCount>=2)
	    	           activity.loadMore();
		            break;
		   case 1:
			        // Cases 1, 2 and 3 do the same work: each reloads page 1 with the city,
			        // category, sort and area keys from AppConst.
			        activity.progressDialog = CommonUtils.showProgressDialog(activity, null,
			                                 "拼命加载中....", false, true);
			        activity.loadTuanList(AppConst.cityKey,AppConst.categoryKey,AppConst.sortKey,
			        		                      AppConst.areaKey,1+"");
			       break;
		   case 2:
			        activity.progressDialog = CommonUtils.showProgressDialog(activity, null,
			                                 "拼命加载中....", false, true);
			        activity.loadTuanList(AppConst.cityKey,AppConst.categoryKey,AppConst.sortKey,
			        		                      AppConst.areaKey,1+"");
			        break;
		   case 3:
			        activity.progressDialog = CommonUtils.showProgressDialog(activity, null,
			                                 "拼命加载中....", false, true);
			        activity.loadTuanList(AppConst.cityKey,AppConst.categoryKey,AppConst.sortKey,
			        		          AppConst.areaKey,1+"");
			        break;
		   case 10:
			       // A new adapter is built over linkList and cacheDir and set on the list, so the
			       // list is redrawn from the current data.
			       activity.dealAdapter=new DealListAdapter(activity,activity.linkList,activity.cacheDir);
		           activity.listView.setAdapter(activity.dealAdapter);
	    	       CommonUtils.logMessage("initRes", "initRes:"+activity.pageCount);
	    	       if(activity.pageCount>=2)
	    	          activity.loadMore();
		           break;
		   case 11://查看Deal详情					  
			       Intent intent=new Intent(activity,DealDetailActivity.class);
				   Bundle bundle=new Bundle();
				   // tuanDetail must be set before this message is sent; the detail screen
				   // receives it under the "tuanDetail" key.
				   bundle.putSerializable("tuanDetail", activity.tuanDetail);
				   intent.putExtras(bundle);
		    	   activity.startActivity(intent);
			       break;						 
		}
	}

}
