/*
 * Handles the load result of the favourite forum list on the UI thread. Code 19 refreshes the list
 * and installs the long-click, click and touch listeners that drive delete mode. Codes 20 and -1
 * replace items with an empty list before refreshing, and -1 also reports a network error.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class MyForumHandler extends Handler {

	final MyForumActivity activity;

	MyForumHandler(MyForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 19:
			activity.dismissProgressDialog();
			
			// Listeners are attached only after a successful load. Each is created with this
			// handler and reaches the activity through it.
			activity.refreshList();
			activity.listView
					.setOnItemLongClickListener(new MyForumItemLongClickListener(this));
			activity.listView.setOnItemClickListener(new MyForumItemClickListener(this));
			activity.listView.setOnTouchListener(new MyForumTouchListener(this));
			break;
		case 20:
			activity.dismissProgressDialog();
			activity.items = new ArrayList<>();
			activity.refreshList();
			break;
		case -1:
			activity.dismissProgressDialog();
			AppUtils.showToast(activity, "通信失败,请检查网络!",
					Toast.LENGTH_LONG);
			activity.items = new ArrayList<>();
			activity.refreshList();
			break;
		}
	}

}
