package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import com.zenvivel.common.AppUtils;

class NewsHappyListHandler extends Handler {
	final ForumRefreshListener host;
	NewsHappyListHandler(ForumRefreshListener host){
		this.host = host;
    }
	/**
	 * Any payload other than the string "emp" is taken as the new item list. msg.obj must not be
	 * null, because toString is called on it.
	 */
	public void handleMessage(Message msg) {
        if("emp".equals(msg.obj.toString())){//没用获得列表的新数据
        	host.owner.activity.dismissLoadingDialog();
        	AppUtils.showToast(host.owner.activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);
        	host.owner.activity.refreshView.notifyDidRefresh(true);
        }else{//获得了最新数据
        	host.owner.activity.dismissLoadingDialog();
        	host.owner.activity.loadingView.setVisibility(View.GONE);
        	host.owner.activity.pageLoaded=1;
        	host.owner.activity.dataList = (ArrayList)msg.obj;//获得数据
            host.owner.activity.adapter.notifyDataSetChanged();//刷新
            host.owner.activity.refreshView.notifyDidRefresh(true);//更换了数据
        }
        // setHasMore(true) is passed once every page is loaded and false while pages remain. The
        // other list handlers use the same convention.
        if(host.owner.activity.pageTotal<=host.owner.activity.pageLoaded){
			host.owner.activity.refreshView.setNoMoreData(true);
		}else{
			host.owner.activity.refreshView.setNoMoreData(false);
		}
    }
}
