/*
 * Each click on the settings button opens the ExitFromSettings screen from the message tab
 * activity.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.view.View;

/**
 * 设置按钮的监听器
 *
 */
class SettingsClickListener implements View.OnClickListener {
	final TabMyMessageActivity activity;

	SettingsClickListener(TabMyMessageActivity tabMyMessageActivity) {
		activity = tabMyMessageActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, ExitFromSettings.class);
		activity.startActivity(intent);
	}
}
