package com.telbetro.android;

import android.view.View;

import com.zenvivel.common.AppUtils;

class NewsRetryClickListener implements View.OnClickListener {
	final NewsHappyLoadHandler parent;

	NewsRetryClickListener(NewsHappyLoadHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		if(AppUtils.isNetworkAvailable(parent.activity.getActivity())){
			// The top flash list is fetched in the background, as on the first load.
			parent.activity.fetchTopFlashTask();
			// The result arrives in NewsRetryHandler.
			parent.activity.fetchTopFlashInBackground(new NewsRetryHandler(this));
		}else{
			parent.activity.dismissLoadingDialog();
			try{ 
				AppUtils.showToast(parent.activity.getActivity(), "通信失败,请检查网络!", 1);
			}catch(Exception e){}
		}
	}
}
