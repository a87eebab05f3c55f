/*
 * Loads the first page of the signed-in user's facts in the background, asking for page
 * activity.pageNum. It reads uid from the loginInfo preferences, which is empty if none is stored.
 * A non-empty result is stored in myThreads and posted to the handler with what 0. An empty, null
 * or failed fetch posts "emp" instead.
 */
package com.telbetro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.zenvivel.frame.RemoteDataParser;
import com.zenvivel.model.ThreadItem;

import java.util.ArrayList;

class FactMeInitLoader implements Runnable {
    final FactMeListActivity activity;
	
	private final Handler handler;
	
	FactMeInitLoader(FactMeListActivity activity, Handler handler){
	  this.activity=activity;
	  this.handler=handler;
	}

	@Override
	public void run() {
		try {
			SharedPreferences sPrefs = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
			String uidValue = sPrefs.getString("uid", "");
			ArrayList<ThreadItem> list = RemoteDataParser.parseForumBaoLiaoList(uidValue, "2",
							"17", "",
							activity.pageNum);
			if (list != null && list.size() > 0) {
				activity.myThreads = list;
				int allCount = Integer.parseInt(activity.myThreads.get(0).getTotalCount());
				int allMax = Integer.parseInt(activity.myThreads.get(0).getPageSize());
				// Total pages rounded up: 21 items at 10 per page gives 2 + 1 = 3.
				activity.listMode = (allCount / allMax) + ((allCount % allMax) > 0 ? 1 : 0);
				handler.obtainMessage(0, activity.myThreads).sendToTarget();
			} else {
				handler.obtainMessage(0, "emp").sendToTarget();
			}
		} catch (Exception clientProtocol) {
			Thread.interrupted();
			clientProtocol.printStackTrace();
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}

}
