package com.lorbezo.android;

import android.view.View;

/**
 * Closes the car list activity and returns to the previous screen.
 */
class FinishClickListener implements View.OnClickListener {
	final CarIllegalActivity activity;
	
	FinishClickListener(CarIllegalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();	
	}

}
