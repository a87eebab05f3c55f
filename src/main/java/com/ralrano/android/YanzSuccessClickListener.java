/*
 * Closes YanzSuccessActivity when either the view-coupons layout or the back button is clicked;
 * both ids call finish, and other ids are ignored.
 */
package com.ralrano.android;

import android.view.View;

/**
 * 查看优惠券
 */
class YanzSuccessClickListener implements View.OnClickListener {
	final YanzSuccessActivity activity;

	YanzSuccessClickListener(YanzSuccessActivity yanzSuccessActivity) {
		this.activity = yanzSuccessActivity;
	}

	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.seecouponslayout) {
			this.activity.finish();
		} else if (i == R.id.back) {
			// 返回
			this.activity.finish();
		}
	}
}
