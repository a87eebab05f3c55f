/*
 * Click handler that shows a loading dialog and then calls initList on MyThreadActivity.
 */
package com.telbetro.android;

import android.view.View;

import com.zenvivel.common.DialogUtil;

class MyThreadRefreshListener implements View.OnClickListener {

	final MyThreadActivity activity;

	MyThreadRefreshListener(MyThreadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Shows the loading dialog, kept in progressDialog, before initList runs.
		activity.progressDialog = DialogUtil.showProgressDialog(
				activity, null, "\u6570\u636e\u52a0\u8f7d\u4e2d....", false, true);
		activity.initList();
	}
}
