/*
 * Finishes the home activity it was built with when the back button is clicked.
 */
package com.zenvivel.android;

import android.view.View;

/**
 * 点击返回按钮的监听器
 *
 */
class BackClickListener implements View.OnClickListener {
	final TabMyHomeActivity activity;

	BackClickListener(TabMyHomeActivity tabMyHomeActivity) {
		activity = tabMyHomeActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
