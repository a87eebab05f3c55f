/*
 * Pull-down list callbacks for the news screen: a refresh reloads the top flash and hands the
 * result to NewsRefreshHandler, and loading more fetches the next news page into
 * NewsLoadMoreHandler. Without a network, a refresh ends at once with a toast.
 */
package com.telbetro.android;

import com.zenvivel.common.AppUtils;
import com.zenvivel.views.PullDownView;

class NewsHappyRefreshListener implements PullDownView.RefreshListener {
	final NewsHappyActivity activity;

	NewsHappyRefreshListener(NewsHappyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if(AppUtils.isNetworkAvailable(activity.getActivity())){
			activity.refreshTopFlash();
			activity.fetchTopFlashInBackground(new NewsRefreshHandler(this));
		}else{
			activity.dismissLoadingDialog();
			// Any exception from the toast is swallowed so the pull state below is still reset.
			try{ 
				AppUtils.showToast(activity.getActivity(), "通信失败,请检查网络!", 1); 
				
			}catch(Exception e){}
			activity.pullDownView.notifyDidRefresh(true);
			// More data stays enabled only while currentPage is below lastPage.
			if(activity.lastPage<=activity.currentPage){
				activity.pullDownView.setNoMoreData(true);
			}else{
				activity.pullDownView.setNoMoreData(false);
			}
		}
	}

	@Override
	public void onLoadMore() {
		activity.fetchNewsInBackground(new NewsLoadMoreHandler(this));
	}
	
}
