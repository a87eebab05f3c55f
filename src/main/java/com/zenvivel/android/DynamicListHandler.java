/*
 * Applies the first-page result on the UI thread: a list replaces threads and ends loading, while
 * the string emp means there is nothing to show.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

/**
 * 动态列表首次加载的消息处理器
 *
 */
class DynamicListHandler extends Handler {
	final TabTopDynamicActivity activity;

	DynamicListHandler(TabTopDynamicActivity tabtopdynamicactivity) {
		activity = tabtopdynamicactivity;
	}

	@Override
	public void handleMessage(Message sMsg) {
		if(!"emp".equals(sMsg.obj.toString())) {
			activity.threads = (ArrayList)sMsg.obj;
			activity.adapter.notifyDataSetChanged();
			activity.pullDownView.notifyDidLoad(false);
			// loadedCount holds the page count, so a count of one page or fewer means there is no
			// further data.
			if(activity.loadedCount <= 1)
				activity.pullDownView.setNoMoreData(true);
			activity.listView.loading = false;			
		} else {
			if(activity.threads == null || activity.threads.size() == 0){
				if(activity.type != null && activity.type.equals("thread")){
					activity.pullDownView.setVisibility(View.GONE);
					activity.noFavLayout.setVisibility(View.VISIBLE);
				}
				// A null favorites list is the failure case and gets the network toast; an empty
				// one only shows the empty layout.
				if(activity.favorites == null)
					AppUtils.showToast(activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);
			}
			activity.pullDownView.notifyDidLoad(false);
		}
		
	}
}
