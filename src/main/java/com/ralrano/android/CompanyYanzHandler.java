/*
 * Turns result messages for CompanyYanzActivity into UI on the main thread. On code 101 it opens
 * YanzSuccessActivity carrying the activity's loginResult, and on -100 it shows a network toast.
 * Both cases dismiss the progress dialog first.
 */
package com.ralrano.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralrano.android.util.UiUtils;

/**
 * 处理商家验证的MESSAGE
 */
class CompanyYanzHandler extends Handler {
	final CompanyYanzActivity activity;

	CompanyYanzHandler(CompanyYanzActivity companyYanzActivity) {
		this.activity = companyYanzActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 商家验证成功
		case 101:
			// 验证成功后的操作
			this.activity.dismissProgressDialog();
			this.activity.intent = new Intent(this.activity, YanzSuccessActivity.class);
			// loginResult is read only at this point, so it has to be filled before code 101 is
			// sent.
			this.activity.intent.putExtra("yanzBean", this.activity.loginResult);
			this.activity.startActivity(this.activity.intent);
			break;
		// 通信失败
		case -100:
			this.activity.dismissProgressDialog();
			UiUtils.showToast(this.activity, "通信失败,请检查网络!", 2);
			break;
		}
	}
}
