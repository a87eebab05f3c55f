/*
 * Handles the result of cancelling a favourite forum section on the UI thread, keyed on msg.what.
 * Code 19 shows the server message and removes the forum from the activity's list and adapter. If
 * the logged-in uid matches the uid stored with the saved favourites, it also deletes that forum's
 * entries from the "myfavInfo" preferences. Code 24 only shows the server message, and -1 reports
 * a network failure.
 */
package com.zenvivel.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.model.ThreadItem;
import com.zenvivel.common.AppUtils;

class FavoriteCancelHandler extends Handler {

	final FavoriteCancelClickListener listener;
	private final ThreadItem forum;

	FavoriteCancelHandler(FavoriteCancelClickListener listener,
			ThreadItem forum) {
		this.listener = listener;
		this.forum = forum;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 19:
			AppUtils.showToast(listener.adapter.activity,
					listener.adapter.activity.messageHelper
							.getMessage(),
					2);
			listener.adapter.activity.items.remove(forum);
			listener.adapter.activity.adapter
					.notifyDataSetChanged(); // 通知数据改变更新主页显示
			SharedPreferences.Editor editor = null;
			String savedUid = null;
			// 当前用户与收藏信息所属用户相同时，从本地收藏信息中移除该版块
			listener.adapter.activity.loginPrefs = listener.adapter.activity
					.getSharedPreferences("loginInfo",
							Activity.MODE_PRIVATE);
			// A missing uid reads as an empty string, so a user who is not logged in only matches
			// favourites that were also saved with an empty uid.
			listener.adapter.activity.uid = listener.adapter.activity.loginPrefs
					.getString("uid", "");
			listener.adapter.activity.myFavPrefs = listener.adapter.activity
					.getSharedPreferences("myfavInfo",
							Activity.MODE_PRIVATE);
			editor = listener.adapter.activity.myFavPrefs
					.edit();
			savedUid = listener.adapter.activity.myFavPrefs
					.getString("uid", "");
			if (listener.adapter.activity.uid.equals(savedUid)) {
				int count = listener.adapter.activity.myFavPrefs
						.getInt("count", 0);
				// Favourites are stored under indexed keys fid_0 up to fid_{count-1}. The first
				// entry whose fid matches has its four keys removed, and the scan stops there.
				// Example: count 3 with a match at index 1 removes fid_1, title_1, icon_1 and
				// favid_1.
				for (int i = 0; i < count; i++) {
					if (listener.adapter.activity.myFavPrefs
							.getString("fid_" + i, "").equals(forum.getFid())) {
						editor.remove("fid_" + i);
						editor.remove("title_" + i);
						editor.remove("icon_" + i);
						editor.remove("favid_" + i);
						break;
					}
				}
				// The commit runs only inside the uid match; when the uids differ, nothing is
				// written.
				editor.commit();
			}
			break;
		case 24:
			AppUtils.showToast(listener.adapter.activity,
					listener.adapter.activity.messageHelper
							.getMessage(),
					2);
			break;
		case -1:
			AppUtils.showToast(listener.adapter.activity, "通信失败,请检查网络!",
					Toast.LENGTH_LONG);
			break;
		}
	}
}
