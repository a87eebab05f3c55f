/*
 * Handles the answer of an update check; each listed status closes the progress dialog. Status 0
 * and 1 also record in settings whether a new version exists and show or hide the new-version dot,
 * and status 0 additionally opens the update library's dialog. Status 2 and 3 only toast the
 * no-wifi or timeout message.
 */
package com.zenvivel.android;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class MoreUpdateResponseListener implements com.umeng.update.UmengUpdateListener {

	final MoreActivity activity;
	private final SharedPreferences.Editor editor;

	MoreUpdateResponseListener(MoreActivity activity, SharedPreferences.Editor settingEditor) {
		this.activity = activity;
		this.editor = settingEditor;
	}

	@Override
	public void onUpdateReturned(int updateStatus, com.umeng.update.UpdateResponse updateInfo) {
		// A status outside 0 to 3 matches no case, so the progress dialog stays open.
		switch (updateStatus) {
		case 0: // has update
			activity.dismissProgressDialog();
			// The flag is committed right away, before the dot and the update dialog are shown.
			editor.putBoolean("new_version", true);
			editor.commit();
			activity.newVersionDot.setVisibility(View.VISIBLE);
			com.umeng.update.UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
			break;
		case 1: // has no update
			activity.dismissProgressDialog();
			editor.putBoolean("new_version", false);
			editor.commit();
			activity.newVersionDot.setVisibility(View.GONE);
			Toast.makeText(activity, "当前是最新版本,版本号为:" + activity.versionName,
					Toast.LENGTH_SHORT).show();
			break;
		case 2: // none wifi
			activity.dismissProgressDialog();
			Toast.makeText(activity, "没有wifi连接， 只在wifi下更新",
					Toast.LENGTH_SHORT).show();
			break;
		case 3: // time out
			activity.dismissProgressDialog();
			Toast.makeText(activity, "检查超时,请稍后再试...",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
