/*
 * Handles a pull-down refresh result on the UI thread. It resets pageNumber to 1, replaces
 * newsList with the posted list, refreshes the adapter and ends the refresh animation. A non-empty
 * list recomputes newsCount from its first item, while an empty list keeps the old value. A null
 * list leaves the load-more state unchanged.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.telbetro.cinema.ShowInfo;

class NewsImagesRefreshHandler extends Handler {
	final NewsImagesPullListener owner;
	NewsImagesRefreshHandler(NewsImagesPullListener owner){
		this.owner=owner;
	}
	public void handleMessage(Message msg) {
		owner.activity.pageNumber=1;
		owner.activity.newsList = (ArrayList<ShowInfo>)msg.obj;
		owner.activity.adapter.notifyDataSetChanged();
		owner.activity.pullDownView.notifyDidRefresh(true);//取消正在刷新效果
        if(owner.activity.newsList!=null){
            if(owner.activity.newsList.size()>0){
                int elementCount = Integer.parseInt(owner.activity.newsList.get(0).getPrice());
                int pageSize=Integer.parseInt(owner.activity.newsList.get(0).getStatus());
                owner.activity.newsCount=elementCount/pageSize+(elementCount%pageSize>0?1:0);//总页数
            }
                //判断是否还有数据
                if(owner.activity.newsCount <= owner.activity.pageNumber){
                	owner.activity.pullDownView.setNoMoreData(true);//判断是否还有数据
                }else{
                	owner.activity.pullDownView.setNoMoreData(false);//判断是否还有数据
                }

        }
    }
}
