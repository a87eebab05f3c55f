package com.zenvivel.android;

import android.os.Handler;

import com.zenvivel.model.ThreadItem;
import com.zenvivel.frame.JsonProcessor;

import java.util.ArrayList;

/**
 * Fetches page pageIndex and posts the list, or "emp" when nothing came back, always with what 0.
 */
class DynamicFirstPageLoader implements Runnable {
	final TabTopDynamicActivity activity;
	private final Handler handler;

	DynamicFirstPageLoader(TabTopDynamicActivity tabtopdynamicactivity, Handler handler1) {
		activity = tabtopdynamicactivity;
		handler = handler1;
	}

	@Override
	public void run() {
		try {
			// Only the "thread" type loads; any other type posts nothing.
			if(activity.type.equals("thread")) {
				activity.favorites = JsonProcessor.getMyFavList("thread", null, null, activity.uid, activity.pageIndex);
				if(activity.favorites != null && activity.favorites.size() > 0) {
					// the handler puts the list on screen: the one shown changes on the UI thread only
					ArrayList list = activity.favorites;
					int count = Integer.parseInt(((ThreadItem)list.get(0)).getTotalCount());
					// 每页25条，计算总页数
					activity.loadedCount = count / 25 + (count % 25 > 0 ? 1 : 0);
					handler.obtainMessage(0, list).sendToTarget();
				} else {
					handler.obtainMessage(0, "emp").sendToTarget();
				}
			} 
		} catch(Exception exception) {
			// Any exception, including a bad total count, clears favorites and posts "emp".
			Thread.interrupted();
			exception.printStackTrace();
			activity.favorites = null;
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}
}
