/*
 * Turns every click on the view it listens to into a call to the activity's showMessage, always
 * with the same fixed city string.
 */
package com.telbetro.mainPage;

import android.view.View;

/**
 * 按钮点击事件监听
 */
class ActivityClickListener implements View.OnClickListener {
	
	final MyWeatherActivity activity;

	ActivityClickListener(MyWeatherActivity activity_) {
		this.activity = activity_;
	}

	@Override
	public void onClick(View v) {
		activity.showMessage("襄樊");
	}
}
