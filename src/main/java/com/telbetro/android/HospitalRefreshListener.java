/*
 * Pull-view callbacks for the hospital list. Refresh reloads through HospitalRefreshHandler when
 * the network is available. Otherwise it ends the refresh, resets the no-more-data flag from
 * loadedCount and pageNumber, and shows a failure toast. Load-more hands off to loadMoreHospitals
 * with a HospitalLoadMoreHandler.
 */
package com.telbetro.android;

import com.zenvivel.common.AppUtils;
import com.zenvivel.views.PullDownView;

class HospitalRefreshListener implements PullDownView.RefreshListener{
	
	final HospitalActivity activity;
	
	HospitalRefreshListener(final HospitalActivity activity){
		this.activity=activity;
		
	}
	
	@Override
	public void onRefresh() {
					if(AppUtils.isNetworkAvailable(activity)){
					activity.loadHospitals(new HospitalRefreshHandler(this));
		     	}else{
		     		  activity.adapter.notifyDataSetChanged();
		              // Offline, the refresh is still ended here, since no handler will run to end
		              // it.
		              activity.pullDownView.notifyDidRefresh(true);
		              if(activity.loadedCount<=activity.pageNumber){
				            	activity.pullDownView.setNoMoreData(true);
				          }else{
				              activity.pullDownView.setNoMoreData(false);
				          }
		     		  AppUtils.showToast(activity,"通信失败,请检查网络!", 1);
		     	}

	}

	@Override
	public void onLoadMore() {
		activity.loadMoreHospitals(new HospitalLoadMoreHandler(this));
	}

}
