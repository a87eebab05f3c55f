package com.ralrano.android;

import android.content.DialogInterface;

/**
 * 确定退出
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	ExitConfirmListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		MyApplication.getInstance().exitApp();
	}
}
