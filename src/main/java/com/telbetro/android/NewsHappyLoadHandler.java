/*
 * Applies the first page of news, where msg.obj is either the string "emp" for no data or an
 * ArrayList of NewsItem that replaces the activity's list. On no data it shows the empty view and
 * turns it into a retry button through NewsRetryClickListener.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.model.NewsItem;

import java.util.ArrayList;

class NewsHappyLoadHandler extends Handler {
	final NewsHappyActivity activity;

	NewsHappyLoadHandler(NewsHappyActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoadingDialog();
		// msg.obj must not be null, since toString is called on it.
		if(!"emp".equals(msg.obj.toString())){
			activity.emptyView.setVisibility(View.GONE);
			activity.newsList = (ArrayList<NewsItem>) msg.obj;	
			activity.adapter.notifyDataSetChanged();
			activity.pullDownView.notifyDidLoad(false);
			activity.headerView.setVisibility(View.VISIBLE);
			
			// A lastPage of 1 or less means this page is the only one, so loading more is switched
			// off.
			if(activity.lastPage<=1){
				activity.pullDownView.setNoMoreData(true);
			}
			activity.dismissLoadingDialog();
			
		}else{
			activity.emptyView.setVisibility(View.VISIBLE);
			if(!activity.dataLoaded){
				activity.dataLoaded = true;
			}
			activity.pullDownView.notifyDidLoad(false);
			activity.emptyView.setOnClickListener(new NewsRetryClickListener(this));
			
		}
	}
	
}
