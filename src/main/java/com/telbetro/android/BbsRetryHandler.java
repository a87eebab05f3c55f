/*
 * Updates the list screen on the UI thread after a refresh. The message object is either the
 * marker string "emp", meaning the fetch failed, or the fresh item list. Both paths close the
 * progress dialog and end the pull-down refresh. A list replaces goodList and resets startPage to
 * 1.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import com.zenvivel.model.NewsItem;

import com.zenvivel.common.AppUtils;

class BbsRetryHandler extends Handler {
	final ForumRefreshListener host;
	BbsRetryHandler(ForumRefreshListener host){
		this.host = host;
    }
	public void handleMessage(Message msg) {
        // msg.obj must be non-null because toString is called on it. A list's toString starts with
        // "[", so only the marker string takes this branch.
        if("emp".equals(msg.obj.toString())){//没用获得列表的新数据
        	host.owner.activity.dismissProgressDialog();
        	AppUtils.showToast(host.owner.activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);
        	host.owner.activity.pullDownView.notifyDidRefresh(true);
        }else{//获得了最新数据
        	host.owner.activity.dismissProgressDialog();
        	host.owner.activity.noDataLayout.setVisibility(View.GONE);
        	host.owner.activity.startPage=1;
        	host.owner.activity.goodList = (ArrayList<NewsItem>) msg.obj;//获得数据
            host.owner.activity.goodListAdapter.notifyDataSetChanged();//刷新
            host.owner.activity.pullDownView.notifyDidRefresh(true);//更换了数据
        }
        // setNoMoreData(true) is passed once every page is loaded and false while pages remain. The
        // other list handlers use the same convention.
        if(host.owner.activity.loadCount<=host.owner.activity.startPage){
			host.owner.activity.pullDownView.setNoMoreData(true);
		}else{
			host.owner.activity.pullDownView.setNoMoreData(false);
		}
    }
}
