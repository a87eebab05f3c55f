/*
 * Starts MainActivity from the car list activity on click and leaves the car list running beneath
 * it.
 */
package com.lorbezo.android;

import android.content.Intent;
import android.view.View;

class OpenMainClickListener implements View.OnClickListener {
	final CarIllegalActivity activity;
	
	OpenMainClickListener(CarIllegalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);	
	}

}
