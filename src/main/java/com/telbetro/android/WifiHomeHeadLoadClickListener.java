/*
 * On click, shows a progress dialog, keeps it in activity.progressDialog, and then starts loading
 * the list through initList.
 */
package com.telbetro.android;

import android.view.View;

import com.zenvivel.common.DialogUtil;

class WifiHomeHeadLoadClickListener implements View.OnClickListener {
	final WifiHomeHeadActivity activity;

	WifiHomeHeadLoadClickListener(WifiHomeHeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog = DialogUtil.showProgressDialog(activity,
				null, "\u6570\u636e\u52a0\u8f7d\u4e2d....", false,
				true);
		activity.initList();
	}
}
