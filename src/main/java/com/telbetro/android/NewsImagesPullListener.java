/*
 * Listens for pull-down gestures on the image news list. With the network available, a refresh
 * reloads the list into a NewsImagesRefreshHandler. Offline, it ends the refresh animation, sets
 * the no-more-data state from newsCount and pageNumber, and toasts a network failure. Loading more
 * asks the activity for the next page with a NewsImagesLoadMoreHandler.
 */
package com.telbetro.android;

import android.widget.Toast;

import com.zenvivel.common.AppUtils;

class NewsImagesPullListener implements com.zenvivel.views.PullDownView.RefreshListener {
	final NewsImagesActivity activity;
	NewsImagesPullListener(NewsImagesActivity activity){
		this.activity = activity;
	}
	public void onRefresh() {
        if(AppUtils.isNetworkAvailable(activity.getActivity())){
            activity.loadNewsList(new NewsImagesRefreshHandler(this));
        }else {
        	
        	activity.adapter.notifyDataSetChanged();
        	activity.pullDownView.notifyDidRefresh(true);
                //判断是否还有数据
                if(activity.newsCount <= activity.pageNumber){
                	activity.pullDownView.setNoMoreData(true);//判断是否还有数据
                }else{
                	activity.pullDownView.setNoMoreData(false);//判断是否还有数据
                }
               
                try {
                    AppUtils.showToast(activity.getActivity(),"通信失败,请检查网络!", Toast.LENGTH_LONG);
                }catch (Exception e){
                }
        }
    }
	public void onLoadMore() {
       //从服务器加载数据
		activity.refreshNewsList(new NewsImagesLoadMoreHandler(this));
    }
	 
}
