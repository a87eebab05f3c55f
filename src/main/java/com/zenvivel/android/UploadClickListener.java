/*
 * Starts a new UploadTask on the activity for each click, so repeated taps start separate uploads.
 */
package com.zenvivel.android;

import android.view.View;

class UploadClickListener implements View.OnClickListener {

	final UploadfileActivity activity;

	UploadClickListener(UploadfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 上传文件
		activity.new UploadTask().execute();
	}
}
