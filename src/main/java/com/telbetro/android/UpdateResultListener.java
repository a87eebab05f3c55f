/*
 * Receives the update check result and records, through the given preferences editor under
 * "new_version", whether a newer version exists. Status 0 stores true and shows the update dialog,
 * 1 stores false, and any other status leaves the flag unchanged.
 */
package com.telbetro.android;

import android.content.SharedPreferences;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResultListener implements UmengUpdateListener{
	final NewMainActivity activity;
	private final SharedPreferences.Editor editor;
	UpdateResultListener(NewMainActivity activity,
			android.content.SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			editor.putBoolean("new_version", true);
			// commit writes synchronously, so the flag is saved before the dialog appears.
			editor.commit();
			UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
			break;
		case 1: // has no update
			editor.putBoolean("new_version", false);
			editor.commit();
			break;
		default:
			break;
		}
	}

}
