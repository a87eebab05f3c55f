/*
 * On click, shows a loading progress dialog attached to the parent activity, keeps it in
 * progressDialog, and restarts the list through initList.
 */
package com.telbetro.android;

import android.view.View;

import com.zenvivel.common.DialogUtil;

class FactMeRefreshListener implements View.OnClickListener {
	final FactMeListActivity activity;

	FactMeRefreshListener (FactMeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog = DialogUtil.showProgressDialog(
				activity.getParent(), null, "数据加载中....", false, true);
		activity.initList();
	}

}
