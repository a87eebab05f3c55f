/*
 * Handles the first load of the image news list on the UI thread, and the posted object becomes
 * newsList. A null list toasts a network failure and shows the no-data view, and an empty list
 * shows the empty container. A non-empty list shows the list and derives newsCount, the page
 * total, from the first item's price and status fields. With one page or none, loading more is
 * switched off.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import com.zenvivel.common.AppUtils;
import com.telbetro.cinema.ShowInfo;

class NewsImagesListHandler extends Handler {
	final NewsImagesHandler owner;
	NewsImagesListHandler(NewsImagesHandler owner){
		this.owner=owner;
	}
	public void handleMessage(Message msg) {
        owner.activity.	dismissProgressDialog();
       // The cast is unchecked. The loader posts newsList itself, which may be null.
       owner.activity. newsList = (ArrayList<ShowInfo>)msg.obj;
       owner.activity.adapter.notifyDataSetChanged();
       owner.activity. pullDownView.notifyDidLoad(false);//取消正在刷新效果
        if(owner.activity.newsList==null){
            try {
                AppUtils.showToast(owner.activity.getActivity(), "通信失败,请检查网络!", Toast.LENGTH_LONG);
            }catch (Exception e){
            }
            owner.activity.noDataView.setVisibility(View.VISIBLE);
            owner.activity.listContainer.setVisibility(View.GONE);
        }else{
        	owner.activity. noDataView.setVisibility(View.GONE);
            if(owner.activity.newsList.size()>0){
            	owner.activity.listContainer.setVisibility(View.VISIBLE);
            	owner.activity.emptyContainer.setVisibility(View.GONE);
                int elementCount = Integer.parseInt(owner.activity.newsList.get(0).getPrice());
                int pageSize=Integer.parseInt(owner.activity.newsList.get(0).getStatus());
                // Example: price "25" and status "10" give 2 + 1 = 3 pages. Non-numeric text
                // throws NumberFormatException here.
                owner.activity.newsCount=elementCount/pageSize+(elementCount%pageSize>0?1:0);//总页数
                if(owner.activity.newsCount<=1){
                	owner.activity.pullDownView.setNoMoreData(true);//判断是否还有数据
                }
            }else{
            	owner.activity.emptyContainer.setVisibility(View.VISIBLE);
                owner.activity.listContainer.setVisibility(View.GONE);
            }
        }
    }
}
