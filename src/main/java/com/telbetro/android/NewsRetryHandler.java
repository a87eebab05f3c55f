/*
 * Handles the result of a retry tapped on the empty view, reaching the activity through the
 * listener and load handler that created it. It works like a refresh result but also hides the
 * empty view when a list arrives; on "emp" the empty view stays visible and a toast is shown.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.model.NewsItem;
import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class NewsRetryHandler extends Handler{
	final NewsRetryClickListener parent;
	NewsRetryHandler(NewsRetryClickListener parent){
		this.parent = parent;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if(!"emp".equals(msg.obj.toString())){
			parent.parent.activity.dismissLoadingDialog();
			parent.parent.activity.emptyView.setVisibility(View.GONE);
			// Replacing the list starts paging from page 1 again.
			parent.parent.activity.currentPage = 1;
			parent.parent.activity.newsList = (ArrayList<NewsItem>) msg.obj;	
			 parent.parent.activity.adapter.notifyDataSetChanged();
			 parent.parent.activity.pullDownView.notifyDidRefresh(true);
			
		}else{
				parent.parent.activity.dismissLoadingDialog();
				try{ 
					AppUtils.showToast(parent.parent.activity.getActivity(), "通信失败,请检查网络!", 1);
				}catch(Exception e){}
				
				 parent.parent.activity.pullDownView.notifyDidRefresh(true);
			
		}
		// The more-data flag is recomputed in both cases; for example lastPage 2 with currentPage
		// 1 enables loading more.
		if(parent.parent.activity.lastPage<=parent.parent.activity.currentPage){
			parent.parent.activity.pullDownView.setNoMoreData(true);
		}else{
			parent.parent.activity.pullDownView.setNoMoreData(false);
		}
	}
	
}
