package com.telbetro.android;

import android.view.View;

import com.zenvivel.common.DialogUtil;

class MyHomeFactRefreshListener implements View.OnClickListener {
     
    final MyHomeFactActivity activity;

    MyHomeFactRefreshListener(MyHomeFactActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// Shows the loading dialog, kept in progressDialog, and then reloads the list from the
		// start.
		activity.progressDialog = DialogUtil.showProgressDialog(activity, null,
				"\u6570\u636e\u52a0\u8f7d\u4e2d....", false, true);
        activity.initList();
	}
}
