/*
 * Handles a load-more result on the UI thread. For a list result, the new page in cachedList is
 * appended to newsList before the adapter refresh, and newsCount against pageNumber decides
 * whether more can load. For "emp" with a null cachedList, it toasts a network failure and applies
 * the same check. For "emp" with cachedList set, loading more is switched off.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

class NewsImagesLoadMoreHandler extends Handler {
	final NewsImagesPullListener owner;
	NewsImagesLoadMoreHandler(NewsImagesPullListener owner){
		this.owner=owner;
	}
	public void handleMessage(Message msg) {
        if(!"emp".equals(msg.obj.toString())){//获得了列表的新数据
            {
                // Appends from cachedList rather than msg.obj, since the page task posts
                // cachedList itself. newsList must be non-null.
                for(int i=0;i<owner.activity.cachedList.size();i++)
                	owner.activity.newsList.add(owner.activity.cachedList.get(i));
            	owner.activity.adapter.notifyDataSetChanged();
                //判断是否还有数据
                if(owner.activity.newsCount <= owner.activity.pageNumber){
                	owner.activity.pullDownView.setNoMoreData(true);//判断是否还有数据
                }else{
                	owner.activity.pullDownView.setNoMoreData(false);//判断是否还有数据
                }
            }
        }
        else{
            if(owner.activity.cachedList==null){
                try {
                    AppUtils.showToast(owner.activity.getActivity(),"通信失败,请检查网络!", Toast.LENGTH_LONG);
                }catch (Exception e){
                }
                owner.activity.adapter.notifyDataSetChanged();
                //判断是否还有数据
                if(owner.activity.newsCount <= owner.activity.pageNumber){
                	owner.activity.pullDownView.setNoMoreData(true);//判断是否还有数据
                }else{
                	owner.activity.pullDownView.setNoMoreData(false);//判断是否还有数据
                }
            }else{
            	owner.activity.adapter.notifyDataSetChanged();//刷新
            	owner.activity.pullDownView.setNoMoreData(true);//判断是否还有数据
            }
        }

    }
}
