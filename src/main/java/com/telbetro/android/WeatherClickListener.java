/*
 * Opens the weather screen on click, keeping the Intent in the activity's intent field.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;

class WeatherClickListener implements View.OnClickListener{
	final NewMainActivity activity;

	WeatherClickListener(NewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.intent = new Intent(activity, WeatherActivity.class);
		activity.startActivity(activity.intent);

	}

}
